/*
 * Describes a span of days as a start date, an end date and a range type. Preset types take their
 * dates from the device clock at construction, while the custom type keeps whatever dates the
 * caller passes. getPresetRanges and getDefaultRanges build lists of choices, buildOptions turns
 * such a list into selectable labels by comparing getLabel texts, and the to...Json methods write
 * the two dates as yyyy-MM-dd strings.
 */
package app.marketing;

import android.content.Context;

import com.galtadex.owner.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

import app.util.DateUtils;
import app.util.StringUtils;

/**
 * Date range used to filter report data.
 * - It can be one of the preset ranges: Today, Yesterday, Last 7 Days, Last 30 Days
 * - Or it can be a Custom range.
 */
public class DateRange implements Serializable {
    private static final String TAG = DateRange.class.getSimpleName();

    /**
     * Shared by every JSON method; the US locale keeps digits and field order fixed whatever the
     * device locale, and only the calendar date is written, so the time of day held in the Date
     * values is dropped.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private Date          startDate;
    private Date          endDate;
    private DateRangeType timeFrame;

    /**
     * Returns four presets followed by one custom range whose start and end are both the current
     * moment; buildOptions keeps this order.
     */
    public static ArrayList<DateRange> getPresetRanges() {
        ArrayList<DateRange> dateRanges = new ArrayList<>();
        dateRanges.add(new DateRange(DateRangeType.TODAY));
        dateRanges.add(new DateRange(DateRangeType.YESTERDAY));
        dateRanges.add(new DateRange(DateRangeType.LAST_7_DAYS));
        dateRanges.add(new DateRange(DateRangeType.LAST_30_DAYS));

        // add custom
        DateRange customRange = new DateRange(new Date(), new Date());
        dateRanges.add(customRange);

        return dateRanges;
    }
    /**
     * Builds the same five ranges in the same order as getPresetRanges; each call makes new
     * objects with dates read from the clock at that moment.
     */
    public static ArrayList<DateRange> getDefaultRanges() {
    	 ArrayList<DateRange> dateRanges = new ArrayList<>();
         dateRanges.add(new DateRange(DateRangeType.TODAY));
         dateRanges.add(new DateRange(DateRangeType.YESTERDAY));
         dateRanges.add(new DateRange(DateRangeType.LAST_7_DAYS));
         dateRanges.add(new DateRange(DateRangeType.LAST_30_DAYS));

         // add custom
         DateRange customRange = new DateRange(new Date(), new Date());
         dateRanges.add(customRange);

         return dateRanges;
		
	}
    /**
     * Selection is matched by label text, not by dates: a selected custom range matches the custom
     * entry whatever its dates, while a TODAY range built before midnight no longer matches a
     * TODAY option built after it. Null options give an empty list and a null selection marks
     * nothing.
     */
    public static ArrayList<SelectableItem> buildOptions(Context context, ArrayList<DateRange> options, DateRange selected) {
        ArrayList<SelectableItem> items = new ArrayList<>();

        if (options != null) {
            for (DateRange dateRange : options) {
                String label      = dateRange.getLabel(context);
                boolean isSelected = (selected != null && label.equals(selected.getLabel(context)));

                SelectableItem item = new SelectableItem(label, isSelected);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Always marks the range CUSTOM; null dates are accepted and make the JSON methods return
     * empty objects and getDateRangeText return an empty string.
     */
    public DateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.timeFrame = DateRangeType.CUSTOM;
    }

    /**
     * Both calendars start at the same instant, so start and end share the time of day. CUSTOM,
     * null or any unlisted type leaves both dates at now; if a step throws, the exception is
     * printed and the fields stay null.
     */
    public DateRange(DateRangeType timeFrame) {
        try {
            Date currentDate = new Date();

            GregorianCalendar startCal = new GregorianCalendar();
            GregorianCalendar endCal   = new GregorianCalendar();

            startCal.setTime(currentDate);
            endCal.setTime(currentDate);

            if (timeFrame == DateRangeType.TODAY) {
                // start and end stay at the current date
            } else if (timeFrame == DateRangeType.YESTERDAY) {
                startCal.add(Calendar.DAY_OF_MONTH, -1);
                endCal.add(Calendar.DAY_OF_MONTH, -1);
            } else if (timeFrame == DateRangeType.LAST_7_DAYS) {
                // Moving back six days gives seven calendar days counting today: ending on the
                // 10th gives a start on the 4th.
                startCal.add(Calendar.DAY_OF_MONTH, -6);
            } else if (timeFrame == DateRangeType.LAST_30_DAYS) {
                // Likewise 29 days back gives 30 days including today, so ending on the 30th
                // starts on the 1st.
                startCal.add(Calendar.DAY_OF_MONTH, -29);
            }

            this.startDate = startCal.getTime();
            this.endDate = endCal.getTime();
            this.timeFrame = timeFrame;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DateRangeType getTimeFrame() {
        return timeFrame;
    }

    public boolean isCustom() {
        return this.timeFrame == DateRangeType.CUSTOM;
    }

    public JSONObject toStartEndJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (startDate != null && endDate != null) {
                jsonObject.put("StartDateTime", DATE_FORMAT.format(startDate));
                jsonObject.put("EndDateTime", DATE_FORMAT.format(endDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same dates as toStartEndJson plus CustomerReportsVersion 1, added only when both dates are
     * present.
     */
    public JSONObject toCustomerReportsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (startDate != null && endDate != null) {
                jsonObject.put("StartDateTime", DATE_FORMAT.format(startDate));
                jsonObject.put("EndDateTime", DATE_FORMAT.format(endDate));
                jsonObject.put("CustomerReportsVersion", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same as toStartEndJson plus OrderReportsVersion 1, again only when both dates are set.
     */
    public JSONObject toOrderReportsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (startDate != null && endDate != null) {
                jsonObject.put("StartDateTime", DATE_FORMAT.format(startDate));
                jsonObject.put("EndDateTime", DATE_FORMAT.format(endDate));
                jsonObject.put("OrderReportsVersion", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Gives one date when start and end format the same, as for TODAY or YESTERDAY, otherwise
     * "start - end"; returns an empty string when a date is null or formatting throws.
     */
    public String getDateRangeText() {
        try {
            if (startDate != null && endDate != null) {
                String startDateLabel = DateUtils.formatSlashDate(startDate);
                String endDateLabel   = DateUtils.formatSlashDate(endDate);

                if (startDateLabel.equals(endDateLabel)) {
                    return startDateLabel;
                } else {
                    return String.format(Locale.US, "%s - %s", startDateLabel, endDateLabel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Only TODAY and YESTERDAY carry the date text, so their labels change from day to day; the
     * other presets and CUSTOM return fixed resource strings, and a null type falls back to the
     * bare date text.
     */
    public String getLabel(Context context) {
        if (timeFrame == DateRangeType.TODAY) {
            return String.format(Locale.US, "%s (%s)", StringUtils.getStringResource(context, R.string.today), getDateRangeText());
        } else if (timeFrame == DateRangeType.YESTERDAY) {
            return String.format(Locale.US, "%s (%s)", StringUtils.getStringResource(context, R.string.yesterday), getDateRangeText());
        } else if (timeFrame == DateRangeType.LAST_7_DAYS) {
            return StringUtils.getStringResource(context, R.string.last_7_days);
        } else if (timeFrame == DateRangeType.LAST_30_DAYS) {
            return StringUtils.getStringResource(context, R.string.last_30_days);
        } else if (timeFrame == DateRangeType.CUSTOM) {
            return StringUtils.getStringResource(context, R.string.custom);
        }

        return getDateRangeText();
    }

    public enum DateRangeType {
        // preset ranges
        TODAY,
        YESTERDAY,
        LAST_7_DAYS,
        LAST_30_DAYS,

        CUSTOM
    }

    public interface DateRangeListener {
        public void onDateRangeSelected(DateRange dateRange);
    }

}
