/*
 * Shows order feedback entries, one cell each, all wired to the single click listener given at
 * construction. The list can be supplied through the constructor or replaced later with
 * setOrderFeedbacks, which also redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.reports.OrderFeedbackCell;

import java.util.ArrayList;

import app.feedback.OrderFeedbackItem;

public class OrderFeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<OrderFeedbackItem> items;
    private OrderFeedbackCell.OnFeedbackClickListener onFeedbackClickListener;


    public OrderFeedbackAdapter(Context context, ArrayList<OrderFeedbackItem> orderFeedbackItemArrayList, OrderFeedbackCell.OnFeedbackClickListener onFeedbackClickListener) {
        this.context = context;
        // No notify is needed here; the first layout reads this list through getItemCount.
        this.items = orderFeedbackItemArrayList;
        this.onFeedbackClickListener = onFeedbackClickListener;

    }

    public void setOrderFeedbacks(ArrayList<OrderFeedbackItem> orderFeedbackItemArrayList) {
        this.items = orderFeedbackItemArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return OrderFeedbackCell.OrderFeedbackViewHolder.create(context, onFeedbackClickListener);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the list end or a holder of another class is printed, and the cell is
        // left as it was.
        try {
            if (items != null) {
                OrderFeedbackItem OrderFeedbackItem = items.get(position);
                OrderFeedbackCell.OrderFeedbackViewHolder orderFeedbackViewHolder = (OrderFeedbackCell.OrderFeedbackViewHolder) holder;
                orderFeedbackViewHolder.bind(OrderFeedbackItem);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
