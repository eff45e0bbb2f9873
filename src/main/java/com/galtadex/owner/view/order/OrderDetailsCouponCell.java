/*
 * Shows the order's discount name inside a dashed-border box and hides the whole cell when the
 * order has no discount name. The constructor builds the border and styles the text once. bind
 * only changes the text and the root visibility. CouponViewHolder creates the cell and forwards
 * bind.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.DeviceInfo;

public class OrderDetailsCouponCell extends LinearLayout {
	private static final String TAG = OrderDetailsCouponCell.class.getSimpleName();
	private ViewGroup rootView;
	private LinearLayout couponLayout;
	private TextView nameTextView;
	
	public OrderDetailsCouponCell(Context context) {
		super(context);
		
		View.inflate(context, R.layout.order_details_coupon_cell, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		rootView = (ViewGroup) findViewById(R.id.rootVG);
		couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
		nameTextView = (TextView) findViewById(R.id.couponNameTV);
		
		// The background is a white fill with a 2 dp border in the theme stroke color, drawn as 5
		// dp dashes separated by 5 dp gaps. Theme.paddingSmall is reused as the corner radius.
		GradientDrawable stroke = new GradientDrawable();
		stroke.setColor(Color.WHITE);
		stroke.setStroke(DeviceInfo.scaleByDensity(2), Theme.getStrokeColor(), DeviceInfo.scaleByDensity(5), DeviceInfo.scaleByDensity(5));
		stroke.setCornerRadius(Theme.paddingSmall);
		couponLayout.setBackgroundDrawable(stroke);
		
		Theme.applyMediumTypeface(nameTextView);
		nameTextView.setTextColor(Theme.getStrokeColor());
	}
	
	public void bind(OrderDetails order) {
		try {
			// A name that is null or only whitespace counts as absent, so "  " hides the cell.
			// Otherwise the trimmed name is shown, e.g. " SAVE10 " displays as "SAVE10".
			if(order.getOrderInfo().getDiscountName() != null && order.getOrderInfo().getDiscountName().trim().length() > 0) {
				nameTextView.setText(order.getOrderInfo().getDiscountName().trim());
				rootView.setVisibility(View.VISIBLE);
			} else {
				// The text is cleared so a recycled, hidden cell keeps no coupon name from an
				// earlier order.
				nameTextView.setText("");
				rootView.setVisibility(View.GONE);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static class CouponViewHolder extends RecyclerView.ViewHolder {
		private OrderDetailsCouponCell cell;
		
		private CouponViewHolder(View view) {
			super(view);
			cell = (OrderDetailsCouponCell) view;
		}
		
		public static CouponViewHolder create(Context context) {
			OrderDetailsCouponCell cell = new OrderDetailsCouponCell(context);
			return new CouponViewHolder(cell);
		}
		
		public void bind(OrderDetails order) {
			cell.bind(order);
		}
	}
}
