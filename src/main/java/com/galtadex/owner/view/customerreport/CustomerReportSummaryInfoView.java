/*
 * Provides a two-line label/value box built from XML attributes. The constructor styles the label
 * in the medium typeface and the primary color, and the value in the regular typeface and the
 * stroke color. setValues then replaces both texts.
 */
package com.galtadex.owner.view.customerreport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class CustomerReportSummaryInfoView extends LinearLayout
{
    private static final String TAG = CustomerReportSummaryInfoView.class.getSimpleName();

    private TextView headerView;
    private TextView valueView;

    public CustomerReportSummaryInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(context,R.layout.customer_report_summary_info_view,this);

        headerView = findViewById(R.id.headerTV);
        valueView = findViewById(R.id.valueTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(valueView);
        valueView.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Any exception raised while setting the text is printed and swallowed, and the earlier texts
     * stay in place.
     */
    public void setValues(String header,String value)
    {
        try
        {
            headerView.setText(header);
            valueView.setText(value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
