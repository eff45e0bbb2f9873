/*
 * Styles the message view for an order-details page that has nothing to list. The constructor
 * inflates the layout, stretches the cell to full width, and sets the message's typeface and
 * color. It has no bind method, so no message text is set here.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class OrderDetailsEmptyPageMessageCell extends LinearLayout {
	private static final String TAG = OrderDetailsEmptyPageMessageCell.class.getSimpleName();
	private TextView messageTextView;
	
	public OrderDetailsEmptyPageMessageCell(Context context) {
		super(context);
		View.inflate(context, R.layout.order_details_empty_page_message_cell, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		messageTextView = (TextView) findViewById(R.id.messageTV);
		
		Theme.applyRegularTypeface(messageTextView);
		messageTextView.setTextColor(Theme.getTaupeColor());
	}
}
