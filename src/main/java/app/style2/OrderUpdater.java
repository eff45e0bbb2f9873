package app.style2;

import java.util.ArrayList;

import app.marketing.Order;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.OwnerRequests;
import app.net.ResponseHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Sends confirm-status changes of live orders without a screen (auto-confirm from the order poll
 * and from push). An order whose change is still on its way is not sent again.
 */
public final class OrderUpdater {

    public static final OrderUpdater INSTANCE = new OrderUpdater();
    public static final OrderUpdater instance = INSTANCE;

    /** Ids of the orders whose status change has been sent and not yet answered. */
    private ArrayList<Long> pendingOrders = new ArrayList<>();

    private OrderUpdater() {
    }

    public synchronized void setPendingOrders(ArrayList<Long> pendingOrders) {
        this.pendingOrders = (pendingOrders != null) ? pendingOrders : new ArrayList<Long>();
    }

    /**
     * Replaces the live orders held by OrderManager.
     */
    public void setOrders(ArrayList<Order> orders) {
        OrderManager.getInstance().setOrders(orders);
    }

    /**
     * Sets the order's confirm status on the server. onDone runs after the server accepted it.
     */
    public void updateStatus(int statusTypeId, final long orderId, final Function0<Unit> onDone) {
        synchronized (this) {
            if (pendingOrders.contains(orderId))
                return;
            pendingOrders.add(orderId);
        }
        CallExecutor.sendQuietly(OwnerRequests.setConfirmStatusType(orderId, statusTypeId, null, new ResponseHandler(null) {
            @Override
            public void onResponse(JSONObject json, int returnValue, String message, BmCall<ResponseHandler> call) {
                synchronized (OrderUpdater.this) {
                    pendingOrders.remove(Long.valueOf(orderId));
                }
                if (returnValue == 1 && onDone != null)
                    onDone.invoke();
            }
        }));
    }
}
