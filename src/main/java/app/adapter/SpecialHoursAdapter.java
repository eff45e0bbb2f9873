/*
 * Lists the current account's special restaurant hours, one row of type 1 per SpecialHours entry.
 * Each row is bound to a SpecialHourCell that gets the listener from the constructor. loadItems
 * rebuilds the rows from the account and refreshes the list, and can be called again after the
 * hours change.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.core.App;
import com.galtadex.owner.view.storesetup.SpecialHourCell;

import app.checkout.SpecialHours;

import java.util.ArrayList;

public class SpecialHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<HourItem> items;
    private SpecialHourCell.SpecialHourListener listener;

    /**
     * Base row type; only its viewType is read when choosing and binding cells.
     */
    private static class HourItem {
        private int viewType;

        public HourItem(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class SpecialHourItem extends HourItem {
        private SpecialHours hour;

        public SpecialHourItem(SpecialHours hour) {
            super(1);
            this.hour = hour;
        }
    }

    public SpecialHoursAdapter(Context context, SpecialHourCell.SpecialHourListener listener) {
        this.context = context;
        this.listener = listener;

        // Rows are read synchronously during construction, from whatever the account holds at that
        // moment.
        loadItems();
    }

    public void loadItems() {
        ArrayList<HourItem> loadedItems = new ArrayList<>();

        try {
            // A missing account or restaurant throws here. The exception is caught and the row
            // list is left empty.
            ArrayList<SpecialHours> loadedSpecial = App.getInstance().account.getRestaurant().getSpecialHoursInfoList();

            if (loadedSpecial != null) {
                for (SpecialHours hour : loadedSpecial) {
                    loadedItems.add(new SpecialHourItem(hour));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // items is always replaced, so a failed read clears the rows that were shown before.
        this.items = loadedItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to -1 for a position outside the list.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            HourItem hourItem = items.get(position);

            if (hourItem.viewType == 1) {
                ((SpecialHourCell.SpecialHourViewHolder) holder).bind(((SpecialHourItem) hourItem).hour);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return SpecialHourCell.SpecialHourViewHolder.create(context, listener);
        }
        // Any type other than 1 gets a null holder.
        return null;
    }
}
