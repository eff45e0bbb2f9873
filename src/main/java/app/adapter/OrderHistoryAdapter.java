/*
 * Lists past orders with one OrderHistoryViewHolder per order, all sharing the selection listener
 * given at construction. Orders come in through the constructor or setOrders, and a null list
 * shows nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.OrderHistoryCell;

import java.util.ArrayList;

import app.marketing.Order;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Order> orders;
    private OrderHistoryCell.OrderSelectionListener listener;

    /*
     * Constructors.
     */

    public OrderHistoryAdapter(Context context, ArrayList<Order> orders, OrderHistoryCell.OrderSelectionListener listener) {

        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    /*
     * Populate.
     */

    public void setOrders(ArrayList<Order> orders) {

        // Replaces the list reference and redraws every row; call this again after changing the
        // list.
        this.orders = orders;
        notifyDataSetChanged();
    }

    /*
     * RecyclerView.Adapter.
     */

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Errors such as a position past the list end are printed, and the cell keeps its old
        // contents.
        try {
            if (orders != null) {
                Order order = orders.get(position);
                OrderHistoryCell.OrderHistoryViewHolder orderHistoryViewHolder = (OrderHistoryCell.OrderHistoryViewHolder) holder;
                orderHistoryViewHolder.bind(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is a single view type, so every holder is the same order cell with the shared
        // listener.
        return OrderHistoryCell.OrderHistoryViewHolder.create(context, listener);
    }
}
