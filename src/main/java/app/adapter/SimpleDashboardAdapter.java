/*
 * Shows a fixed menu of five entries: overview, features, pricing, FAQ and demo videos, each with
 * its own icon and localized title. The constructor builds the menu once, and nothing in the
 * adapter replaces it afterwards. View types come from each entry's DashboardType, but every type
 * gets the same cell and listener.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.dashboard.SimpleDashboardCell;

import java.util.ArrayList;

import app.style.DashboardEntry;
import app.style.DashboardItem;
import app.util.StringUtils;

public class SimpleDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private SimpleDashboardCell.SimpleDashboardListener listener;

    private ArrayList<DashboardItem> items;




    /*
     * Constructors.
     */

    public SimpleDashboardAdapter(Context ctx, SimpleDashboardCell.SimpleDashboardListener l) {

        super();

        this.context = ctx;
        this.listener = l;

        // Must run after context is set, because buildItems loads every title from string
        // resources through it.
        buildItems();
    }


    /*
     * Create menu.
     */

    private void buildItems() {
        // Entries appear on screen in the order they are added, with the overview at position 0.
        ArrayList<DashboardItem> menuItems = new ArrayList<>();
        try {

            // Each entry pairs a DashboardType with a drawable and a title; the type also supplies
            // the entry's view type.
            menuItems.add(
                    new DashboardItem(
                            DashboardEntry.DashboardType.POS_OVERVIEW,
                            R.drawable.pos_home,
                            StringUtils.getStringResource(context, R.string.pos_overview)
                    )
            );
            menuItems.add(
                    new DashboardItem(
                            DashboardEntry.DashboardType.POS_FEATURES,
                            R.drawable.pos_features,
                            StringUtils.getStringResource(context, R.string.features)
                    )
            );
            menuItems.add(
                    new DashboardItem(
                            DashboardEntry.DashboardType.POS_PRICING,
                            R.drawable.pos_pricing,
                            StringUtils.getStringResource(context, R.string.pricing)
                    )
            );
            menuItems.add(
                    new DashboardItem(
                            DashboardEntry.DashboardType.POS_FAQ,
                            R.drawable.pos_faq,
                            StringUtils.getStringResource(context, R.string.faq)
                    )
            );
            menuItems.add(
                    new DashboardItem(
                            DashboardEntry.DashboardType.POS_VIDEOS,
                            R.drawable.pos_videos,
                            StringUtils.getStringResource(context, R.string.demo_videos)
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a string lookup throws, the entries added before it are still shown.
        this.items = menuItems;
        notifyDataSetChanged();
    }


    /*
     * RecyclerView.Adapter.
     */

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (items != null) {
                // The value is whatever getViewType returns for the entry's DashboardType;
                // onCreateViewHolder does not look at it.
                return items.get(position).getType().getViewType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try {
            if (items != null) {
                DashboardItem item = items.get(i);
                SimpleDashboardCell.SimpleDashboardViewHolder mh = (SimpleDashboardCell.SimpleDashboardViewHolder) holder;
                mh.bind(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One cell class serves every view type, so distinct types only make RecyclerView keep
        // separate recycle pools for them.
        RecyclerView.ViewHolder itemHolder = SimpleDashboardCell.SimpleDashboardViewHolder.create(context, listener);
        return itemHolder;
    }
}
