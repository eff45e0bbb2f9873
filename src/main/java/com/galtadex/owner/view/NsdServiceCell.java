/*
 * Displays a discovered network service as a list row showing its service name and, when the host
 * is resolved, its host address, and wraps the row in a RecyclerView ViewHolder. The constructor
 * inflates the layout and styles the name in a medium typeface and the address in a regular one.
 * ViewHolder.create attaches no listeners, so the row only displays data. bind stores the service
 * info and fills the cell.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class NsdServiceCell extends LinearLayout {
    private static final String TAG = NsdServiceCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView nameView;
    private TextView ipAddressView;

    public NsdServiceCell(Context context) {
        super(context);
        inflate(context, R.layout.nsd_service_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rootView = findViewById(R.id.rootVG);
        nameView = findViewById(R.id.nameTV);
        ipAddressView = findViewById(R.id.ipAddressTV);

        Theme.applyMediumTypeface(nameView);
        nameView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(ipAddressView);
        ipAddressView.setTextColor(Theme.getTaupeColor());
    }

    public void setNsdServiceInfo(NsdServiceInfo serviceInfo) {
        try {
            nameView.setText(serviceInfo.getServiceName());

            // An unresolved service can lack a host or a host address. In that case the address
            // line is blanked, so a recycled row does not show another service's address.
            if (serviceInfo.getHost() != null
                    && serviceInfo.getHost().getHostAddress() != null)
            {
                ipAddressView.setText(serviceInfo.getHost().getHostAddress());
            } else {
                ipAddressView.setText("");
            }
        } catch (Exception e) {
            // Errors, such as a null service info, are printed and swallowed.
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private NsdServiceCell cell;
        private NsdServiceInfo item;

        private ViewHolder(final View itemView) {
            super(itemView);
            this.cell = (NsdServiceCell) itemView;
        }

        public static ViewHolder create(Context context) {
            final ViewHolder holder = new ViewHolder(new NsdServiceCell(context));

            return holder;
        }

        public void bind(NsdServiceInfo item) {
            this.item = item;
            this.cell.setNsdServiceInfo(item);
        }
    }
}
