/*
 * Charts one recommendation's series over a chosen time frame and shows its total. The
 * recommendation arrives as a serializable extra. The time frame starts at the last 7 days and
 * changes through a chooser dialog. refreshChart rebuilds the picker label, the plotted series and
 * the total from one date list, so all three always match the current frame.
 */
package com.galtadex.owner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMDropDownPicker;

import app.chart.ChartStyler;
import app.report.Recommendation;
import app.report.TimeFrame;
import app.style2.Theme;
import app.util.DialogUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ItemRecommendationDetailsActivity extends BaseActivity
{
    private TextView totalHeaderTitle;
    private BMDropDownPicker timeFramePicker;
    private XYPlot plot;
    private TextView totalHeaderView;
    private TextView totalValueView;

    private Recommendation recommendedItem;
    /**
     * The frame used on first display; the chooser's listener replaces it.
     */
    private TimeFrame timeFrame = TimeFrame.LAST_7_DAYS;

    /**
     * A null selection is ignored. Otherwise the frame is stored before redrawing, because
     * refreshChart reads the field.
     */
    private TimeFrame.TimeFrameListener timeFrameListener = new TimeFrame.TimeFrameListener()
    {
        @Override
        public void onTimeFrameSelected(TimeFrame selectedValue)
        {
            if (selectedValue != null)
            {
                try
                {
                    timeFrame = selectedValue;
                    refreshChart();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Dismissing the chooser leaves the time frame and the chart as they were.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
    {
        @Override
        public void onCancel(DialogInterface dialog)
        {
        }
    };

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance, which gets the new recommendation
     * through onNewIntent.
     */
    public static void launch(BaseActivity activity, Recommendation item)
    {
        try
        {
            Intent intent = new Intent(activity, ItemRecommendationDetailsActivity.class);
            intent.putExtra("RecommendedItem", item);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The dates are built once and used for both the series and the total. The total is formatted
     * with Locale.US, so its digits are ASCII whatever the device locale. Any exception is caught
     * and printed, and the earlier chart and total stay.
     */
    private void refreshChart()
    {
        try
        {
            timeFramePicker.setValue(timeFrame.getTitle(this));
            ArrayList<Date> dates = Recommendation.getDates(timeFrame);
            recommendedItem.createSeries(dates).renderTo(plot);
            totalValueView.setText(String.format(Locale.US, "%d", recommendedItem.getTotal(dates)));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * A missing recommendation extra shows an error toast and finishes before any view is styled
     * or charted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_recommendation_details);

        totalHeaderTitle = (TextView) findViewById(R.id.itemNameTV);
        timeFramePicker = (BMDropDownPicker) findViewById(R.id.timeFramePicker);
        plot = (XYPlot) findViewById(R.id.plot);
        totalHeaderView = (TextView) findViewById(R.id.totalHeaderTV);
        totalValueView = (TextView) findViewById(R.id.totalValueTV);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            recommendedItem = (Recommendation) extras.getSerializable("RecommendedItem");
        }

        if (recommendedItem == null)
        {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_recommendation_details));

        Theme.applyMediumTypeface(totalHeaderTitle);
        totalHeaderTitle.setTextColor(Theme.getStrokeColor());
        totalHeaderTitle.setText(recommendedItem.getItemName());

        timeFramePicker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogUtils.showBooleanTimeFrameChooser(ItemRecommendationDetailsActivity.this, true, timeFrame, timeFrameListener, cancelListener);
            }
        });

        ChartStyler.applyStyle(plot);

        Theme.applyMediumTypeface(totalHeaderView);
        totalHeaderView.setTextColor(Theme.getStrokeColor());
        Theme.applyMediumTypeface(totalValueView);
        totalValueView.setTextColor(Theme.getRedColor());

        refreshChart();
    }

    /**
     * An instance brought back by launch charts the item it is handed now.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);

        Recommendation newItem = (Recommendation) intent.getSerializableExtra("RecommendedItem");
        if (newItem != null)
        {
            recommendedItem = newItem;
            // The time frame chosen earlier is kept for the new item.
            totalHeaderTitle.setText(recommendedItem.getItemName());
            refreshChart();
        }
    }
}
