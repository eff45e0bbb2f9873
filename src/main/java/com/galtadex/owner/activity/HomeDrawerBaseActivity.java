package com.galtadex.owner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.HomeDrawerCell;
import com.galtadex.owner.view.HomeDrawerView;

import app.marketing.DeepLink;
import app.marketing.DrawerItem;
import app.screens.ConversationListFragment;
import app.screens.LiveOrdersFragment;
import app.style2.BaseFragment;
import app.util.DeviceInfo;

/**
 * Hosts the home screens (app.screens fragments) beside the navigation drawer. The fragment to
 * show comes in the intent (see ActivityNavigator); the toolbar's home button opens the drawer.
 */
public class HomeDrawerBaseActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "HomeDrawerBaseActivity_FragmentClass";

    private DrawerLayout drawerLayout;
    private HomeDrawerView drawerView;
    private FrameLayout contentView;
    private BaseFragment currentFragment;
    private boolean fragmentShownPending;

    private final HomeDrawerCell.OnDrawerItemClickListener drawerListener = new HomeDrawerCell.OnDrawerItemClickListener() {
        @Override
        public void onItemClick(DrawerItem item) {
            drawerLayout.closeDrawer(GravityCompat.START);
            // Entries without a fragment open their own activities; Home returns to the dashboard.
            if (item.getTargetClass() != null) {
                switchFragment(item.getTargetClass());
            }
            else if (item.getId() == R.string.manage_your_credit_cards) {
                startActivityClearTop(CreditCardListActivity.class);
            }
            else if (item.getId() == R.string.your_payout_bank_accounts) {
                startActivityClearTop(BankAccountListActivity.class);
            }
            else {
                startActivityClearTop(DashboardActivity.class);
            }
        }
    };

    /**
     * The order poll (OrdersService) and new-order pushes broadcast here; the live orders screen
     * redraws its list and its countdown while this activity is in front.
     */
    private final BroadcastReceiver ordersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentFragment instanceof LiveOrdersFragment) {
                if ("OrdersService_Timer".equals(intent.getAction())) {
                    ((LiveOrdersFragment) currentFragment).setRefreshTimer(intent.getIntExtra("Timer", 0));
                }
                else {
                    ((LiveOrdersFragment) currentFragment).reloadAllOrders();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        drawerLayout = new DrawerLayout(this);
        contentView = new FrameLayout(this);
        contentView.setId(View.generateViewId());
        drawerLayout.addView(contentView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerView = new HomeDrawerView(this, null);
        drawerLayout.addView(drawerView, new DrawerLayout.LayoutParams(DeviceInfo.scaleByDensity(300), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        setContentView(drawerLayout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        showFragmentOf(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showFragmentOf(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter ordersFilter = new IntentFilter("OrdersService_List");
        ordersFilter.addAction("OrdersService_Timer");
        LocalBroadcastManager.getInstance(this).registerReceiver(ordersReceiver, ordersFilter);
        // The first fragment gets its views only while the activity starts, so it is told it is
        // shown here.
        if (fragmentShownPending && currentFragment != null) {
            fragmentShownPending = false;
            currentFragment.onFragmentShown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ordersReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerView.populate(drawerListener, currentFragment);
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The refresh button runs the shown screen's onFragmentShown again, which reloads it.
     */
    @Override
    protected void onRefreshAction() {
        if (currentFragment != null) {
            currentFragment.onFragmentShown();
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Replaces the shown screen with a new instance of the class; the toolbar starts empty for it.
     */
    public void switchFragment(Class<? extends BaseFragment> fragmentClass) {
        try {
            BaseFragment fragment = fragmentClass.newInstance();
            // A conversation named by a deep link (a push or the unread banner) opens once the list loads.
            if (fragment instanceof ConversationListFragment && DeepLink.getInstance() != null && DeepLink.getInstance().isInbox()) {
                ((ConversationListFragment) fragment).setPendingConversationId(DeepLink.getInstance().getConversationId());
                DeepLink.clear();
            }
            initActionBar();
            currentFragment = fragment;
            getSupportFragmentManager().beginTransaction().replace(contentView.getId(), fragment).commitNow();
            drawerView.populate(drawerListener, currentFragment);
            if (fragment.getView() != null) {
                fragment.onFragmentShown();
            }
            else {
                fragmentShownPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void showFragmentOf(Intent intent) {
        try {
            String className = intent != null ? intent.getStringExtra(EXTRA_FRAGMENT_CLASS) : null;
            if (className != null) {
                switchFragment((Class<? extends BaseFragment>) Class.forName(className));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
