package app.report;

import android.content.Context;

import com.galtadex.owner.R;

import java.util.ArrayList;
import java.util.List;

import app.marketing.SelectableItem;
import app.util.StringUtils;

/**
 * Time frame that recommendation counts are filtered by: the last 7 or 30 days including today,
 * or, where an open range is allowed, every date the data has.
 */
public enum TimeFrame {
    LAST_7_DAYS(7),
    LAST_30_DAYS(30),
    ALL_TIME(-1);

    /**
     * Number of days up to and including today, or -1 for the open range.
     */
    final int days;

    TimeFrame(int days) {
        this.days = days;
    }

    public static List<TimeFrame> getTimeFrames(boolean openRange) {
        List<TimeFrame> timeFrames = new ArrayList<>();
        timeFrames.add(LAST_7_DAYS);
        timeFrames.add(LAST_30_DAYS);
        if (openRange) {
            timeFrames.add(ALL_TIME);
        }
        return timeFrames;
    }

    /**
     * One item per time frame, in the same order, with the selected one checked.
     */
    public static ArrayList<SelectableItem> buildOptions(Context context, List<TimeFrame> options, TimeFrame selected) {
        ArrayList<SelectableItem> items = new ArrayList<>();
        if (options != null) {
            for (TimeFrame timeFrame : options) {
                items.add(new SelectableItem(timeFrame.getLabel(context), timeFrame == selected));
            }
        }
        return items;
    }

    public String getLabel(Context context) {
        if (this == LAST_7_DAYS) {
            return StringUtils.getStringResource(context, R.string.last_7_days);
        } else if (this == LAST_30_DAYS) {
            return StringUtils.getStringResource(context, R.string.last_30_days);
        }
        return StringUtils.getStringResource(context, R.string.all_time);
    }

    public String getTitle(Context context) {
        return getLabel(context);
    }

    public interface TimeFrameListener {
        void onTimeFrameSelected(TimeFrame timeFrame);
    }
}
