/*
 * Displays the order's phone PIN under a "confirmation code" header inside a RecyclerView item.
 * Whether the block is visible depends on a restaurant setting read from the app's account, not on
 * the order itself. ConfirmationCodeViewHolder creates the cell and forwards bind.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.StringUtils;

public class OrderDetailsConfirmationCodeCell extends LinearLayout {
	private static final String TAG = OrderDetailsConfirmationCodeCell.class.getSimpleName();
	private ViewGroup rootView;
	private OrderDetailsHeaderView headerView;
	private TextView codeTextView;
	
	public OrderDetailsConfirmationCodeCell(Context context) {
		super(context);
		View.inflate(context, R.layout.order_details_confirmation_code_cell, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		rootView = (ViewGroup) findViewById(R.id.rootVG);
		headerView = (OrderDetailsHeaderView) findViewById(R.id.confirmationCodeHeader);
		codeTextView = (TextView) findViewById(R.id.confirmationCodeTV);
		
		headerView.setText(StringUtils.getStringResource(getContext(), R.string.confirmation_code));
		headerView.setBGColor(Color.parseColor("#808080"));
		
		Theme.applyMediumTypeface(codeTextView);
		codeTextView.setTextColor(Theme.getStrokeColor());
	}
	
	public void bind(OrderDetails order) {
		try {
			// The PIN text is set before visibility is decided, so even a hidden cell holds the
			// current order's PIN. If the order info or the account-to-restaurant chain throws,
			// the exception is printed and visibility stays as the previous bind left it.
			codeTextView.setText(order.getOrderInfo().getPhonePinNumber());
			boolean showConfirmationCode = App.getInstance().account.getRestaurant().isPhoneVerificationInputPinNumber();
			rootView.setVisibility(showConfirmationCode ? View.VISIBLE : View.GONE);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public static class ConfirmationCodeViewHolder extends RecyclerView.ViewHolder {
		private OrderDetailsConfirmationCodeCell cell;
		
		/**
		 * The cast holds because create, the only way to build this holder, always passes an
		 * OrderDetailsConfirmationCodeCell.
		 */
		private ConfirmationCodeViewHolder(View view) {
			super(view);
			this.cell = (OrderDetailsConfirmationCodeCell) view;
		}
		
		public static ConfirmationCodeViewHolder create(Context context) {
			OrderDetailsConfirmationCodeCell cell = new OrderDetailsConfirmationCodeCell(context);
			return new ConfirmationCodeViewHolder(cell);
		}
		
		public void bind(OrderDetails order) {
			cell.bind(order);
		}
	}
}
