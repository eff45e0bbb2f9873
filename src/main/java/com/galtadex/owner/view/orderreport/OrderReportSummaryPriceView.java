/*
 * Lays out one labelled currency amount with an optional third line of extra text. The constructor
 * applies fixed typefaces and theme colors to all three text views, and setValues replaces all
 * three on each call, hiding the extra line when no text is given. setPrice is the shorthand for
 * the case without extra text.
 */
package com.galtadex.owner.view.orderreport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import java.math.BigDecimal;

import app.style2.Theme;

import app.util.CurrencyUtils;

public class OrderReportSummaryPriceView extends LinearLayout {
    private static final String TAG = OrderReportSummaryPriceView.class.getSimpleName();

    private TextView headerView;
    private TextView priceView;
    private TextView additionalValueView;

    public OrderReportSummaryPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.order_report_summary_price_view, this);

        this.headerView = (TextView) this.findViewById(R.id.headerTV);
        this.priceView = (TextView) this.findViewById(R.id.priceTV);
        this.additionalValueView = (TextView) this.findViewById(R.id.additionalValueTV);

        Theme.applyMediumTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(this.priceView);
        this.priceView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(this.additionalValueView);
        this.additionalValueView.setTextColor(Theme.getTaupeColor());
    }

    public void setPrice(String header, BigDecimal price) {
        // Passing null makes setValues hide the extra line and clear it.
        this.setValues(header, price, null);
    }

    public void setValues(String header, BigDecimal price, String additionalValue) {
        try {
            this.headerView.setText(header);
            this.priceView.setText(CurrencyUtils.formatCurrencyWithSymbol(price));
            // Null or all-whitespace text hides the line and empties it, so a reused view never
            // keeps stale text. Otherwise the trimmed text is shown.
            if (additionalValue != null && additionalValue.trim().length() > 0) {
                this.additionalValueView.setVisibility(VISIBLE);
                this.additionalValueView.setText(additionalValue.trim());
            } else {
                this.additionalValueView.setVisibility(GONE);
                this.additionalValueView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides only the price color set in the constructor; the header and extra line keep
     * theirs.
     */
    public void setPriceColor(int color) {
        this.priceView.setTextColor(color);
    }
}
