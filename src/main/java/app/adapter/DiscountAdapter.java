/*
 * Lists store discounts in a RecyclerView. setDiscounts wraps each discount in a row item tagged
 * with view type 1, replaces the list and refreshes. getItemViewType reads the tag,
 * onCreateViewHolder builds a discount cell holder wired to the click listener for that type, and
 * onBindViewHolder passes the row's discount to it. Before the first setDiscounts the list is null
 * and the adapter reports zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.storesetup.DiscountCell;

import java.util.ArrayList;

import app.checkout.Discount;

public class DiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setDiscounts runs. After that it holds only DiscountRowItem rows.
     */
    private ArrayList<DiscountItem> items;
    private DiscountCell.DiscountClickListener listener;

    public DiscountAdapter(Context context, DiscountCell.DiscountClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Lightweight row wrapper that carries the view type of a list entry
    private static class DiscountItem {
        /**
         * DiscountRowItem sets the only value used, 1, which both holder creation and binding
         * check for.
         */
        private int viewType;
        public DiscountItem(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class DiscountRowItem extends DiscountItem {
        private Discount discount;
        public DiscountRowItem(Discount discount) {
            super(1);
            this.discount = discount;
        }
    }

    /**
     * A null argument gives an empty list, and discounts keep their original order. The new list
     * replaces the old one and the whole adapter is refreshed.
     */
    public void setDiscounts(ArrayList<Discount> discounts) {
        ArrayList<DiscountItem> data = new ArrayList<>();

        try {
            if(discounts != null) {
                for (Discount discount : discounts) {
                    data.add(new DiscountRowItem(discount));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Returns -1 when the lookup throws, for example when items is null or the position is
            // out of range.
            return items.get(position).viewType;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            DiscountItem item = items.get(position);

            // Checking the type before the downcast means only discount rows are read as
            // DiscountRowItem.
            if (item.viewType == 1) {
                ((DiscountCell.DiscountViewHolder) holder).bind(((DiscountRowItem)item).discount);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            return DiscountCell.DiscountViewHolder.create(context, listener);
        }
        // Only type 1 gets a holder; any other type returns null.
        return null;
    }


}
