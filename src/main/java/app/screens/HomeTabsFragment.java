/*
 * Builds the store setup list in code: a RecyclerView with a vertical LinearLayoutManager and a
 * StoreSetupAdapter. The adapter is handed one click callback per row type, and each callback only
 * opens the screen for that setting. The closings row also checks which help tour is active to
 * pick the tab it opens on. The adapter is refreshed whenever the tab is shown and whenever the
 * fragment resumes. Two public lookups let other code find a row's position by view type and then
 * the row's on-screen view.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.ClosingsActivity;
import com.galtadex.owner.activity.CuisinesActivity;
import com.galtadex.owner.activity.DeliveryZoneListActivity;
import com.galtadex.owner.activity.DiscountListActivity;
import com.galtadex.owner.activity.MenuPrescreenStatusActivity;
import com.galtadex.owner.activity.OrderConfirmationsActivity;
import com.galtadex.owner.activity.OrderNotificationsActivity;
import com.galtadex.owner.activity.OtherFeesActivity;
import com.galtadex.owner.activity.RestaurantInfoActivity;
import com.galtadex.owner.activity.ServiceSettingsActivity;
import com.galtadex.owner.activity.StoreHoursActivity;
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

import app.adapter.StoreSetupAdapter;
import app.help.tour.DeliveryClosingsHelp;
import app.marketing.HelpPresenter;
import app.style2.BaseFragment;
import app.util.StringUtils;

/**
 * Store setup: one row per store setting (info, hours, closings, delivery zones, notifications,
 * services, fees, cuisines, discounts, order confirmations, menu update); each row opens the
 * screen that edits it.
 * The list is rebuilt each time the screen is shown.
 */
public class HomeTabsFragment extends BaseFragment {

    /**
     * Created in onCreateView and stays null before it.
     */
    private RecyclerView recyclerView;
    /**
     * Kept as a field so getViewAtPosition can ask it for rows that are laid out.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until onCreateView runs, which is why the refresh calls and getPositionForType check it
     * first.
     */
    private StoreSetupAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file is inflated; the list itself is the fragment's root view.
        recyclerView = new RecyclerView(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The callbacks are passed by position in the order the adapter's constructor takes them.
        // Each one only navigates, so changing where a row leads means editing its callback here.
        adapter = new StoreSetupAdapter(getContext(),
                new StoreSetupSummaryCell.OnCellClickListener() {
                    @Override
                    public void onCellClick() {
                        // Every row uses startActivityClearTop on the hosting base activity, so
                        // getBaseActivity must be non-null whenever a row is tapped.
                        getBaseActivity().startActivityClearTop(RestaurantInfoActivity.class);
                    }
                },
                new StoreSetupHoursCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(StoreHoursActivity.class);
                    }
                },
                new StoreSetupClosingsCell.StoreSetupClosingsListener() {
                    @Override
                    public void onClosingsClick() {
                        // The delivery closings tour goes on from the delivery closings tab.
                        if (HelpPresenter.getActiveHelp() instanceof DeliveryClosingsHelp) {
                            ClosingsActivity.launch(getBaseActivity(), ClosingsActivity.ClosingsPage.DELIVERY_CLOSINGS);
                        } else {
                            // Outside that tour, the closings screen opens on the store closings
                            // tab.
                            ClosingsActivity.launch(getBaseActivity(), ClosingsActivity.ClosingsPage.STORE_CLOSINGS);
                        }
                    }
                },
                new StoreSetupDeliveryZonesCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(DeliveryZoneListActivity.class);
                    }
                },
                new StoreSetupOrderNotificationsCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(OrderNotificationsActivity.class);
                    }
                },
                new StoreSetupServiceSettingsCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(ServiceSettingsActivity.class);
                    }
                },
                new StoreSetupOtherFeesCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(OtherFeesActivity.class);
                    }
                },
                new StoreSetupCuisinesCell.StoreSetupCuisinesListener() {
                    @Override
                    public void onCuisinesClick() {
                        getBaseActivity().startActivityClearTop(CuisinesActivity.class);
                    }
                },
                new StoreSetupDiscountsCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(DiscountListActivity.class);
                    }
                },
                new StoreSetupOrderConfirmationsCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(OrderConfirmationsActivity.class);
                    }
                },
                new StoreSetupMenuUpdateRequestCell.ClickCallback() {
                    @Override
                    public void onAction() {
                        getBaseActivity().startActivityClearTop(MenuPrescreenStatusActivity.class);
                    }
                });
        // The adapter is attached only after all callbacks are wired, so no row is ever bound
        // without its click handler.
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // Set here rather than in onCreateView, so the title is applied again each time this tab
        // comes back to the front.
        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.dashboard_store_setup));
        if (adapter != null) {
            // Rows are rebuilt on every showing, so a setting changed elsewhere shows up without
            // recreating the view.
            adapter.refresh();
        }
    }

    /**
     * Back from a setting's screen, the rows show the store info that screen's answer left.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Covers a return from a setting's screen, which resumes the fragment without
            // necessarily going through onFragmentShown.
            adapter.refresh();
        }
    }

    /**
     * Position of the first row of the StoreSetupAdapter view type, or -1.
     */
    public int getPositionForType(int viewType) {
        // Also gives -1 while the adapter has not been created yet, so callers need only the one
        // check.
        return adapter != null ? adapter.positionOfViewType(viewType) : -1;
    }

    /**
     * The row's view while it is laid out on screen, else null.
     */
    public View getViewAtPosition(int position) {
        // findViewByPosition gives null for rows scrolled out of view or not yet laid out. Look up
        // the position first with getPositionForType, then make sure the row is visible before
        // using its view.
        return layoutManager != null ? layoutManager.findViewByPosition(position) : null;
    }
}
