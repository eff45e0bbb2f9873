/*
 * Shows the owner's current orders and lets them open one. Orders come from OrderManager or, per
 * tab, from OrderFilter. showOrders pushes them into a lazily built adapter and switches between
 * the list and an empty message. Tapping an order calls loadOrder, whose request ID picks the next
 * step: an invoice page in a web view, a second viewOrder request, or the details screen.
 * OrdersService runs from view creation to view destruction, and onResume and onPause keep App's
 * ordersScreenVisible flag in step with the screen.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.OrderDetailWebViewActivity;
import com.galtadex.owner.activity.OrderDetailsActivity;
import com.galtadex.owner.activity.OrderReportsActivity;
import com.galtadex.owner.core.App;
import com.galtadex.owner.service.OrdersService;
import com.galtadex.owner.view.LiveOrdersHeaderView;
import com.galtadex.owner.view.OrderHistoryCell;
import com.galtadex.owner.view.PermanentMessageView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONObject;

import app.adapter.OrderHistoryAdapter;
import app.marketing.Order;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.style2.BaseFragment;
import app.style2.OrderManager;
import app.style2.PrefsStore;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.OrderFilter;
import app.util.StringUtils;
import app.util.ToastUtils;
import screens.Analytics;
import screens.ScreenNameResolver;

public class LiveOrdersFragment extends BaseFragment implements Refreshable {

    private static final String TAG = LiveOrdersFragment.class.getSimpleName();

    private OrderHistoryAdapter adapter;
    private LiveOrdersHeaderView header;
    private RecyclerView ordersList;
    private PermanentMessageView messageView;
    private Switch autoAcceptSwitch;
    private TabLayout tabLayout;

    /**
     * Shows the full, unfiltered list; used for the first tab and for outside reloads.
     */
    private void loadAllOrders() {
        showOrders(null);
    }
    /**
     * A null argument means every order held by OrderManager. The adapter is built on the first
     * call and reused afterwards, so later calls only swap its data; any exception is printed and
     * the views are left as they were.
     */
    private void showOrders(ArrayList<Order> orders) {
        if (orders == null) {
            orders = OrderManager.getInstance().getOrders();
        }

        try {
            if (adapter != null) {
                adapter.setOrders(orders);
            } else {
                adapter = new OrderHistoryAdapter(getBaseActivity(), orders, orderClickListener);
                ordersList.setAdapter(adapter);
            }

            // A null or empty list, for example a filter with no ready orders, hides the
            // RecyclerView and shows the no-orders message.
            if (orders != null && orders.size() > 0) {
                messageView.setMessage("");
                messageView.setVisibility(View.GONE);
                ordersList.setVisibility(View.VISIBLE);
            } else {
                messageView.setMessage(StringUtils.getStringResource(getContext(), R.string.no_orders_message));
                messageView.setVisibility(View.VISIBLE);
                ordersList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows with no order are ignored; otherwise the order's ID starts the loadOrder chain.
     */
    private OrderHistoryCell.OrderSelectionListener orderClickListener = new OrderHistoryCell.OrderSelectionListener() {
        @Override
        public void onOrderSelected(Order order) {
            if (order != null) {
                loadOrder(order.getOrderID());
            }
        }
    };

    /**
     * Second step of opening an order, reached when loadOrder's response carries request ID 302.
     * Here request ID 301 leads to the invoice page, a success shows the details, and any other
     * outcome goes to ErrorHandler's default handling.
     */
    private void confirmOrder(long order_id) {
        ApiRequests.viewOrder(order_id, new ErrorHandler(getBaseActivity()) {
            @Override
            public void onResponse(JSONObject response, int requestID, String errorMessage, BmCall<ResponseHandler> call) {
                if (requestID == 301) {
                    openOrderInvoice(order_id);
                } else {
                    super.onResponse(response, requestID, errorMessage, call);
                }
            }
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                showOrderDetails(response);
            }
        });
    }

    /**
     * Reads the Url field from the response and opens it in OrderDetailWebViewActivity; a null
     * response shows the generic error toast instead.
     */
    private void openOrderInvoice(long order_id) {
        ApiRequests.getOrderDetailUrl(order_id, new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                if (response != null) {
                    String url = JsonUtils.optString(response, "Url");
                    OrderDetailWebViewActivity.start(LiveOrdersFragment.this.getBaseActivity(), url);
                } else {
                    ToastUtils.showToast(LiveOrdersFragment.this.getContext(), StringUtils.getStringResource(LiveOrdersFragment.this.getContext(), R.string.error_toast));
                }
            }
        });
    }

    /**
     * Only status IDs 1 and 2 open OrderDetailsActivity, and any other status shows a not-valid
     * message. A response that does not parse into details with order info is dropped without a
     * message.
     */
    private void showOrderDetails(JSONObject response) {
        OrderDetails orderDetails = OrderDetails.parse(response);
        if (orderDetails != null && orderDetails.getOrderInfo() != null) {
            if (orderDetails.getOrderInfo().getOrderStatusID() == 1 ||
                    orderDetails.getOrderInfo().getOrderStatusID() == 2) {
                OrderDetailsActivity.start(getBaseActivity(), orderDetails);
            } else {
                DialogUtils.showMessage(getBaseActivity(), "This is not a valid order.", null);
            }
        }
    }

    /**
     * The order in which tabs are added fixes the positions handleTabSelection switches on: 0 all,
     * 1 unconfirmed, 2 confirmed, 3 ready.
     */
    private void setupTabs() {

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_all)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_unconfirmed)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_confirmed)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_ready)));

        // The listener is attached only after all four tabs exist. The automatic selection of the
        // first added tab therefore does not reach showOrders before ordersList and messageView
        // are assigned in onCreateView.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            // Reselection is handled too, because onResume selects tab 0 again even when it is
            // already selected, and that must still reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                handleTabSelection(tab);
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleTabSelection(tab);
            }
            // Any position other than 1 to 3, including 0, shows all orders.
            private void handleTabSelection(TabLayout.Tab tab) {

                int position = tab.getPosition();

                switch (position) {
                    case 1:
                        showOrders(OrderFilter.instance.getUnconfirmedOrders());
                        break;
                    case 2:
                        showOrders(OrderFilter.instance.getConfirmedOrders());
                        break;
                    case 3:
                        showOrders(OrderFilter.instance.getReadyOrders());
                        break;
                    default:
                        loadAllOrders();
                    break;
                }
            }
        });
    }

    /**
     * On each showing it sets the title and installs a refresh button that logs an analytics event
     * and triggers an OrdersService refresh. It then triggers one refresh right away, copies the
     * service's current countdown to the header, and shows all orders. An exception skips the
     * remaining steps.
     */
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        try {
            getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.screen_orders));
            getBaseActivity().setActionBarButton(R.drawable.action_bar_refresh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent(getContext(), "refresh_orders", ScreenNameResolver.getScreenName(LiveOrdersFragment.class));

                    OrdersService.triggerRefresh();
                }
            });
            OrdersService.triggerRefresh();
            header.setTimer(OrdersService.getCountdown());
            loadAllOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_orders, container, false);

        tabLayout = view.findViewById(R.id.tabsLayout);
        setupTabs();

        // Paired with the stop in onDestroyView, so the service's run is tied to this view's
        // lifetime.
        OrdersService.start(getActivity());

        header = view.findViewById(R.id.liveOrdersHeaderView);
        ordersList = view.findViewById(R.id.recyclerView);
        messageView = view.findViewById(R.id.permanentMessageView);
        autoAcceptSwitch = view.findViewById(R.id.autoAcceptOrders);

        ordersList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        // The saved value is applied before the listener is attached, so restoring it neither logs
        // an event nor rewrites the preference.
        boolean isAutoConfirm = PrefsStore.getBoolean("autoConfirmOrders", false);
        autoAcceptSwitch.setChecked(isAutoConfirm);
        autoAcceptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle logs an on or off event and stores the state under
                // autoConfirmOrders, the same key read above with false as default.
                Analytics.logEvent(getContext(), isChecked ? "auto_accept_orders_turn_on" : "auto_accept_orders_turn_off" , ScreenNameResolver.getScreenName(LiveOrdersFragment.class));

                PrefsStore.putBoolean("autoConfirmOrders", isChecked);
            }
        });

        header.setOrderReportsButtonClickListener(new LiveOrdersHeaderView.LiveOrdersListener() {
            @Override
            public void onOrderReportsClicked() {
                try {
                    getBaseActivity().startActivityClearTop(OrderReportsActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        OrdersService.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and set in onResume, so the flag is true only while this screen is resumed.
        App.getInstance().ordersScreenVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selecting tab 0 on every resume resets the filter to all orders and, through the select
        // or reselect callback, reloads the full list.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tabLayout.selectTab(tab,true);
        App.getInstance().ordersScreenVisible = true;
    }

    /**
     * First step of opening a tapped order. Request ID 301 opens the invoice page, 302 moves on to
     * confirmOrder, a success goes straight to showOrderDetails, and anything else falls back to
     * ErrorHandler's default onResponse.
     */
    public void loadOrder(final long order_id) {
        ApiRequests.getOrderDetails(order_id, new ErrorHandler(getBaseActivity()) {
            @Override
            public void onResponse(JSONObject response, int requestID, String errorMessage, BmCall<ResponseHandler> call) {
                if (requestID == 301) {
                    openOrderInvoice(order_id);
                } else if (requestID == 302) {
                    confirmOrder(order_id);
                } else {
                    super.onResponse(response, requestID, errorMessage, call);
                }
            }
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                showOrderDetails(response);
            }
        });
    }

    /**
     * Shows all orders whatever tab is selected; the tab strip itself is not changed.
     */
    public void reloadAllOrders() {
        loadAllOrders();
    }
    /**
     * Passes a countdown in seconds to the header; if the header is not assigned yet, the
     * exception is printed and the call has no effect.
     */
    public void setRefreshTimer(int seconds) {
        try {
            header.setTimer(seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
