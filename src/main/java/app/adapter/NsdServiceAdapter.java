/*
 * Keeps a live list of services found by Android network service discovery and shows each one as a
 * row. addService and removeService change the services list, then rebuild the row items from it
 * and refresh the whole view. Because of that, services and items hold the same entries in the
 * same order after each call. Matching differs between the two methods: adding matches on host
 * address plus service name, and removing matches on service name alone.
 */
package app.adapter;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.NsdServiceCell;

import java.util.ArrayList;

public class NsdServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Source list, created the first time add or remove is called; items is rebuilt from it after
     * each change.
     */
    private ArrayList<NsdServiceInfo> services;
    private ArrayList<ServiceItemBase> items;

    public NsdServiceAdapter(Context context) {
        this.context = context;
    }

    public void addService(NsdServiceInfo service) {
        if (this.services == null) {
            this.services = new ArrayList<>();
        }

        int index = -1;

        for (int i = 0; i < this.services.size(); i++) {
            NsdServiceInfo serviceInfo = this.services.get(i);

            // A service with no host, no host address or no name never matches, so it is appended
            // as a new entry each time it is reported.
            if (service.getHost() != null && service.getHost().getHostAddress() != null && service.getServiceName() != null
                    && serviceInfo.getHost() != null && serviceInfo.getHost().getHostAddress() != null && serviceInfo.getServiceName() != null
                    && service.getHost().getHostAddress().equals(serviceInfo.getHost().getHostAddress())
                    && service.getServiceName().equals(serviceInfo.getServiceName())
            ) {
                index = i;
                break;
            }
        }

        // Example: with [printer on host A], adding printer on host A again replaces entry 0 and
        // the count stays 1, while adding printer on host B appends it and the count becomes 2.
        if (index >= 0 && index < this.services.size()) {
            this.services.set(index, service);
        } else {
            this.services.add(service);
        }

        ArrayList<ServiceItemBase> result = new ArrayList<>();
        for (NsdServiceInfo serviceInfo : this.services) {
            result.add(new ServiceItem(serviceInfo));
        }
        this.items = result;

        notifyDataSetChanged();
    }

    public void removeService(NsdServiceInfo service) {
        if (this.services == null) {
            this.services = new ArrayList<>();
        }

        int index = -1;

        for (int i = 0; i < this.services.size(); i++) {
            NsdServiceInfo serviceInfo = this.services.get(i);

            // Only the first service with the same name is removed. With printer on hosts A and B,
            // removing printer drops only the entry for host A, whatever host the removed service
            // reports.
            if (service.getServiceName() != null && serviceInfo.getServiceName() != null
                    && service.getServiceName().equals(serviceInfo.getServiceName())
            ) {
                index = i;
                break;
            }
        }

        if (index >= 0 && index < this.services.size()) {
            // A name that is not found leaves the list as it is, but the rows are still rebuilt
            // and refreshed.
            this.services.remove(index);
        }

        ArrayList<ServiceItemBase> result = new ArrayList<>();
        for (NsdServiceInfo serviceInfo : this.services) {
            result.add(new ServiceItem(serviceInfo));
        }
        this.items = result;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return this.items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ServiceItemBase item = this.items.get(position);
            if (item.viewType == 1) {
                ((NsdServiceCell.ViewHolder) holder).bind(((ServiceItem) item).service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Every row is type 1, and no listener is passed, so these cells get no click callback
            // from this adapter.
            return NsdServiceCell.ViewHolder.create(this.context);
        }
        return new RecyclerView.ViewHolder(new View(this.context)) {
        };
    }

    private static class ServiceItemBase {
        private int viewType;

        public ServiceItemBase(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class ServiceItem extends ServiceItemBase {
        private NsdServiceInfo service;

        public ServiceItem(NsdServiceInfo service) {
            super(1);
            this.service = service;
        }
    }
}
