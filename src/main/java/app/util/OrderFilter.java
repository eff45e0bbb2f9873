/*
 * Each list call walks OrderManager's current orders afresh and returns a new list holding those
 * whose confirm status id matches, in the manager's order, with null entries skipped. Nothing is
 * cached, so results always reflect the manager at call time.
 */
package app.util;

import java.util.ArrayList;

import app.marketing.Order;
import app.style2.OrderManager;

/**
 * The live orders of OrderManager by confirm status: 1 unconfirmed, 2 confirmed, 3 ready (picked
 * up or out for delivery).
 */
public class OrderFilter {

    /**
     * Shared instance; it holds no state of its own.
     */
    public static final OrderFilter instance = new OrderFilter();

    private ArrayList<Order> withConfirmStatus(int confirmStatusTypeId) {
        ArrayList<Order> result = new ArrayList<>();
        for (Order order : OrderManager.getInstance().getOrders()) {
            if (order != null && order.getConfirmStatusTypeID() == confirmStatusTypeId)
                result.add(order);
        }
        return result;
    }

    public ArrayList<Order> getUnconfirmedOrders() {
        return withConfirmStatus(1);
    }

    public ArrayList<Order> getConfirmedOrders() {
        return withConfirmStatus(2);
    }

    public ArrayList<Order> getReadyOrders() {
        return withConfirmStatus(3);
    }
}
