/*
 * Builds the side navigation drawer: a teal header with the business name and login text, above a
 * list of entries. populate rebuilds the whole entry list on each call, adding entries in a fixed
 * order and including some only when the user's permissions and cart settings allow. It then marks
 * the entry whose target fragment class is the current screen and hands the list, with the click
 * listener, to a new HomeDrawerAdapter. The constructor only styles views, so the list stays empty
 * until populate runs.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.ArrayList;

import app.adapter.HomeDrawerAdapter;

import app.style2.BaseFragment;
import app.style2.Theme;

import app.util.CartStateUtils;
import app.util.DeviceInfo;
import app.util.UserPermissions;

import app.screens.BillingFragment;
import app.screens.DashboardFragment;
import app.screens.EmployeeManagementFragment;
import app.screens.HelpFragment;
import app.screens.HomeTabsFragment;
import app.screens.InboxFragment;
import app.screens.LiveOrdersFragment;
import app.screens.MakePaymentFragment;
import app.screens.MarketingFragment;
import app.screens.PosFragment;
import app.screens.PosReportsFragment;
import app.screens.ReportsFragment;
import app.screens.ReviewsFragment;
import app.screens.SettingsFragment;

import app.marketing.DrawerEntry;
import app.marketing.DrawerItem;
import app.marketing.EmptyDrawerItem;

public class HomeDrawerView extends LinearLayout {

    private static final String TAG = HomeDrawerView.class.getSimpleName();

    private LinearLayout headerLayout;
    private TextView restaurantNameView;
    private TextView loggedInAsView;
    private RecyclerView menuList;
    private ShadowView shadowView;
    private ArrayList<DrawerEntry> items;

    public HomeDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.home_drawer_view, this);

        headerLayout = (LinearLayout)findViewById(R.id.headerLL);
        restaurantNameView = (TextView)findViewById(R.id.restaurantNameTV);
        loggedInAsView = (TextView)findViewById(R.id.loggedInAsTV);
        menuList = (RecyclerView)findViewById(R.id.recyclerView);
        shadowView = (ShadowView)findViewById(R.id.shadowView);

        headerLayout.setBackgroundColor(Theme.getTealColor());

        Theme.applyMediumTypeface(restaurantNameView);
        restaurantNameView.setTextColor(Color.WHITE);

        Theme.applyRegularTypeface(loggedInAsView);
        loggedInAsView.setTextColor(Color.WHITE);

        menuList.setLayoutManager(new LinearLayoutManager(context));

        // The shadow view is shown on phones and removed from layout on other devices.
        if(DeviceInfo.isPhone()){
            shadowView.setVisibility(View.VISIBLE);
        }
        else{
            shadowView.setVisibility(View.GONE);
        }
    }

    public void populate(final HomeDrawerCell.OnDrawerItemClickListener listener, BaseFragment currentFragment){
        // A fresh list replaces any earlier one, so calling populate again after permissions
        // change rebuilds the menu instead of appending to it.
        items = new ArrayList<>();
        // Home, manage credit cards and your payout bank accounts have no target class, so they
        // can never be marked selected.
        items.add(new DrawerItem(R.string.dashboard_home, R.drawable.drawer_home, null));
        // This EmptyDrawerItem entry follows Home; it is not a DrawerItem, so the selection loop
        // skips it.
        items.add(new EmptyDrawerItem());

        items.add(new DrawerItem(R.string.dashboard_menu_dashboard, R.drawable.drawer_menu, DashboardFragment.class));
        items.add(new DrawerItem(R.string.dashboard_orders, R.drawable.drawer_orders, LiveOrdersFragment.class));

        if(UserPermissions.canViewReviews()) {
            items.add(new DrawerItem(R.string.screen_user_reviews, R.drawable.drawer_reviews, ReviewsFragment.class));
        }

        items.add(new DrawerItem(R.string.reports, R.drawable.drawer_reports, ReportsFragment.class));

        if(UserPermissions.canViewPosReports()){
            items.add(new DrawerItem(R.string.pos_reports, R.drawable.drawer_reports, PosReportsFragment.class));
        }

        // Make payment needs both payment rights and advance ordering allowed. Statements needs
        // payment rights plus scheduling enabled, while the card and bank account entries need
        // payment rights alone.
        if(UserPermissions.canManagePayments() && CartStateUtils.isAdvanceOrderAllowed()){
            items.add(new DrawerItem(R.string.screen_payment, R.drawable.drawer_make_payment, MakePaymentFragment.class));
        }

        // CHECK IF 'Statements' ITEM SHOULD BE SHOWN
        if(UserPermissions.canManagePayments() && CartStateUtils.isSchedulingEnabled()){
            items.add(new DrawerItem(R.string.statements, R.drawable.drawer_billing, BillingFragment.class));
        }

        // CREDIT CARDS
        if(UserPermissions.canManagePayments()){
            items.add(new DrawerItem(R.string.manage_your_credit_cards, R.drawable.drawer_make_payment, null));
        }

        // BANK ACCOUNTS
        if(UserPermissions.canManagePayments()){
            items.add(new DrawerItem(R.string.your_payout_bank_accounts, R.drawable.bank_account_20, null));
        }

        if(UserPermissions.canViewMarketing()){
            items.add(new DrawerItem(R.string.dashboard_marketing, R.drawable.drawer_marketing, MarketingFragment.class));
        }

        if(UserPermissions.canManageEmployees()){
            items.add(new DrawerItem(R.string.screen_employee_management, R.drawable.drawer_employee_management, EmployeeManagementFragment.class));
        }

        // Store setup, help center and more are added for every user, as are home, dashboard,
        // orders and reports.
        items.add(new DrawerItem(R.string.dashboard_store_setup, R.drawable.drawer_store_setup, HomeTabsFragment.class));

        if(UserPermissions.canViewInbox()){
            items.add(new DrawerItem(R.string.dashboard_inbox, R.drawable.drawer_inbox, InboxFragment.class));
        }

        items.add(new DrawerItem(R.string.dashboard_help_center, R.drawable.drawer_help, HelpFragment.class));
        items.add(new DrawerItem(R.string.dashboard_more, R.drawable.drawer_more, SettingsFragment.class));

        if(UserPermissions.canViewPos()){
            items.add(new DrawerItem(R.string.screen_galtadex_pos, R.drawable.drawer_pos, PosFragment.class));
        }

        // With no current fragment, the selection flags are left as each DrawerItem was
        // constructed.
        if(currentFragment != null){
            for (DrawerEntry entry : items) {
                if(entry instanceof DrawerItem == false)
                    continue;
                DrawerItem item = (DrawerItem)entry;
                // Matching uses exact class equality, so a subclass of a target fragment does not
                // select its entry; every other DrawerItem is explicitly deselected.
                item.setSelected(item.getTargetClass() != null && currentFragment.getClass() == item.getTargetClass());
            }
        }

        // Falls back to an empty name when there is no account or restaurant, so a name from an
        // earlier populate is not kept.
        if(App.getInstance().account != null && App.getInstance().account.getRestaurant() != null)
            restaurantNameView.setText(App.getInstance().account.getRestaurant().getBusinessName());
        else
            restaurantNameView.setText("");

        loggedInAsView.setText(UserPermissions.getLoggedInAsString(getContext()));

        // A new adapter is set every time, so the list reflects the items built above.
        menuList.setAdapter(new HomeDrawerAdapter(getContext(), items, listener));
    }

    public interface DrawerCloseListener {
        void close();
    }
}
