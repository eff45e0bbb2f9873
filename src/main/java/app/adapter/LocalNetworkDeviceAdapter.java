/*
 * Lists devices found by local network probing. Each ProbeResult passed to addOrUpdateDevice is
 * merged into a device list keyed by host, and the row list is then rebuilt with one row per
 * device. Every row is type 1. Any other type gets an empty placeholder view instead of a null
 * holder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.LocalNetworkDeviceCell;

import app.network.NetworkUtils;

import java.util.ArrayList;

public class LocalNetworkDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * devices holds the merged probe results in first-seen order, and items is rebuilt from it on
     * every change.
     */
    private ArrayList<NetworkUtils.ProbeResult> devices;
    private ArrayList<ListItem> items;

    private static class ListItem {
        private int viewType;

        public ListItem(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class DeviceItem extends ListItem {
        private NetworkUtils.ProbeResult device;

        public DeviceItem(NetworkUtils.ProbeResult device) {
            super(1);

            this.device = device;
        }
    }

    public LocalNetworkDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * device and its host must be non-null, because host.equals is called on the new device. For
     * example, probing A, then B, then A again leaves [A', B], with the newer A' replacing the
     * entry at index 0.
     */
    public void addOrUpdateDevice(NetworkUtils.ProbeResult device) {
        if (devices == null) {
            devices = new ArrayList<>();
        }

        // Update or add device
        int indexToUpdate = -1;
        for (int i = 0; i < devices.size(); i++) {
            if (device.host.equals(devices.get(i).host)) {
                indexToUpdate = i;
                break;
            }
        }

        // The upper-bound test always holds when a match was found, so the first branch runs
        // exactly when the host already exists.
        if (indexToUpdate >= 0 && indexToUpdate < devices.size()) {
            devices.set(indexToUpdate, device);
        } else {
            devices.add(device);
        }

        // Update adapter items
        ArrayList<ListItem> loadedItems = new ArrayList<>();
        for (NetworkUtils.ProbeResult d : devices) {
            loadedItems.add(new DeviceItem(d));
        }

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

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ListItem listItem = items.get(position);

            if (listItem.viewType == 1) {
                ((LocalNetworkDeviceCell.LocalNetworkDeviceViewHolder) holder).bind(((DeviceItem) listItem).device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return LocalNetworkDeviceCell.LocalNetworkDeviceViewHolder.create(context);
        }
        // A bare View wrapped in an anonymous holder keeps RecyclerView from receiving null for an
        // unknown type.
        return new RecyclerView.ViewHolder(new View(context)) {};
    }
}
