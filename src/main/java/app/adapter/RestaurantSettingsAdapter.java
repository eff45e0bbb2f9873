/*
 * Builds a sectioned, read-only list of a store's settings for a RecyclerView laid out by the
 * SuperSLIM LayoutManager. The constructor reads a StoreInfo once and turns it into an ordered
 * list of title, value, checked and expandable rows grouped under title rows, then records on each
 * row the index of its section's title. getItemViewType maps each row class to a view type,
 * onCreateViewHolder makes the matching cell, and onBindViewHolder binds the row and sets layout
 * params that tell SuperSLIM which rows are headers and where each section starts. Expanding or
 * collapsing an expandable row redraws the whole list.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.ListRow;
import com.galtadex.owner.model.row.CheckedRow;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.model.row.ValueExpandableRow;
import com.galtadex.owner.model.row.ValueRow;
import com.galtadex.owner.view.row.BooleanRowCell;
import com.galtadex.owner.view.row.ExpandableStringRowCell;
import com.galtadex.owner.view.row.HeaderRowCell;
import com.galtadex.owner.view.row.StringRowCell;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;

import app.checkout.StoreInfo;
import app.util.CurrencyUtils;
import app.util.PhoneUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The content is fixed at construction: no method in this class rebuilds the rows, so a changed
 * StoreInfo needs a new adapter.
 */
public class RestaurantSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list in display order, with a title row at the start of each section and every row
     * carrying the index of its section's title.
     */
    private ArrayList<ListRow> rows;
    private Context context;
    private StoreInfo restaurant;

    public RestaurantSettingsAdapter(Context context, StoreInfo restaurant) {
        this.context = context;
        this.restaurant = restaurant;

        // Built in a local list and assigned to the field only at the end; if building throws
        // partway, the rows added so far are kept, and the loop below may not have set their
        // header positions.
        ArrayList<ListRow> rows = new ArrayList<>();
        try {
            // The basic info section is always shown: a title plus eleven rows from the name
            // through the store message, taking indices 0 to 11.
            String basicInfoHeader = StringUtils.getStringResource(context, R.string.basic_info_header);
            TitleRow titleRow = new TitleRow(basicInfoHeader);
            rows.add(titleRow);

            String restaurantName = StringUtils.getStringResource(context, R.string.restaurant_name);
            // Values are passed on as returned, and how an empty or missing value looks is up to
            // the row cell.
            String restaurantNameVal = restaurant.getBusinessName();
            ValueRow restaurantNameRow = new ValueRow(restaurantName, restaurantNameVal);
            rows.add(restaurantNameRow);

            String street = StringUtils.getStringResource(context, R.string.street);
            String streetVal = restaurant.getStreet();
            ValueRow streetRow = new ValueRow(street, streetVal);
            rows.add(streetRow);

            String aptSuite = StringUtils.getStringResource(context, R.string.apt_unit_suite);
            String aptSuiteVal = restaurant.getAptUnitSuite();
            ValueRow aptSuiteRow = new ValueRow(aptSuite, aptSuiteVal);
            rows.add(aptSuiteRow);

            String city = StringUtils.getStringResource(context, R.string.city);
            String cityVal = restaurant.getCity();
            ValueRow cityRow = new ValueRow(city, cityVal);
            rows.add(cityRow);

            String state = StringUtils.getStringResource(context, R.string.state);
            String stateVal = restaurant.getState();
            ValueRow stateRow = new ValueRow(state, stateVal);
            rows.add(stateRow);

            String zipcode = StringUtils.getStringResource(context, R.string.zipcode);
            String zipcodeVal = restaurant.getZipcode();
            ValueRow zipcodeRow = new ValueRow(zipcode, zipcodeVal);
            rows.add(zipcodeRow);

            String directions = StringUtils.getStringResource(context, R.string.directions);
            String directionsVal = restaurant.getDirections();
            // Free-text fields such as directions use an expandable row, whose cell toggle goes
            // through rowListener.
            ValueExpandableRow directionsRow = new ValueExpandableRow(directions, directionsVal);
            rows.add(directionsRow);

            String phone = StringUtils.getStringResource(context, R.string.phone_number);
            // Phone and fax numbers go through PhoneUtils.formatPhoneNumber before display.
            String phoneVal = PhoneUtils.formatPhoneNumber(restaurant.getPhoneNumber());
            ValueRow phoneRow = new ValueRow(phone, phoneVal);
            rows.add(phoneRow);

            String fax = StringUtils.getStringResource(context, R.string.fax_number);
            String faxVal = PhoneUtils.formatPhoneNumber(restaurant.getFaxNumber());
            ValueRow faxRow = new ValueRow(fax, faxVal);
            rows.add(faxRow);

            String taxRate = StringUtils.getStringResource(context, R.string.tax_rate);
            // "%%" writes a literal percent sign after the formatted amount, so an amount
            // formatted as 8.25 shows as 8.25%.
            String taxRateVal = String.format(Locale.US, "%s%%", CurrencyUtils.formatAmount(restaurant.getItemTaxRate()));
            ValueRow taxRateRow = new ValueRow(taxRate, taxRateVal);
            rows.add(taxRateRow);

            String storeMessage = StringUtils.getStringResource(context, R.string.store_message);
            String storeMessageVal = restaurant.getStoreMessage();
            ValueExpandableRow storeMessageRow = new ValueExpandableRow(storeMessage, storeMessageVal);
            rows.add(storeMessageRow);

            // Add Delivery Settings
            if (restaurant.isDeliveryOrderEnable()) {

                // The delivery section, title included, appears only when delivery orders are
                // enabled; otherwise the next section's title follows the store message directly.
                String deliverySetupHeader = StringUtils.getStringResource(context, R.string.delivery_setup_header);
                titleRow = new TitleRow(deliverySetupHeader);
                rows.add(titleRow);

                String deliveryEnabled = StringUtils.getStringResource(context, R.string.delivery_enabled);
                // Inside this branch the flag is already known to be true, so this row always
                // shows as checked; the same holds for the pickup, reservation and credit card
                // rows in their branches.
                boolean deliveryEnabledVal = restaurant.isDeliveryOrderEnable();
                CheckedRow deliveryEnabledRow = new CheckedRow(deliveryEnabled, deliveryEnabledVal);
                rows.add(deliveryEnabledRow);

                String deliveryMinimum = StringUtils.getStringResource(context, R.string.delivery_order_minimum);
                // The minimum is formatted with a currency symbol, while the delivery fee below is
                // shown as the string the store holds.
                String deliveryMinimumVal = CurrencyUtils.formatCurrencyWithSymbol(restaurant.getDeliveryOrderMinimumAmount());
                ValueRow deliveryMinimumRow = new ValueRow(deliveryMinimum, deliveryMinimumVal);
                rows.add(deliveryMinimumRow);

                String deliveryFee = StringUtils.getStringResource(context, R.string.delivery_fee);
                String deliveryFeeVal = restaurant.getDeliveryFee();
                ValueExpandableRow deliveryFeeRow = new ValueExpandableRow(deliveryFee, deliveryFeeVal);
                rows.add(deliveryFeeRow);

                String deliveryDescription = StringUtils.getStringResource(context, R.string.delivery_description);
                String deliveryDescriptionVal = restaurant.getDeliveryDescription();
                ValueExpandableRow deliveryDescriptionRow = new ValueExpandableRow(deliveryDescription, deliveryDescriptionVal);
                rows.add(deliveryDescriptionRow);

                String deliveryTime = StringUtils.getStringResource(context, R.string.delivery_time_description);
                String deliveryTimeVal = restaurant.getDeliveryTimeDescription();
                ValueExpandableRow deliveryTimeRow = new ValueExpandableRow(deliveryTime, deliveryTimeVal);
                rows.add(deliveryTimeRow);
            }

            // Add Pick up settings
            if (restaurant.isTakeOutOrderEnable()) {

                String pickupSetupHeader = StringUtils.getStringResource(context, R.string.pickup_setup_header);
                titleRow = new TitleRow(pickupSetupHeader);
                rows.add(titleRow);

                String pickupEnabled = StringUtils.getStringResource(context, R.string.pickup_enabled);
                boolean pickupEnabledVal = restaurant.isTakeOutOrderEnable();
                CheckedRow pickupEnabledRow = new CheckedRow(pickupEnabled, pickupEnabledVal);
                rows.add(pickupEnabledRow);

                String pickupMinimum = StringUtils.getStringResource(context, R.string.pickup_order_minimum);
                String pickupMinimumVal = CurrencyUtils.formatCurrencyWithSymbol(restaurant.getPickupOrderMinimumAmount());
                ValueRow pickupMinimumRow = new ValueRow(pickupMinimum, pickupMinimumVal);
                rows.add(pickupMinimumRow);

                String pickupBufferTime = StringUtils.getStringResource(context, R.string.pickup_time_buffer);
                String bufferTimeVal = StringUtils.getStringResource(context, R.string.minutes);
                // Shows the buffer as an integer followed by the localized minutes word, so a
                // buffer of 15 shows as 15 followed by that word.
                String pickupBufferTimeVal = String.format(Locale.US, "%d %s", restaurant.getPickupTimeBuffer(), bufferTimeVal);
                ValueRow pickupBufferTimeRow = new ValueRow(pickupBufferTime, pickupBufferTimeVal);
                rows.add(pickupBufferTimeRow);
            }

            // Add reservation settings
            if (restaurant.isReservationEnable()) {

                String reservationSetupHeader = StringUtils.getStringResource(context, R.string.reservation_setup_header);
                titleRow = new TitleRow(reservationSetupHeader);
                rows.add(titleRow);

                String reservationEnabled = StringUtils.getStringResource(context, R.string.reservation_enabled);
                boolean reservationEnabledVal = restaurant.isReservationEnable();
                CheckedRow reservationEnabledRow = new CheckedRow(reservationEnabled, reservationEnabledVal);
                rows.add(reservationEnabledRow);

                String minNumberCustomers = StringUtils.getStringResource(context, R.string.minimum_customer_number);
                // The minimum customer count is printed as a plain integer.
                String minNumberCustomersVal = String.format(Locale.US, "%d", restaurant.getReservationMinimumCustomerNumber());
                ValueRow minNumberCustomersRow = new ValueRow(minNumberCustomers, minNumberCustomersVal);
                rows.add(minNumberCustomersRow);

                String reservationMessage = StringUtils.getStringResource(context, R.string.reservation_note);
                String reservationMessageVal = restaurant.getReservationNote();
                ValueExpandableRow reservationMessageRow = new ValueExpandableRow(reservationMessage, reservationMessageVal);
                rows.add(reservationMessageRow);
            }

            // Add payment settings
            String paymentSetupHeader = StringUtils.getStringResource(context, R.string.payment_setup_header);
            // The payment section is always present, and the cash row shows its actual flag,
            // checked or not.
            titleRow = new TitleRow(paymentSetupHeader);
            rows.add(titleRow);

            String allowCash = StringUtils.getStringResource(context, R.string.cash_payment_allowed);
            boolean allowCashVal = restaurant.isAllowPayByCash();
            CheckedRow allowCashRow = new CheckedRow(allowCash, allowCashVal);
            rows.add(allowCashRow);

            // Card-brand rows appear only when credit cards are allowed; each brand row then shows
            // its own flag, which may be off.
            if (restaurant.isAllowPayByCreditCard()) {

                String allowCredit = StringUtils.getStringResource(context, R.string.credit_card_payment_allowed);
                boolean allowCreditVal = restaurant.isAllowPayByCreditCard();
                CheckedRow allowCreditRow = new CheckedRow(allowCredit, allowCreditVal);
                rows.add(allowCreditRow);

                String allowVisa = StringUtils.getStringResource(context, R.string.visa_allowed);
                boolean allowVisaVal = restaurant.isVisaAllowed();
                CheckedRow allowVisaRow = new CheckedRow(allowVisa, allowVisaVal);
                rows.add(allowVisaRow);

                String allowMastercard = StringUtils.getStringResource(context, R.string.mastercard_allowed);
                boolean allowMastercardVal = restaurant.isMasterCardAllowed();
                CheckedRow allowMastercardRow = new CheckedRow(allowMastercard, allowMastercardVal);
                rows.add(allowMastercardRow);

                String allowDiscover = StringUtils.getStringResource(context, R.string.discover_allowed);
                boolean allowDiscoverVal= restaurant.isDiscoverAllowed();
                CheckedRow allowDiscoverRow = new CheckedRow(allowDiscover, allowDiscoverVal);
                rows.add(allowDiscoverRow);

                String allowAmex = StringUtils.getStringResource(context, R.string.american_express_allowed);
                boolean allowAmexVal = restaurant.isAmericanExpressAllowed();
                CheckedRow allowAmexRow = new CheckedRow(allowAmex, allowAmexVal);
                rows.add(allowAmexRow);
            }


            // The cuisine section is always added last, so on a completed build the final row is
            // the cuisine list.
            String cuisineTypeHeader = StringUtils.getStringResource(context, R.string.cuisine_setup_header);
            titleRow = new TitleRow(cuisineTypeHeader);
            rows.add(titleRow);

            String cuisineTypes = StringUtils.getStringResource(context, R.string.cuisines);
            String cuisineTypesVal = restaurant.getCuisineNameList();
            ValueExpandableRow cuisineTypesRow = new ValueExpandableRow(cuisineTypes, cuisineTypesVal);
            rows.add(cuisineTypesRow);


            // each row points at the position of the header of its section
            int currentHeaderPosition = 0;
            // Worked example: with delivery enabled, the basic info title sits at 0 and its eleven
            // rows at 1 to 11 all get 0; the delivery title at 12 gets 12, as do its five rows at
            // 13 to 17.
            for (int i = 0; i < rows.size(); i++) {
                ListRow row = rows.get(i);
                // A title updates the current position before setHeaderPositionOnList runs, so
                // each header points at itself.
                if (row instanceof TitleRow) {
                    currentHeaderPosition = i;
                }
                row.setHeaderPositionOnList(currentHeaderPosition);
            }

        } catch (Exception ex) {
            // A failure in a getter or a resource lookup is only logged, and the adapter still
            // shows what was built.
            ex.printStackTrace();
        }
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        if (rows != null) {
            return rows.size();
        } else {
            return 0;
        }
    }

    /**
     * The type is chosen by the row's class, checked in this order, so a row matching more than
     * one class takes the first match; any other class or an out-of-range position falls through
     * to -1.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            ListRow row = rows.get(position);
            if (row instanceof TitleRow) {
                return TITLE;
            } else if (row instanceof ValueRow) {
                return VALUE;
            } else if (row instanceof CheckedRow) {
                return BOOL;
            } else if (row instanceof ValueExpandableRow) {
                return VALUE_EXPAND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The binding is chosen by the holder's class rather than the row's; they match
            // because onCreateViewHolder made the holder from the type getItemViewType gave for a
            // row of that class.
            if (rows != null) {
                ListRow row = rows.get(position);
                if (holder instanceof HeaderRowCell.HeaderRowHolder) {
                    ((HeaderRowCell.HeaderRowHolder)holder).bind((TitleRow)row);
                } else if (holder instanceof StringRowCell.StringRowHolder) {
                    ((StringRowCell.StringRowHolder)holder).bind((ValueRow)row);
                } else if (holder instanceof BooleanRowCell.BooleanRowHolder) {
                    ((BooleanRowCell.BooleanRowHolder)holder).bind((CheckedRow)row);
                } else if (holder instanceof ExpandableStringRowCell.ExpandableStringRowHolder) {
                    ((ExpandableStringRowCell.ExpandableStringRowHolder)holder).bind((ValueExpandableRow)row);
                }


                // SuperSLIM reads each item's section layout and section start from its layout
                // params, so they are rebuilt on every bind.
                LayoutManager.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
                lp.setSlm(com.tonicartos.superslim.LinearSLM.ID);
                // The first position is the index of the section's title, as computed in the
                // constructor, which groups the row with its header.
                lp.setFirstPosition(row.getHeaderPositionOnList());
                // Only title rows are marked as headers.
                lp.isHeader = holder instanceof HeaderRowCell.HeaderRowHolder;
                lp.headerDisplay = 17;
                // Set back on the view on every bind because holders are reused across sections
                // and positions.
                holder.itemView.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view types map one-to-one to the holder classes that onBindViewHolder checks.
        if (viewType == TITLE) {
            return HeaderRowCell.HeaderRowHolder.create(context);
        } else if (viewType == VALUE) {
            return StringRowCell.StringRowHolder.create(context);
        } else if (viewType == BOOL) {
            return BooleanRowCell.BooleanRowHolder.create(context);
        } else if (viewType == VALUE_EXPAND) {
            // Only expandable rows get a listener, so that their toggle can redraw the list.
            return ExpandableStringRowCell.ExpandableStringRowHolder.create(context, rowListener);
        } else {
            return null;
        }
    }

    /**
     * Distinct view-type ids; they only need to differ from one another and from the -1 fallback.
     */
    private static final int TITLE = 10;
    private static final int VALUE = 20;
    private static final int BOOL = 30;
    private static final int VALUE_EXPAND = 40;

    /**
     * Initialized with the field declaration, so it is set before any holder is created. On a
     * toggle it redraws every row, not just the one that changed.
     */
    private ExpandableStringRowCell.OnRowToggleListener rowListener = new ExpandableStringRowCell.OnRowToggleListener() {
        @Override
        public void onToggle(ValueExpandableRow row) {
            notifyDataSetChanged();
        }
    };
}
