/*
 * Inflates an estimate cell holding a header, a value text, recommended-estimate buttons and a
 * drop-down picker, and styles the two texts. Only the constructor exists: the child views are
 * kept in fields but nothing here binds data to them, and the cell sets no layout params on
 * itself.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMDropDownPicker;

import app.style2.Theme;

public class OrderDetailsEstimateCell extends LinearLayout {
	private static final String TAG = OrderDetailsEstimateCell.class.getSimpleName();
	private ViewGroup rootView;
	private TextView headerTextView;
	private TextView valueTextView;
	private RecommendedEstimateButtonsView recommendedButtonsView;
	private BMDropDownPicker dropDownPicker;
	
	public OrderDetailsEstimateCell(Context context) {
		super(context);
		View.inflate(context, R.layout.order_details_estimate_cell, this);
		
		rootView = (ViewGroup) findViewById(R.id.rootVG);
		headerTextView = (TextView) findViewById(R.id.headerTV);
		valueTextView = (TextView) findViewById(R.id.valueTV);
		recommendedButtonsView = (RecommendedEstimateButtonsView) findViewById(R.id.recommendedEstimateButtonsView);
		dropDownPicker = (BMDropDownPicker) findViewById(R.id.dropDownPicker);
		
		Theme.applyMediumTypeface(headerTextView);
		headerTextView.setTextColor(Theme.getPrimaryColor());
		Theme.applyRegularTypeface(valueTextView);
	}
}
