package app.style2;

import java.util.ArrayList;

import app.marketing.Order;

/**
 * The live orders last fetched from the server (order history poll, push or dashboard), shared
 * by the screens that list or count them.
 */
public class OrderManager {

    private static final OrderManager instance = new OrderManager();

    private ArrayList<Order> orders = new ArrayList<>();

    public static OrderManager getInstance() {
        return instance;
    }

    /**
     * Never null; empty before the first fetch.
     */
    public synchronized ArrayList<Order> getOrders() {
        return orders;
    }

    /**
     * Null is stored as an empty list.
     */
    public synchronized void setOrders(ArrayList<Order> orders) {
        this.orders = (orders != null) ? orders : new ArrayList<Order>();
    }
}
