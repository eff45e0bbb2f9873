/*
 * Shows a drawer list of DrawerEntry objects supplied by the caller. DrawerItem entries become
 * clickable cells (type 1) wired to the listener, and EmptyDrawerItem entries become separator
 * cells (type 2). The list reference itself is stored, so changes the caller makes to it appear
 * once the adapter is notified.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.HomeDrawerCell;
import com.galtadex.owner.view.HomeDrawerSeparatorCell;

import app.marketing.DrawerEntry;
import app.marketing.DrawerItem;
import app.marketing.EmptyDrawerItem;

import java.util.ArrayList;

public class HomeDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<DrawerEntry> items;
    private HomeDrawerCell.OnDrawerItemClickListener listener;

    public HomeDrawerAdapter(Context context, ArrayList<DrawerEntry> items, HomeDrawerCell.OnDrawerItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            DrawerEntry entry = items.get(position);

            // Only these two subclasses are mapped; any other entry type, or a bad position, falls
            // through to -1.
            if (entry instanceof DrawerItem) {
                return 1;
            } else if (entry instanceof EmptyDrawerItem) {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Only type 1 rows are bound, because separator cells carry no data.
            if (getItemViewType(position) == 1) {
                DrawerItem item = (DrawerItem) items.get(position);
                ((HomeDrawerCell.CellViewHolder) holder).bind(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return HomeDrawerCell.CellViewHolder.create(context, listener);
        } else if (viewType == 2) {
            return HomeDrawerSeparatorCell.SeparatorViewHolder.create(context);
        }
        // Entries of unmapped types get a null holder here.
        return null;
    }
}
