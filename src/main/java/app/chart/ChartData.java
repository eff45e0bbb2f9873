/*
 * Holds the x labels and integer y values for a bar chart and draws them into an androidplot
 * XYPlot. renderTo clears the plot and pins the y range from 0 to a rounded top bound chosen by
 * computeRangeBounds. It pins the x range one slot past each end and installs an XLabelFormat that
 * turns x indices back into labels. It then adds the values as a single series styled by
 * ChartStyler.labelFont. Labels are matched to values by index, so the two lists are expected to
 * line up.
 */
package app.chart;

import android.graphics.Paint;

import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeriesRenderer;
import com.androidplot.xy.XYStepMode;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.util.DeviceInfo;

public class ChartData implements Serializable
{
    private static final String TAG = ChartData.class.getSimpleName();

    private List<String> xValueList;
    private List<Integer> yValueList;

    public ChartData(List<String> xValueList, List<Integer> yValueList) {
        this.xValueList = xValueList;
        this.yValueList = yValueList;
    }

    /**
     * Returns {top, step} for the smallest tier that holds maxVal. Zero and negative values fall
     * into the first tier, {5, 1}.
     */
    private int[] computeRangeBounds(int maxVal) {
        int topBound = 100;
        int step = 20;

        if (maxVal <= 5) {
            topBound = 5;
            step = 1;

        } else if (maxVal <= 10) {
            topBound = 10;
            step = 2;

        } else if (maxVal <= 12) {
            topBound = 12;
            step = 2;

        } else if (maxVal <= 14) {
            topBound = 14;
            step = 2;

        } else if (maxVal <= 16) {
            topBound = 16;
            step = 2;

        } else if (maxVal <= 20) {
            topBound = 20;
            step = 4;

        } else if (maxVal <= 25) {
            topBound = 25;
            step = 5;

        } else if (maxVal <= 30) {
            topBound = 30;
            step = 5;

        } else if (maxVal <= 35) {
            topBound = 35;
            step = 5;

        } else if (maxVal <= 40) {
            topBound = 40;
            step = 5;

        } else if (maxVal <= 50) {
            topBound = 50;
            step = 10;

        } else if (maxVal <= 60) {
            topBound = 60;
            step = 10;

        } else if (maxVal <= 70) {
            topBound = 70;
            step = 10;

        } else if (maxVal <= 80) {
            topBound = 80;
            step = 10;

        } else if (maxVal <= 100) {
            topBound = 100;
            step = 20;

        } else {
            // scale down to two digits, compute bounds there and scale back up
            int maxValStrLen = String.format(Locale.US, "%d", maxVal).length();
            // Example: 347 has 3 digits, so shift is 10; ceil(34.7) = 35 gives {35, 5}, scaled up
            // to {350, 50}. For 1234, shift is 100; ceil(12.34) = 13 falls in tier {14, 2}, giving
            // {1400, 200}.
            double shift = Math.pow(10, (maxValStrLen - 2));
            int finalBound[] = computeRangeBounds((int)Math.ceil(maxVal/shift));
            topBound = (finalBound[0] * (int)shift);
            step = (finalBound[1] * (int)shift);
        }

        return new int[] { topBound, step };
    }

    public void renderTo(XYPlot plot) {
        try {
            plot.clear();

            // An empty yValueList makes Collections.max throw. The catch below absorbs this,
            // leaving the plot cleared and not redrawn.
            int bounds[] = computeRangeBounds(Collections.max(yValueList));

            final int topRangeBound = bounds[0];
            final int step = bounds[1];

            // Setting min and max to the same value pins each boundary, so the axis does not
            // autoscale.
            plot.setRangeBottomMin(0);
            plot.setRangeBottomMax(0);

            plot.setRangeTopMin(topRangeBound);
            plot.setRangeTopMax(topRangeBound);

            plot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, step);
            plot.setRangeValueFormat(NumberFormat.getIntegerInstance(Locale.US));

            // Bars sit at indexes 0 to size - 1. A domain from -1 to size leaves one empty slot on
            // each side.
            plot.setDomainLeftMin(-1);
            plot.setDomainLeftMax(-1);
            plot.setDomainRightMin(xValueList.size());
            plot.setDomainRightMax(xValueList.size());

            plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);
            plot.setDomainValueFormat(new XLabelFormat(xValueList));
            plot.getGraphWidget().setDomainLabelOrientation(-45);
            plot.getGraphWidget().getDomainLabelPaint().setTextAlign(Paint.Align.RIGHT);
            plot.getGraphWidget().setDomainLabelVerticalOffset(DeviceInfo.scaleByDensity(7));
            // Aims for about ten labels. Example: 45 bars gives round(4.5) = 5, so every fifth bar
            // is labelled. Three bars gives round(0.3) = 0, which is raised to 1.
            plot.setTicksPerDomainLabel(Math.max(1, Math.round(xValueList.size() / 10f)));

            plot.addSeries(new SimpleXYSeries(yValueList, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, ""), ChartStyler.labelFont);

            // Bars are set to fill their slots, with a one-unit gap between them.
            XYSeriesRenderer fmt = (XYSeriesRenderer) plot.getRenderer(BarRenderer.class);
            if ((fmt != null) && (fmt instanceof BarRenderer)) {
                ((BarRenderer) fmt).setBarWidthStyle(BarRenderer.BarWidthStyle.VARIABLE_WIDTH);
                ((BarRenderer) fmt).setBarGap(1.0F);
            }

            plot.redraw();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
