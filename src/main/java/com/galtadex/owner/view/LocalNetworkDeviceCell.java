/*
 * Renders one device found by a local network probe as a RecyclerView row: a reachability icon,
 * the host address and an optional printer type. The nested view holder builds the cell itself, so
 * an adapter only needs create and bind. bind stores the probe result and pushes it into the cell.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.network.NetworkUtils;

import app.style2.Theme;

import app.util.DrawableUtils;

public class LocalNetworkDeviceCell extends LinearLayout {
    private static final String TAG = LocalNetworkDeviceCell.class.getSimpleName();

    private ViewGroup root;
    private ImageView reachableIcon;
    private TextView ipAddressText;
    private TextView vendorText;

    public LocalNetworkDeviceCell(Context context) {
        super(context);
        View.inflate(context, R.layout.local_network_device_cell, this);
        // The cell is created in code, where no parent layout supplies parameters, so it sets
        // full-width, wrap-height params itself.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root = (ViewGroup) findViewById(R.id.rootVG);
        reachableIcon = (ImageView) findViewById(R.id.reachableIV);
        ipAddressText = (TextView) findViewById(R.id.ipAddressTV);
        vendorText = (TextView) findViewById(R.id.vendorTV);

        Theme.applyMediumTypeface(ipAddressText);
        ipAddressText.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(vendorText);
        vendorText.setTextColor(Theme.getTaupeColor());
    }

    public void setLocalNetworkDevice(final NetworkUtils.ProbeResult device) {
        try {
            // CONFIGURE REACHABLE IMAGE
            final int color = device.reachable ? Theme.getPrimaryColor() : Color.parseColor("#EEEEEE");
            // Reachable devices get the primary color and others a fixed color literal; the tint
            // is applied to the drawable the layout already put in the icon.
            reachableIcon.setImageDrawable(DrawableUtils.tintDrawable(reachableIcon.getDrawable(), color));

            // CONFIGURE LABELS
            ipAddressText.setText(device.host);
            // A null, empty or whitespace-only printer type hides the vendor line; any other value
            // is shown trimmed.
            if (device.printerType != null && device.printerType.trim().length() > 0) {
                vendorText.setText(device.printerType.trim());
                vendorText.setVisibility(View.VISIBLE);
            } else {
                vendorText.setText("");
                vendorText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null device throws on the first field read; the exception is printed and the cell
            // keeps its previous content.
            e.printStackTrace();
        }
    }

    //-------------------------------------------------------------------------------------------------------------
    //                                              LocalNetworkDeviceViewHolder class
    //-------------------------------------------------------------------------------------------------------------
    public static class LocalNetworkDeviceViewHolder extends RecyclerView.ViewHolder {
        private LocalNetworkDeviceCell cellView;
        private NetworkUtils.ProbeResult device;

        /**
         * Private, so holders are made only through create, which passes a LocalNetworkDeviceCell
         * and lets this cast succeed.
         */
        private LocalNetworkDeviceViewHolder(View itemView) {
            super(itemView);
            cellView = (LocalNetworkDeviceCell) itemView;
        }

        public static LocalNetworkDeviceViewHolder create(final Context context) {
            return new LocalNetworkDeviceViewHolder(new LocalNetworkDeviceCell(context));
        }

        public void bind(final NetworkUtils.ProbeResult device) {
            // Keeps the probe result on the holder and redraws the cell from it.
            this.device = device;
            cellView.setLocalNetworkDevice(device);
        }
    }
}
