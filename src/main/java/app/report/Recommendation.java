package app.report;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.chart.ChartData;
import app.util.DateUtils;
import app.util.JsonUtils;

/**
 * A recommended menu item with how often it was recommended on each date. Counts are filtered
 * by date on the device.
 */
public class Recommendation extends RecommendationRow {

    private String menuItemName;
    private ArrayList<Date> dates = new ArrayList<>();
    private ArrayList<Integer> counts = new ArrayList<>();

    private Recommendation() {
    }

    /**
     * CountList entries whose Date can not be read are skipped.
     */
    private static Recommendation fromJson(JSONObject json) {
        if (json != null) {
            Recommendation recommendation = new Recommendation();
            recommendation.menuItemName = JsonUtils.optString(json, "MenuItemName");
            JSONArray countList = json.optJSONArray("CountList");
            if (countList != null) {
                for (int i = 0; i < countList.length(); i++) {
                    JSONObject entry = countList.optJSONObject(i);
                    Date date = (entry != null) ? DateUtils.parseIsoDate(JsonUtils.optString(entry, "Date")) : null;
                    if (date != null) {
                        recommendation.dates.add(date);
                        recommendation.counts.add(entry.optInt("Count", 0));
                    }
                }
            }
            return recommendation;
        } else {
            return null;
        }
    }

    /**
     * Server order is kept. Non-object entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<Recommendation> fromJsonArray(JSONArray array) {
        ArrayList<Recommendation> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Recommendation recommendation = fromJson(array.optJSONObject(i));
                if (recommendation != null) {
                    result.add(recommendation);
                }
            }
        }
        return result;
    }

    /**
     * The days of the time frame, oldest first and ending today, each at midnight. The open range
     * gives null, which means every date.
     */
    public static ArrayList<Date> datesForTimeFrame(TimeFrame timeFrame) {
        if (timeFrame == null || timeFrame.days < 0) {
            return null;
        }
        ArrayList<Date> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.startOfDay(new Date()));
        calendar.add(Calendar.DAY_OF_MONTH, -(timeFrame.days - 1));
        for (int i = 0; i < timeFrame.days; i++) {
            result.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    public static ArrayList<Date> getDates(TimeFrame timeFrame) {
        return datesForTimeFrame(timeFrame);
    }

    /**
     * Count on one day; days without data count 0.
     */
    private int countForDay(Date day) {
        int count = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (DateUtils.isSameDay(dates.get(i), day)) {
                count += counts.get(i);
            }
        }
        return count;
    }

    /**
     * Sum over the given days; null means every date.
     */
    public int countForDates(ArrayList<Date> days) {
        int count = 0;
        if (days == null) {
            for (Integer value : counts) {
                count += value;
            }
        } else {
            for (Date day : days) {
                count += countForDay(day);
            }
        }
        return count;
    }

    public int getTotal(ArrayList<Date> days) {
        return countForDates(days);
    }

    /**
     * One bar per day. Null days chart every date of the data, oldest first.
     */
    public ChartData createSeries(ArrayList<Date> days) {
        List<Date> chartDays = days;
        if (chartDays == null) {
            chartDays = new ArrayList<>();
            for (Date date : dates) {
                Date day = DateUtils.startOfDay(date);
                if (!chartDays.contains(day)) {
                    chartDays.add(day);
                }
            }
            Collections.sort(chartDays);
        }
        List<String> labels = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        for (Date day : chartDays) {
            labels.add(DateUtils.formatSlashDate(day));
            values.add(countForDay(day));
        }
        return new ChartData(labels, values);
    }

    public String getName() {
        return menuItemName;
    }

    public String getItemName() {
        return menuItemName;
    }
}
