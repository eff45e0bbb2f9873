/*
 * Lists delivery zones in a RecyclerView. setZones wraps each zone in a row item tagged with view
 * type 1, replaces the list and refreshes. getItemViewType reads that tag. onCreateViewHolder
 * builds a zone cell holder wired to the click listener for type 1, and onBindViewHolder passes
 * the row's zone to it. Until setZones is first called the list is null and the adapter reports
 * zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.DeliveryZoneCell;

import java.util.ArrayList;

import app.checkout.DeliveryZone;

public class DeliveryZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setZones runs. After that it holds only DeliveryZoneItem rows.
     */
    private ArrayList<DeliveryItem> items;
    private DeliveryZoneCell.OnDeliveryZoneClickListener listener;

    public DeliveryZoneAdapter(Context context, DeliveryZoneCell.OnDeliveryZoneClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Lightweight row wrapper that carries the view type of a list entry
    private static class DeliveryItem {
        /**
         * Type 1 is the only value created, by DeliveryZoneItem. Creating holders and binding both
         * check for it.
         */
        private int viewType;
        public DeliveryItem(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class DeliveryZoneItem extends DeliveryItem {
        private DeliveryZone zone;
        public DeliveryZoneItem(DeliveryZone zone) {
            super(1);
            this.zone = zone;
        }
    }

    /**
     * A null list gives an empty list, and zones are wrapped in their original order. The new list
     * replaces the old one and the whole adapter is refreshed.
     */
    public void setZones(ArrayList<DeliveryZone> zones) {
        ArrayList<DeliveryItem> data = new ArrayList<>();

        try {
            if(zones != null) {
                for(DeliveryZone zone : zones) {
                    data.add(new DeliveryZoneItem(zone));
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
            // Returns -1 if the lookup throws, such as when items is null or the position is out
            // of range.
            return items.get(position).viewType;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            DeliveryItem item = items.get(position);

            // The type check guards the downcast, so only type 1 rows read the zone.
            if (item.viewType == 1) {
                ((DeliveryZoneCell.DeliveryZoneViewHolder) holder).bind(((DeliveryZoneItem)item).zone);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            return DeliveryZoneCell.DeliveryZoneViewHolder.create(context, listener);
        }
        // Only type 1 gets a holder; any other type returns null.
        return null;
    }


}
