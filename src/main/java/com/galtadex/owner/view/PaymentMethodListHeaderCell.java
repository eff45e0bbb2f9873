package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

/** This class is intended to render list header for payment method selection */
public class PaymentMethodListHeaderCell extends LinearLayout {
    /**
     * The header holder has no bind step. Its content comes from the layout, and its styling is
     * applied once in the constructor.
     */
    public static class PaymentMethodListHeaderViewHolder extends RecyclerView.ViewHolder {
        private PaymentMethodListHeaderViewHolder(View view) {
            super(view);
        }

        public static PaymentMethodListHeaderViewHolder create(Context context) {
            return new PaymentMethodListHeaderViewHolder(new PaymentMethodListHeaderCell(context));
        }
    }

    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = PaymentMethodListHeaderCell.class.getSimpleName();

    /**
     * Views
     */
    private TextView headerView;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     */
    public PaymentMethodListHeaderCell(Context context) {
        // The header is only inflated and styled here. It takes the full row width and wraps its
        // height so it lines up with the list rows below it.
        super(context);

        // Get view from XML
        inflate(context, R.layout.payment_method_list_header_cell, this);

        // Apply layout params
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Get views
        this.headerView = (TextView) this.findViewById(R.id.headerTV);

        // Setup theme
        Theme.applyMediumTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getStrokeColor());
    }
}
