/*
 * Builds a sectioned list of help tips for a RecyclerView. loadItems gathers help-tip providers
 * into category lists, gated by UserPermissions and the current account's restaurant settings. It
 * then flattens each non-empty category into a header row followed by its tips. Each row stores a
 * view type: 1 for a header, 2 for a tip. getItemViewType reports that type, and
 * onCreateViewHolder and onBindViewHolder use it to pick and fill the matching cell. Tip cells get
 * the listener passed to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.help.HelpCell;
import com.galtadex.owner.view.row.HeaderRowCell;

import app.help.tour.CancelOrderHelp;
import app.help.tour.DeliveryClosingsHelp;
import app.help.tour.EmployeeHelpTip;
import app.help.tour.HelpTipProvider;
import app.help.tour.MenuUpdateHelp;
import app.help.tour.OrderHelpTip;
import app.help.tour.OrdersAction;
import app.util.StringUtils;
import app.util.UserPermissions;

import java.util.ArrayList;

public class HelpTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<RowItem> items;
    private HelpCell.OnHelpSelectedListener listener;

    /**
     * Base row type. viewType is the only field the RecyclerView callbacks read to choose a cell;
     * HeaderItem fixes it to 1 and HelpItem fixes it to 2.
     */
    private static class RowItem {
        private int viewType;

        private RowItem(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class HelpItem extends RowItem {
        private HelpTipProvider helpAction;

        private HelpItem(HelpTipProvider helpAction) {
            super(2);

            this.helpAction = helpAction;
        }
    }

    private static class HeaderItem extends RowItem {
        private TitleRow headerRow;

        private HeaderItem(TitleRow headerRow) {
            super(1);

            this.headerRow = headerRow;
        }
    }

    public HelpTipsAdapter(Context context, HelpCell.OnHelpSelectedListener listener) {
        this.context = context;
        this.listener = listener;

        // Loading runs inside the constructor, so context must be assigned first. The list
        // reflects permissions at construction time until loadItems is called again.
        loadItems();
    }

    public void loadItems() {
        try {
            ArrayList<HelpItem> orders = new ArrayList<>();
            // OrdersAction is added without any permission check, so the orders section is never
            // empty and the list always has at least a header and this tip.
            orders.add(new HelpItem(new OrdersAction()));

            if(UserPermissions.canManageOrders()) {
                orders.add(new HelpItem(new OrderHelpTip()));
                orders.add(new HelpItem(new CancelOrderHelp()));
            }

            // The menu and marketing lists receive no tips here, so the size checks below skip
            // their headers.
            ArrayList<HelpItem> menu = new ArrayList<>();

            ArrayList<HelpItem> marketing = new ArrayList<>();

            ArrayList<HelpItem> storeSetup = new ArrayList<>();
            // Account and restaurant are null-checked before isDeliveryOrderEnable is called.
            // Delivery closings help appears only in owner sessions with delivery orders enabled.
            if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null && App.getInstance().account.getRestaurant().isDeliveryOrderEnable() && UserPermissions.isOwnerSession()) {
                storeSetup.add(new HelpItem(new DeliveryClosingsHelp()));
            }
            if (UserPermissions.canManageMenu()) {
                storeSetup.add(new HelpItem(new MenuUpdateHelp()));
            }

            ArrayList<HelpItem> employeeManagement = new ArrayList<>();
            if(UserPermissions.canManageEmployees()) {
                employeeManagement.add(new HelpItem(new EmployeeHelpTip()));
            }

            // Sections are appended in a fixed order: orders, menu, marketing, store setup,
            // employee management. For example, a user who can only manage the menu gets four
            // rows: Orders header, OrdersAction, Store setup header, MenuUpdateHelp.
            ArrayList<RowItem> loadedItems = new ArrayList<>();

            if (orders.size() > 0) {
                loadedItems.add(new HeaderItem(new TitleRow(StringUtils.getStringResource(context, R.string.dashboard_orders))));
                loadedItems.addAll(orders);
            }

            if (menu.size() > 0) {
                loadedItems.add(new HeaderItem(new TitleRow(StringUtils.getStringResource(context, R.string.dashboard_menu))));
                loadedItems.addAll(menu);
            }

            if (marketing.size() > 0) {
                loadedItems.add(new HeaderItem(new TitleRow(StringUtils.getStringResource(context, R.string.dashboard_marketing))));
                loadedItems.addAll(marketing);
            }

            if (storeSetup.size() > 0) {
                loadedItems.add(new HeaderItem(new TitleRow(StringUtils.getStringResource(context, R.string.dashboard_store_setup))));
                loadedItems.addAll(storeSetup);
            }

            if (employeeManagement.size() > 0) {
                loadedItems.add(new HeaderItem(new TitleRow(StringUtils.getStringResource(context, R.string.screen_employee_management))));
                loadedItems.addAll(employeeManagement);
            }

            // items is replaced only after the whole list is built. If an exception occurs
            // earlier, the previous rows stay and no refresh is sent.
            this.items = loadedItems;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // items is still null if the first load threw, so the count falls back to 0.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An out-of-range position yields -1, for which onCreateViewHolder returns null.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            RowItem rowItem = items.get(position);

            // Both casts rely on the holder having been created by onCreateViewHolder for this
            // same view type.
            if (rowItem.viewType == 1) {
                ((HeaderRowCell.HeaderRowHolder) holder).bind(((HeaderItem) rowItem).headerRow);
            } else if (rowItem.viewType == 2) {
                ((HelpCell.HelpViewHolder) holder).bind(((HelpItem) rowItem).helpAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return HeaderRowCell.HeaderRowHolder.create(context);
        } else if (viewType == 2) {
            return HelpCell.HelpViewHolder.create(context, listener);
        }
        // Returned for any view type other than 1 or 2, such as the -1 fallback.
        return null;
    }
}
