/*
 * Shows an order's chargeback amount and date as label/value rows under a header inside a
 * RecyclerView item. The constructor inflates the layout and sets the header's text and background
 * color once. bind rebuilds the rows from the order's chargeback info on every call, or collapses
 * the root view when the order has none. ChargebackInfoViewHolder creates the cell itself and
 * forwards bind, so its item view is always this cell type.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.StringUtils;

public class OrderDetailsChargebackInfoCell extends LinearLayout {
	private static final String TAG = OrderDetailsChargebackInfoCell.class.getSimpleName();
	private ViewGroup rootView;
	private OrderDetailsHeaderView headerView;
	private LinearLayout containerLayout;
	
	public OrderDetailsChargebackInfoCell(Context context) {
		super(context);
		View.inflate(context, R.layout.order_details_chargeback_info_cell, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		rootView = (ViewGroup) findViewById(R.id.rootVG);
		headerView = (OrderDetailsHeaderView) findViewById(R.id.header);
		containerLayout = (LinearLayout) findViewById(R.id.chargebackInfoContainerLayout);
		
		headerView.setBGColor(Color.parseColor("#4a4a4a"));
		headerView.setText(StringUtils.getStringResource(getContext(), R.string.chargeback_details));
	}
	
	/**
	 * Builds one horizontal row. The name keeps its natural width on the left. The value gets zero
	 * width with weight 1, so it fills the remaining space and its right gravity pushes the text
	 * to the far edge. Rows are spaced by an 8 dp bottom margin, converted for screen density.
	 */
	private View createRow(String name, String value) {
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = DeviceInfo.scaleByDensity(8);
		layout.setLayoutParams(lp);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView tvName = new TextView(getContext());
		tvName.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		Theme.applyRegularTypeface(tvName);
		tvName.setTextColor(Theme.getStrokeColor());
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvName.setGravity(Gravity.LEFT);
		tvName.setText(name);
		
		TextView tvValue = new TextView(getContext());
		LinearLayout.LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		valueParams.weight = 1.0f;
		tvValue.setLayoutParams(valueParams);
		Theme.applyMediumTypeface(tvValue);
		tvValue.setTextColor(Theme.getStrokeColor());
		tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvValue.setGravity(Gravity.RIGHT);
		tvValue.setText(value);
		
		layout.addView(tvName);
		layout.addView(tvValue);
		
		return layout;
	}
	
	/**
	 * Static, so a caller can decide whether to include a chargeback item before any cell exists;
	 * true only when the order is non-null and has non-null chargeback info.
	 */
	public static boolean hasChargeback(OrderDetails order) {
		return (order != null && order.getChargebackInfo() != null);
	}
	
	public void bind(OrderDetails order) {
		try {
			if(hasChargeback(order)) {
				rootView.setVisibility(View.VISIBLE);
				// A recycled cell may still hold rows from an earlier order, so they are removed
				// first; otherwise each bind would append two more rows to the old ones.
				containerLayout.removeAllViews();
				if(order.getChargebackInfo() != null) {
					containerLayout.addView(createRow(StringUtils.getStringResource(getContext(), R.string.chargeback_amount), CurrencyUtils.formatCurrencyWithSymbol(order.getChargebackInfo().getChargebackAmount())));
					containerLayout.addView(createRow(StringUtils.getStringResource(getContext(), R.string.chargeback_date), DateUtils.formatDateAndTime(order.getChargebackInfo().getChargebackDate())));
				}
			} else {
				rootView.setVisibility(View.GONE);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static class ChargebackInfoViewHolder extends RecyclerView.ViewHolder {
		private OrderDetailsChargebackInfoCell cell;
		
		/**
		 * The constructor is private, so create is the only way to build a holder; that guarantees
		 * the view is an OrderDetailsChargebackInfoCell and this cast holds.
		 */
		private ChargebackInfoViewHolder(View view) {
			super(view);
			this.cell = (OrderDetailsChargebackInfoCell) view;
		}
		
		public static ChargebackInfoViewHolder create(Context context) {
			OrderDetailsChargebackInfoCell cell = new OrderDetailsChargebackInfoCell(context);
			return new ChargebackInfoViewHolder(cell);
		}
		
		public void bind(OrderDetails order) {
			cell.bind(order);
		}
	}
}
