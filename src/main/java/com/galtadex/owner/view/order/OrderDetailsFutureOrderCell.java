/*
 * Builds a fixed banner cell that stretches to its parent's width and shows an
 * OrderDetailsHeaderView labelled with the future-order string on Theme.colorBrick. It has no bind
 * step, so its content is set once at construction.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import app.style2.Theme;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtadex.owner.R;

import app.util.StringUtils;

public class OrderDetailsFutureOrderCell extends LinearLayout {
    private static final String TAG = OrderDetailsFutureOrderCell.class.getSimpleName();

    private OrderDetailsHeaderView header;

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsFutureOrderCell(Context context) {
        super(context);

        View.inflate(context, R.layout.order_details_future_order_cell, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cast relies on the layout's futureOrderHeader being an OrderDetailsHeaderView; its
        // setText trims the label.
        header = (OrderDetailsHeaderView) findViewById(R.id.futureOrderHeader);

        header.setText(StringUtils.getStringResource(getContext(), R.string.future_order));
        header.setBGColor(Theme.colorBrick);
    }
    //</editor-fold>
}
