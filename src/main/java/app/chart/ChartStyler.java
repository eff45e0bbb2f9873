/*
 * Gives an XYPlot its shared look with static calls. The labels get the theme's taupe, grids are
 * light grey, origin lines are hidden and backgrounds are white. The legend, title and axis label
 * widgets are removed, and margins and text sizes are scaled by density. labelFont is the bar
 * formatter ChartData uses for its single series: a red fill with a colour-0, that is transparent,
 * border.
 */
package app.chart;

import android.graphics.Color;

import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.XYPlot;

import app.style2.Theme;

import app.util.DeviceInfo;

public class ChartStyler {

    public static void applyStyle(XYPlot plot) {
        try {
            int taupeColor = Theme.getTaupeColor();

            plot.getGraphWidget().getRangeLabelPaint().setColor(taupeColor);
            plot.getGraphWidget().getDomainLabelPaint().setColor(taupeColor);

            int lightGrayColor = Color.parseColor("#CCCCCC");
            plot.getGraphWidget().getDomainGridLinePaint().setColor(lightGrayColor);
            plot.getGraphWidget().getRangeGridLinePaint().setColor(lightGrayColor);

            // The origin lines are made transparent so the zero axes don't draw over the grey
            // grid.
            plot.getGraphWidget().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
            plot.getGraphWidget().getRangeOriginLinePaint().setColor(Color.TRANSPARENT);

            // Set chart background to white
            plot.getBackgroundPaint().setColor(Color.WHITE);

            plot.getGraphWidget().getBackgroundPaint().setColor(Color.WHITE);

            plot.getGraphWidget().getGridBackgroundPaint().setColor(Color.WHITE);
            // A null border paint means no border is drawn around the plot.
            plot.setBorderPaint(null);

            // hide specific plot components
            plot.getLayoutManager().remove(plot.getLegendWidget());
            plot.getLayoutManager().remove(plot.getDomainLabelWidget());
            plot.getLayoutManager().remove(plot.getRangeLabelWidget());
            plot.getLayoutManager().remove(plot.getTitleWidget());

            plot.getGraphWidget().setMarginTop(DeviceInfo.scaleByDensity(10));
            // The bottom margin is the largest, leaving room for the domain labels that ChartData
            // rotates by -45 degrees.
            plot.getGraphWidget().setMarginBottom(DeviceInfo.scaleByDensity(60));
            plot.getGraphWidget().setMarginLeft(DeviceInfo.scaleByDensity(20));
            plot.getGraphWidget().setMarginRight(DeviceInfo.scaleByDensity(10));

            // label text size
            plot.getGraphWidget().getRangeLabelPaint().setTextSize(DeviceInfo.toScaledPixels(12));
            plot.getGraphWidget().getDomainLabelPaint().setTextSize(DeviceInfo.toScaledPixels(12));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is static, so Theme.getRedColor() is read once, when the class loads.
     */
    public static final BarFormatter labelFont = new BarFormatter(Theme.getRedColor(), 0);
}
