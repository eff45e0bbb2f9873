/*
 * Lists the store setup sections as RecyclerView rows, one row per section, in a fixed order. Each
 * section has its own cell class and click callback, and the callbacks are supplied at
 * construction. Rows come from buildItems, which runs only through refresh, so nothing shows until
 * refresh has been called. Three of the rows depend on restaurant settings and user permissions,
 * which are read from the App singleton at build time. As a result, the list only reflects changes
 * to those settings after another refresh. Creating and binding holders both switch on the Type
 * constants, and positionOfViewType lets callers locate a section's row.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.core.App;
import com.galtadex.owner.view.storesetup.StoreSetupClosingsCell;
import com.galtadex.owner.view.storesetup.StoreSetupCuisinesCell;
import com.galtadex.owner.view.storesetup.StoreSetupDeliveryZonesCell;
import com.galtadex.owner.view.storesetup.StoreSetupDiscountsCell;
import com.galtadex.owner.view.storesetup.StoreSetupHoursCell;
import com.galtadex.owner.view.storesetup.StoreSetupMenuUpdateRequestCell;
import com.galtadex.owner.view.storesetup.StoreSetupOrderConfirmationsCell;
import com.galtadex.owner.view.storesetup.StoreSetupOrderNotificationsCell;
import com.galtadex.owner.view.storesetup.StoreSetupOtherFeesCell;
import com.galtadex.owner.view.storesetup.StoreSetupServiceSettingsCell;
import com.galtadex.owner.view.storesetup.StoreSetupSummaryCell;

import app.util.UserPermissions;

import java.util.ArrayList;

public class StoreSetupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = StoreSetupAdapter.class.getSimpleName();

    private Context context;
    private ArrayList<Item> items;
    /**
     * Each listener is handed only to the cell created for its own view type in
     * onCreateViewHolder.
     */
    private StoreSetupSummaryCell.OnCellClickListener  summaryListener;
    private StoreSetupHoursCell.ClickCallback hoursListener;
    private StoreSetupClosingsCell.StoreSetupClosingsListener closingsListener;
    private StoreSetupDeliveryZonesCell.ClickCallback deliveryZonesListener;
    private StoreSetupOrderNotificationsCell.ClickCallback orderNotificationsListener;
    private StoreSetupServiceSettingsCell.ClickCallback serviceSettingsListener;
    private StoreSetupOtherFeesCell.ClickCallback otherFeesListener;
    private StoreSetupCuisinesCell.StoreSetupCuisinesListener cuisinesListener;
    private StoreSetupDiscountsCell.ClickCallback discountsListener;
    private StoreSetupOrderConfirmationsCell.ClickCallback orderConfirmationsListener;
    private StoreSetupMenuUpdateRequestCell.ClickCallback menuUpdateRequestListener;

    public StoreSetupAdapter(Context context,
                             StoreSetupSummaryCell.OnCellClickListener summaryListener,
                             StoreSetupHoursCell.ClickCallback hoursListener,
                             StoreSetupClosingsCell.StoreSetupClosingsListener closingsListener,
                             StoreSetupDeliveryZonesCell.ClickCallback deliveryZonesListener,
                             StoreSetupOrderNotificationsCell.ClickCallback orderNotificationsListener,
                             StoreSetupServiceSettingsCell.ClickCallback serviceSettingsListener,
                             StoreSetupOtherFeesCell.ClickCallback otherFeesListener,
                             StoreSetupCuisinesCell.StoreSetupCuisinesListener cuisinesListener,
                             StoreSetupDiscountsCell.ClickCallback discountsListener,
                             StoreSetupOrderConfirmationsCell.ClickCallback orderConfirmationsListener,
                             StoreSetupMenuUpdateRequestCell.ClickCallback menuUpdateRequestListener) {
        super();
        this.context = context;
        this.summaryListener = summaryListener;
        this.hoursListener = hoursListener;
        this.closingsListener = closingsListener;
        this.deliveryZonesListener = deliveryZonesListener;
        this.orderNotificationsListener = orderNotificationsListener;
        this.serviceSettingsListener = serviceSettingsListener;
        this.otherFeesListener = otherFeesListener;
        this.cuisinesListener = cuisinesListener;
        this.discountsListener = discountsListener;
        this.orderConfirmationsListener = orderConfirmationsListener;
        this.menuUpdateRequestListener = menuUpdateRequestListener;
    }

    /**
     * The order of the adds is the on-screen order. A fresh list is built and swapped in whole. If
     * reading the account throws, the rows added so far are kept. For example, a null account
     * leaves only SUMMARY, HOURS and CLOSINGS.
     */
    private void buildItems() {
        ArrayList<Item> newItems = new ArrayList<>();

        try {
            newItems.add(new Item(Type.SUMMARY));
            newItems.add(new Item(Type.HOURS));
            newItems.add(new Item(Type.CLOSINGS));
            // The delivery zones row appears only when the restaurant has delivery orders enabled.
            if (App.getInstance().account.getRestaurant().isDeliveryOrderEnable()) {
                newItems.add(new Item(Type.DELIVERY_ZONES));
            }
            newItems.add(new Item(Type.ORDER_NOTIFICATIONS));
            newItems.add(new Item(Type.SERVICE_SETTINGS));
            newItems.add(new Item(Type.OTHER_FEES));
            newItems.add(new Item(Type.CUISINES));
            newItems.add(new Item(Type.DISCOUNTS));
            // The order confirmations row depends on a restaurant flag, and the menu update
            // request row depends on a session permission check.
            if (App.getInstance().account.getRestaurant().isAllowEnableOrderConfirmations()) {
                newItems.add(new Item(Type.ORDER_CONFIRMATIONS));
            }
            if (UserPermissions.isOwnerSessionAltThree()) {
                newItems.add(new Item(Type.MENU_UPDATE_REQUEST));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is assigned even after an exception, so a partial list is still shown rather than
        // the previous one.
        this.items = newItems;

        // A full refresh is used because conditional rows can appear or vanish at several
        // positions at once.
        this.notifyDataSetChanged();
    }

    /**
     * Returns the first row with this view type, or -1 when the type is not in the list or the
     * list is not built yet. Callers must expect -1 for DELIVERY_ZONES, ORDER_CONFIRMATIONS and
     * MENU_UPDATE_REQUEST, since those rows are conditional.
     */
    public int positionOfViewType(int viewType) {
        try {
            if (this.items != null) {
                // buildItems adds each type at most once, so the first match is the only one.
                for (int i = 0; i < this.items.size(); i++) {
                    if (this.items.get(i).viewType == viewType) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * This is the only public way to build the rows. Call it once before the list can show
     * anything, and again after restaurant settings or permissions change.
     */
    public void refresh() {
        this.buildItems();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null items list or an out-of-range position yields -1.
        try {
            return items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // No row data is passed in. Each holder's bind or update takes no arguments, so what a
            // cell shows is not supplied by this adapter. CLOSINGS and CUISINES use update()
            // rather than bind().
            int viewType = items.get(position).viewType;

            if (viewType == Type.SUMMARY) {
                ((StoreSetupSummaryCell.SummaryViewHolder) viewHolder).bind();

            } else if (viewType == Type.HOURS) {
                ((StoreSetupHoursCell.CellViewHolder) viewHolder).bind();

            } else if (viewType == Type.CLOSINGS) {
                ((StoreSetupClosingsCell.StoreSetupClosingsViewHolder) viewHolder).update();

            } else if (viewType == Type.DELIVERY_ZONES) {
                ((StoreSetupDeliveryZonesCell.CellViewHolder) viewHolder).bind();

            } else if (viewType == Type.ORDER_NOTIFICATIONS) {
                ((StoreSetupOrderNotificationsCell.CellViewHolder) viewHolder).bind();

            } else if (viewType == Type.SERVICE_SETTINGS) {
                ((StoreSetupServiceSettingsCell.CellViewHolder) viewHolder).bind();

            } else if (viewType == Type.OTHER_FEES) {
                ((StoreSetupOtherFeesCell.CellViewHolder) viewHolder).bind();

            } else if (viewType == Type.CUISINES) {
                ((StoreSetupCuisinesCell.StoreSetupCuisinesViewHolder) viewHolder).update();

            } else if (viewType == Type.DISCOUNTS) {
                ((StoreSetupDiscountsCell.CellViewHolder) viewHolder).bind();

            } else if (viewType == Type.ORDER_CONFIRMATIONS) {
                ((StoreSetupOrderConfirmationsCell.CellViewHolder) viewHolder).bind();

            } else if (viewType == Type.MENU_UPDATE_REQUEST) {
                ((StoreSetupMenuUpdateRequestCell.CellViewHolder) viewHolder).bind();
            }
        } catch (Exception e) {
            // A failed cast or bind is printed and that row is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type pairs one cell class with the listener given for it in the constructor.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == Type.SUMMARY) {
            viewHolder = StoreSetupSummaryCell.SummaryViewHolder.create(context, summaryListener);

        } else if (viewType == Type.HOURS) {
            viewHolder = StoreSetupHoursCell.CellViewHolder.create(context, hoursListener);

        } else if (viewType == Type.CLOSINGS) {
            viewHolder = StoreSetupClosingsCell.StoreSetupClosingsViewHolder.create(context, closingsListener);

        } else if (viewType == Type.DELIVERY_ZONES) {
            viewHolder = StoreSetupDeliveryZonesCell.CellViewHolder.create(context, deliveryZonesListener);

        } else if (viewType == Type.ORDER_NOTIFICATIONS) {
            viewHolder = StoreSetupOrderNotificationsCell.CellViewHolder.create(context, orderNotificationsListener);

        } else if (viewType == Type.SERVICE_SETTINGS) {
            viewHolder = StoreSetupServiceSettingsCell.CellViewHolder.create(context, serviceSettingsListener);

        } else if (viewType == Type.OTHER_FEES) {
            viewHolder = StoreSetupOtherFeesCell.CellViewHolder.create(context, otherFeesListener);

        } else if (viewType == Type.CUISINES) {
            viewHolder = StoreSetupCuisinesCell.StoreSetupCuisinesViewHolder.create(context, cuisinesListener);

        } else if (viewType == Type.DISCOUNTS) {
            viewHolder = StoreSetupDiscountsCell.CellViewHolder.create(context, discountsListener);

        } else if (viewType == Type.ORDER_CONFIRMATIONS) {
            viewHolder = StoreSetupOrderConfirmationsCell.CellViewHolder.create(context, orderConfirmationsListener);

        } else if (viewType == Type.MENU_UPDATE_REQUEST) {
            viewHolder = StoreSetupMenuUpdateRequestCell.CellViewHolder.create(context, menuUpdateRequestListener);
        }

        return viewHolder;
    }

    /**
     * An Item carries only its view type, because the section cells take no per-row data.
     */
    private static class Item {
        private int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * The values 101 to 111 are distinct view type ids. The display order comes from buildItems,
     * not from these numbers.
     */
    private static class Type {
        private static final int SUMMARY = 101;
        private static final int HOURS = 102;
        private static final int CLOSINGS = 103;
        private static final int DELIVERY_ZONES = 104;
        private static final int ORDER_NOTIFICATIONS = 105;
        private static final int SERVICE_SETTINGS = 106;
        private static final int OTHER_FEES = 107;
        private static final int CUISINES = 108;
        private static final int DISCOUNTS = 109;
        private static final int ORDER_CONFIRMATIONS = 110;
        private static final int MENU_UPDATE_REQUEST = 111;
    }
}
