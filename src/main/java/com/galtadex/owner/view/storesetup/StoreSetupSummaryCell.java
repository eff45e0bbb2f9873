/*
 * Summarizes the owner's store setup in one list cell. The constructor inflates the layout, looks
 * up the child views once and styles them. bindSummary reads the current restaurant from the app
 * account and fills in the business name, address, phone numbers and tax rate. It then rebuilds
 * two chip rows, one for order types and one for payment types, through bindOrderTypes and
 * bindPaymentTypes. Each chip is made by createChip and labelled and coloured by styleChip.
 * SummaryViewHolder wraps a new cell for a RecyclerView, forwards its clicks to a listener and
 * re-reads the account each time bind() is called.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Locale;

import app.checkout.StoreInfo;
import app.style2.Theme;
import app.util.AddressFormatter;
import app.util.DeviceInfo;
import app.util.StringUtils;

public class StoreSetupSummaryCell extends LinearLayout {

    private static final String TAG = StoreSetupSummaryCell.class.getSimpleName();

    private TextView businessNameView;
    private TextView addressView;
    private TextView phoneNumbersView;
    private TextView taxRateView;
    private FlexboxLayout orderTypeLayout;
    private FlexboxLayout paymentTypeLayout;



    /**
     * The inflate call must come before the findViewById lookups, because the child views exist
     * only once the layout is inflated into this cell. The fields set here are reused on every
     * later bindSummary call.
     */
    public StoreSetupSummaryCell(Context context) {
        super(context);

        inflate(context, R.layout.store_setup_summary_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        businessNameView = (TextView) findViewById(R.id.businessNameTV);
        addressView = (TextView) findViewById(R.id.addressTV);
        phoneNumbersView = (TextView) findViewById(R.id.phoneNumbersTV);
        taxRateView = (TextView) findViewById(R.id.taxRateTV);
        orderTypeLayout = (FlexboxLayout) findViewById(R.id.orderTypeFlexboxLayout);
        paymentTypeLayout = (FlexboxLayout) findViewById(R.id.paymentTypeFlexboxLayout);

        Theme.applyMediumTypeface(businessNameView);
        businessNameView.setTextColor(Theme.getPrimaryColor());
        Theme.applyRegularTypeface(addressView);
        addressView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(phoneNumbersView);
        phoneNumbersView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(taxRateView);
        taxRateView.setTextColor(Theme.getStrokeColor());
    }


    /**
     * An enabled type gets a "✔ " prefix and a light tint. A disabled type gets "✘ " and the same
     * disabled background that payment chips use, so every type stays visible with its state
     * shown.
     */
    private TextView buildOrderTypeChip(String title, boolean enabled) {
        TextView chip = createChip();
        if (enabled) {
            styleChip(chip, "✔ " + title, Color.parseColor("#E8F2F6"));
        } else {
            styleChip(chip, "✘ " + title, Color.parseColor("#FFE8E8"));
        }
        return chip;
    }

    /**
     * The layout params are FlexboxLayout params because the chips are added to FlexboxLayouts.
     * The 2-unit right and top margins, scaled by density, keep chips apart when a row wraps. If
     * setup throws, the error is printed and the chip is still returned, possibly unstyled.
     */
    private TextView createChip() {
        TextView chip = new TextView(getContext());
        try {
            ViewGroup.MarginLayoutParams lp = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DeviceInfo.scaleByDensity(2);
            lp.topMargin = DeviceInfo.scaleByDensity(2);
            chip.setLayoutParams(lp);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setPadding(
                DeviceInfo.scaleByDensity(8),
                DeviceInfo.scaleByDensity(2),
                DeviceInfo.scaleByDensity(8),
                DeviceInfo.scaleByDensity(2)
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return chip;
    }

    /**
     * Joins a trimmed name with an optional trimmed note in parentheses. For example, ("123 ", "
     * Office ") gives "123 (Office)". A null or blank name gives "" whatever the note is, and a
     * null or blank note gives the name alone.
     */
    private static String formatNameWithNote(String name, String note) {
        String result = "";
        if (name != null && name.trim().length() > 0) {
            result += name.trim();
            String normalizedNote = note == null ? "" : note.trim();
            if (normalizedNote.length() > 0) {
                result += (" (" + normalizedNote + ")");
            }
        }
        return result;
    }

    /**
     * A corner radius of Float.MAX_VALUE rounds the background into a pill shape, whatever size
     * the chip has.
     */
    private static void styleChip(TextView chip, String label, int bgColor) {
        try {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(bgColor);
            bg.setCornerRadius(Float.MAX_VALUE);
            chip.setBackground(bg);
            chip.setTextColor(Theme.getStrokeColor());
            Theme.applyRegularTypeface(chip);
            chip.setText(label);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindOrderTypes(StoreInfo storeInfo) {
        try {
            // Clearing first is required because bindSummary can run many times on a reused cell;
            // without it, the chips would pile up on each bind.
            orderTypeLayout.removeAllViews();
            // Always adds four chips in a fixed order: delivery, pickup, express dine-in,
            // reservation.
            orderTypeLayout.addView(buildOrderTypeChip(StringUtils.getStringResource(getContext(), R.string.order_type_delivery), storeInfo.isDeliveryOrderEnable()));
            orderTypeLayout.addView(buildOrderTypeChip(StringUtils.getStringResource(getContext(), R.string.order_type_pickup), storeInfo.isTakeOutOrderEnable()));
            orderTypeLayout.addView(buildOrderTypeChip(StringUtils.getStringResource(getContext(), R.string.order_type_express_dine_in), storeInfo.isDineInOrderEnable()));
            orderTypeLayout.addView(buildOrderTypeChip(StringUtils.getStringResource(getContext(), R.string.order_type_reservation), storeInfo.isReservationEnable()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindPaymentTypes(StoreInfo storeInfo) {
        try {
            paymentTypeLayout.removeAllViews();
            // Cash counts as accepted when any pay-in-person option is enabled
            paymentTypeLayout.addView(buildPaymentChip(StringUtils.getStringResource(getContext(), R.string.cash), storeInfo.isAllowPayByCash() || storeInfo.isPickupForcePayAtRestaurant() || storeInfo.isDeliveryForcePayDriver()));
            // A card brand shows as enabled only when card payment as a whole is allowed and that
            // brand is also allowed.
            paymentTypeLayout.addView(buildPaymentChip("Visa", storeInfo.isAllowPayByCreditCard() && storeInfo.isVisaAllowed()));
            paymentTypeLayout.addView(buildPaymentChip("Master", storeInfo.isAllowPayByCreditCard() && storeInfo.isMasterCardAllowed()));
            paymentTypeLayout.addView(buildPaymentChip("AMEX", storeInfo.isAllowPayByCreditCard() && storeInfo.isAmericanExpressAllowed()));
            paymentTypeLayout.addView(buildPaymentChip("Discover", storeInfo.isAllowPayByCreditCard() && storeInfo.isDiscoverAllowed()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private TextView buildPaymentChip(String title, boolean enabled) {
        TextView chip = createChip();
        if (enabled) {
            styleChip(chip, "✔ " + title, Color.parseColor("#E3F5E2"));
        } else {
            styleChip(chip, "✘ " + title, Color.parseColor("#FFE8E8"));
        }
        return chip;
    }

    /**
     * Any exception, such as a missing restaurant, is caught and printed, so the views keep
     * whatever was bound before the failure.
     */
    public void bindSummary() {
        try {

            StoreInfo storeInfo = App.getInstance().account.getRestaurant();
            businessNameView.setText(storeInfo.getBusinessName());
            addressView.setText(AddressFormatter.joinAddressParts(storeInfo.getStreet(),storeInfo.getAptUnitSuite(),storeInfo.getCity(),storeInfo.getState(),
                    storeInfo.getZipcode(),true));

            // Only non-blank phone entries are kept. With phone1 "123 (Office)" and a blank
            // phone2, the joined text is just "123 (Office)"; with both phones set, it becomes
            // "123 (Office), 456".
            ArrayList<String> phoneList = new ArrayList<>();
            String phone1 = formatNameWithNote(storeInfo.getPhone1(), storeInfo.getPhone1Role());
            if (phone1 != null && phone1.trim().length()>0) {
                phoneList.add(phone1);
            }
            String phone2 = formatNameWithNote(storeInfo.getPhone2(), storeInfo.getPhone2Role());
            if (phone2 != null && phone2.trim().length()>0) {
                phoneList.add(phone2);
            }
            String phoneText = org.apache.commons.lang3.StringUtils.join(phoneList, ", ");
            // Hiding the view when neither phone is present collapses its space instead of leaving
            // an empty line.
            if(phoneText!=null && phoneText.trim().length() > 0) {
                phoneNumbersView.setVisibility(VISIBLE);
                phoneNumbersView.setText(phoneText.trim());
            } else {
                phoneNumbersView.setVisibility(GONE);
                phoneNumbersView.setText("");
            }

            // Dropping trailing zeros and printing in plain notation turns 8.250 into "8.25%" and
            // 10.00 into "10%", not "1E+1%". The "%%" yields a literal percent sign.
            String valueText = String.format(Locale.US, "%s%%", storeInfo.getItemTaxRate().stripTrailingZeros().toPlainString());
            SpannableString text = StringUtils.createStyledText(StringUtils.getStringResource(getContext(), R.string.tax_rate) + ": " + valueText,
                    Theme.getRegularTypeface(), Theme.getStrokeColor());
            // Restyles only the value part, so the label keeps the regular stroke colour while the
            // number is drawn medium in the primary colour.
            StringUtils.applyTextAppearance(text, valueText,Theme.getMediumTypeface(),Theme.getPrimaryColor());
            taxRateView.setText(text);

            bindOrderTypes(storeInfo);
            bindPaymentTypes(storeInfo);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    

    /**
     * Callback fired when the whole summary cell is tapped; it carries no data.
     */
    public interface OnCellClickListener {
        void onCellClick();
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        private StoreSetupSummaryCell cell;



        /**
         * The item view must be a StoreSetupSummaryCell, because it is cast directly; create is
         * the only caller.
         */
        private SummaryViewHolder(View itemView) {
            super(itemView);
            cell = (StoreSetupSummaryCell) itemView;
        }



        /**
         * The parameter named parent is a Context used to build the cell. A null listener leaves
         * the cell clickable but makes clicks do nothing.
         */
        public static SummaryViewHolder create(Context parent, final OnCellClickListener listener) {
            SummaryViewHolder holder = new SummaryViewHolder(new StoreSetupSummaryCell(parent));
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCellClick();
                    }
                }
            });
            return holder;
        }

        
        /**
         * Takes no data: each call re-reads the restaurant from the app account through
         * bindSummary.
         */
        public void bind() {
            cell.bindSummary();
        }
    }
}
