/*
 * Turns Dates into display strings and server strings, reads server strings back into Dates, and
 * compares dates by day. Every format and parse call builds its own SimpleDateFormat with
 * Locale.US, so no formatter object is shared between calls or threads. Patterns are read and
 * written in the default time zone, and the day boundaries use a Calendar in that same zone. The
 * comparisons isSameDay, isToday and endOfDay all rest on startOfDay.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting. The server sends date-times as "yyyy-MM-dd'T'HH:mm:ss", dates as
 * "yyyy-MM-dd" and times of day as "HH:mm", all in local time.
 */
public class DateUtils {

    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String ISO_DATE = "yyyy-MM-dd";
    private static final String HOUR_MINUTE = "HH:mm";

    /**
     * Locale.US keeps month names and AM/PM in English whatever the default locale is.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * A null, empty or unreadable text gives null. Text after the pattern (fractions of a second)
     * is ignored.
     */
    private static Date parse(String pattern, String text) {
        // The text is trimmed first, so whitespace alone also gives null.
        if (text == null || text.trim().length() == 0)
            return null;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over rather
            // than failing: month 13 of 2024 reads as January 2025.
            return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // formatting for display -------------------------------------------------------------------

    /** "03/25/2024" */
    public static String formatSlashDate(Date date) {
        return format("MM/dd/yyyy", date);
    }

    /** "5:30 PM" */
    public static String formatClockTime(Date date) {
        return format("h:mm a", date);
    }

    /** "Mar 25, 2024" */
    public static String formatMediumDate(Date date) {
        return format("MMM d, yyyy", date);
    }

    /** "March 25, 2024" */
    public static String formatLongDate(Date date) {
        return format("MMMM d, yyyy", date);
    }

    /** "03/25/2024 5:30 PM" */
    public static String formatDateAndTime(Date date) {
        return format("MM/dd/yyyy h:mm a", date);
    }

    /**
     * Minutes after midnight as a clock time, 1050 gives "5:30 PM".
     */
    public static String formatMinutesOfDay(int minutesOfDay) {
        // The calendar starts at the current moment, so only hour and minute are set. Seconds stay
        // as they are, but the pattern drops them. Trace: 1050 / 60 = 17 and 1050 % 60 = 30, which
        // gives 17:30. Values outside the day roll over: 1500 gives 25:00, shown as "1:00 AM".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minutesOfDay / 60);
        calendar.set(Calendar.MINUTE, minutesOfDay % 60);
        return formatClockTime(calendar.getTime());
    }

    /** "45 min", "1 hr 15 min" */
    public static String formatDuration(long minutes) {
        // 75 gives 1 and 15, so "1 hr 15 min"; 60 gives "1 hr"; 0 gives "0 min".
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours == 0)
            return String.format(Locale.US, "%d min", rest);
        if (rest == 0)
            return String.format(Locale.US, "%d hr", hours);
        return String.format(Locale.US, "%d hr %d min", hours, rest);
    }

    /** "45 minutes", "1 hour 15 minutes" */
    public static String formatDurationLong(long minutes) {
        long hours = minutes / 60;
        long rest = minutes % 60;
        // Only exactly 1 is singular; 0 gives "0 minutes". The minute part is built first because
        // it is also the whole answer when there are no hours.
        String minutePart = String.format(Locale.US, "%d %s", rest, rest == 1 ? "minute" : "minutes");
        if (hours == 0)
            return minutePart;
        String hourPart = String.format(Locale.US, "%d %s", hours, hours == 1 ? "hour" : "hours");
        // 120 gives "2 hours"; 61 gives "1 hour 1 minute".
        return rest == 0 ? hourPart : hourPart + " " + minutePart;
    }

    // formatting for the server ----------------------------------------------------------------

    public static String formatIsoDateTime(Date date) {
        return format(ISO_DATE_TIME, date);
    }

    public static String formatIsoDate(Date date) {
        return format(ISO_DATE, date);
    }

    /** The date alone, as request bodies send it. */
    public static String formatDate(Date date) {
        // Gives the same text as formatIsoDate.
        return format(ISO_DATE, date);
    }

    public static String formatHourMinute(Date date) {
        return format(HOUR_MINUTE, date);
    }

    // parsing ----------------------------------------------------------------------------------

    public static Date parseIsoDateTime(String text) {
        return parse(ISO_DATE_TIME, text);
    }

    public static Date parseIsoDate(String text) {
        return parse(ISO_DATE, text);
    }

    /** "HH:mm" on 1 January 1970. */
    public static Date parseTime(String text) {
        return parse(HOUR_MINUTE, text);
    }

    // day boundaries and comparisons -----------------------------------------------------------

    /** Midnight at the start of the date's day. */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The last millisecond of the date's day. */
    public static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Adding a calendar day from midnight, instead of 24 hours, finds the next midnight even
        // on days a clock change makes shorter or longer; one millisecond back is the end.
        calendar.setTime(startOfDay(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /** Null dates throw; callers catch. */
    public static boolean isAfter(Date date, Date other) {
        return date.getTime() > other.getTime();
    }

    public static boolean isBefore(Date date, Date other) {
        return date.getTime() < other.getTime();
    }

    public static boolean isSameInstant(Date date, Date other) {
        return date.getTime() == other.getTime();
    }

    public static boolean isSameDay(Date date, Date other) {
        // Both dates are cut to their local midnight, so any two times in the same local day
        // match.
        return startOfDay(date).getTime() == startOfDay(other).getTime();
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isThisYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTime replaces the calendar's moment with the given
        // date.
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == thisYear;
    }
}
