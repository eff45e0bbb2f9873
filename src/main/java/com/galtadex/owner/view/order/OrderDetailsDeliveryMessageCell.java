/*
 * Shows the order's delivery message as the text of a header bar with a black background, and
 * hides the bar when there is no message. DeliveryMessageViewHolder creates the cell and forwards
 * bind.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

public class OrderDetailsDeliveryMessageCell extends LinearLayout {
	private static final String TAG = OrderDetailsDeliveryMessageCell.class.getSimpleName();
	
	private OrderDetailsHeaderView headerView;
	
	public OrderDetailsDeliveryMessageCell(Context context) {
		super(context);
		
		View.inflate(context, R.layout.order_details_delivery_message_cell, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		headerView = (OrderDetailsHeaderView) findViewById(R.id.headerView);
		headerView.setBGColor(Color.BLACK);
	}
	
	public void bind(OrderDetails order) {
		try {
			String message = order.getOrderInfo().getOrderDeliveryMessage();
			// A null or whitespace-only message hides only the header view, not the cell itself. A
			// shown message is trimmed, and the hidden case clears the text so a recycled cell
			// holds no message from an earlier order.
			if(message != null && message.trim().length() > 0) {
				headerView.setText(message.trim());
				headerView.setVisibility(View.VISIBLE);
			} else {
				headerView.setText("");
				headerView.setVisibility(View.GONE);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static class DeliveryMessageViewHolder extends RecyclerView.ViewHolder {
		private OrderDetailsDeliveryMessageCell cell;
		
		private DeliveryMessageViewHolder(View view) {
			super(view);
			this.cell = (OrderDetailsDeliveryMessageCell) view;
		}
		
		public static DeliveryMessageViewHolder create(Context context) {
			OrderDetailsDeliveryMessageCell cell = new OrderDetailsDeliveryMessageCell(context);
			return new DeliveryMessageViewHolder(cell);
		}
		
		public void bind(OrderDetails order) {
			cell.bind(order);
		}
	}
}
