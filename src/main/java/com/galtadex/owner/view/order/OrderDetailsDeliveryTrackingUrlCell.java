/*
 * Shows a button that opens an order's delivery tracking link, and hides the cell when the order
 * has no link. The cell itself only toggles visibility and never stores the URL.
 * TrackingUrlViewHolder attaches the click handler once at creation and passes the link of the
 * last bound order to a TrackingUrlListener.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.order.OrderDetails;

public class OrderDetailsDeliveryTrackingUrlCell extends LinearLayout {
	private static final String TAG = OrderDetailsDeliveryTrackingUrlCell.class.getSimpleName();
	
	private ViewGroup rootView;
	private BMButton trackingButton;
	
	public OrderDetailsDeliveryTrackingUrlCell(Context context) {
		super(context);
		
		View.inflate(context, R.layout.order_details_delivery_tracking_url_cell, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		rootView = (ViewGroup) findViewById(R.id.rootVG);
		trackingButton = (BMButton) findViewById(R.id.deliveryTrackingUrlBTN);
		
		trackingButton.setSecondaryButtonMode(0, Color.parseColor("#757575"));
	}
	
	public void bind(OrderDetails order) {
		try {
			String url = order.getOrderInfo().getDeliveryTrackingURL();
			// A null or whitespace-only URL hides the root view; any other value shows the button.
			if(url != null && url.trim().length() > 0) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				rootView.setVisibility(View.GONE);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public interface TrackingUrlListener {
		public void onTrackingUrlClicked(String url);
	}
	
	public static class TrackingUrlViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The last order passed to bind, read when the button is clicked. It is null until the
		 * first bind, and a click before then is ignored.
		 */
		private OrderDetails order;
		private OrderDetailsDeliveryTrackingUrlCell cell;
		
		private TrackingUrlViewHolder(View view) {
			super(view);
			this.cell = (OrderDetailsDeliveryTrackingUrlCell) view;
		}
		
		public static TrackingUrlViewHolder create(Context context, TrackingUrlListener listener) {
			OrderDetailsDeliveryTrackingUrlCell cell = new OrderDetailsDeliveryTrackingUrlCell(context);
			final TrackingUrlViewHolder holder = new TrackingUrlViewHolder(cell);
			holder.cell.trackingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The URL is read at click time, so after recycling the listener receives the
					// link of the order now bound, not the one bound when the holder was created.
					if(listener != null && holder.order != null && holder.order.getOrderInfo() != null) {
						listener.onTrackingUrlClicked(holder.order.getOrderInfo().getDeliveryTrackingURL());
					}
				}
			});
			return holder;
		}
		
		public void bind(OrderDetails order) {
			this.order = order;
			cell.bind(order);
		}
	}
}
