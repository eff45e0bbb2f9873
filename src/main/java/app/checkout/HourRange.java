/*
 * Models day-of-week time ranges whose times are encoded as integers of the form hour*100+minute,
 * so 1730 means 17:30. fromJsonArray turns a JSON array of days into seven lists indexed from
 * Sunday as 0. todayIndex returns the same indexing and dayName reads it, and each HourRange
 * records which day list and row it came from. formatTime splits an encoded value with hourOf and
 * minuteOf and renders it through DateUtils. getFromTime, getToTime and getRangeText all use it,
 * and it returns an empty string for negative values or failures.
 */
package app.checkout;

import android.content.Context;

import com.galtadex.owner.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;

import app.util.DateUtils;
import app.util.StringUtils;

public class HourRange implements Serializable
{
    
    // ========================================================================
    // Constants
    // ========================================================================
    
    private static final String     logTag                  = HourRange.class.getSimpleName();
    
    
    
    
    // ========================================================================
    // Instance Members
    // ========================================================================
    
    public int          day,
                        row;
    /**
     * Both ends use the hour*100+minute encoding; a negative value formats as empty text.
     */
    public int          fromHour,
                        toHour;
    
    
    
    
    // ========================================================================
    // Public Methods
    // ========================================================================
    
    public HourRange( int day, int row, int fromHour, int toHour )
    {
        this.day = day;
        this.row = row;
        this.fromHour = fromHour;
        this.toHour = toHour;
    }// public HourRange( int, int, int, int )
    
    
    
    public String getFromTime() {
        
        return formatTime( fromHour );
    }
    
    public String getRangeText() {
        
        String
            fromTime = getFromTime(),
            toTime = getToTime();
        
        // If either side is blank, for example because toHour is -1, the whole text is empty
        // instead of showing one side alone.
        if( fromTime == null || fromTime.trim().length() == 0 || toTime == null || toTime.trim().length() == 0 ) {  return "";  }
        return String.format( Locale.US, "%s - %s", fromTime, toTime );
    }
    
    
    
    public String getToTime() {
        
        return formatTime( toHour );
    }// public String getToTime()
    
    
    
    // ========================================================================
    // Utility Methods
    // ========================================================================
    
    public static int todayIndex()
    {
        // Maps Calendar's Sunday-first constants onto 0..6, so the result indexes the lists from
        // fromJsonArray and dayName directly.
        switch( Calendar.getInstance().get( Calendar.DAY_OF_WEEK ) )
        {
            case Calendar.SUNDAY: return 0;
            case Calendar.MONDAY: return 1;
            case Calendar.TUESDAY: return 2;
            case Calendar.WEDNESDAY: return 3;
            case Calendar.THURSDAY: return 4;
            case Calendar.FRIDAY: return 5;
            case Calendar.SATURDAY: return 6;
            default: return -1;
        }
    }// public static int todayIndex()
    
    
    public static String dayName( Context c, int dayIndex )
    {
        // Any index outside 0..6, including -1 from todayIndex, yields an empty name.
        switch( dayIndex )
        {
            case 0: return StringUtils.getStringResource( c, R.string.sunday );
            case 1: return StringUtils.getStringResource( c, R.string.monday );
            case 2: return StringUtils.getStringResource( c, R.string.tuesday );
            case 3: return StringUtils.getStringResource( c, R.string.wednesday );
            case 4: return StringUtils.getStringResource( c, R.string.thursday );
            case 5: return StringUtils.getStringResource( c, R.string.friday );
            case 6: return StringUtils.getStringResource( c, R.string.saturday );
            default:
                return "";
        }// switch
    }
    
    
    /**
     * Integer division and remainder split the encoding: 1745 gives hour 17 and minute 45.
     */
    public static int hourOf( int numericHint ) {  return numericHint / 100;  }
    public static int minuteOf( int numericHint )  {  return numericHint % 100;  }
    
    
    public static ArrayList<ArrayList<HourRange>> fromJsonArray( JSONArray jItems )
    {
        ArrayList<ArrayList<HourRange>> items = new ArrayList<>();
        // All seven day lists exist up front, so callers can index 0..6 even when the input is
        // null, short or unparsable.
        for( int i = 0; i < 7; i++ ) {  items.add( new ArrayList<HourRange>() );  }
        
        // One try wraps the whole parse. A null array, a non-integer value or an eighth day stops
        // parsing, and the lists filled so far are returned.
        try
        {
            JSONArray jDay;
            for( int i = 0, count = jItems.length(), rowIndex; i < count; i++ )
            {
                jDay = jItems.optJSONArray( i );
                // Days that are not arrays, or that hold fewer than two values, stay empty.
                if( jDay != null && jDay.length() >= 2 )
                {
                    // Each day holds flat pairs of from/to values; every pair is one row
                    rowIndex = 0;
                    // The bound length-1 drops a trailing unpaired value. For example,
                    // [900,1700,1800] yields only row 0 (900 to 1700), while [900,1700,1800,2200]
                    // yields rows 0 and 1.
                    for( int ii = 0, dayCount = jDay.length() - 1; ii < dayCount; ii += 2, rowIndex++ ) {  items.get( i ).add( new HourRange( i, rowIndex, jDay.getInt( ii ), jDay.getInt( ii + 1 ) ) );  }
                }// if
            }// for
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
        
        return items;
    }// public static ArrayList<ArrayList<HourRange>> fromJsonArray( JSONArray jItems )
    
    
    public static String formatTime( int numericHint )
    {
        // Negative values are never formatted.
        if( numericHint < 0 ) {  return "";  }
        
        try
        {
            // The calendar starts at the current date and time; only hour, minute and second are
            // replaced before formatting.
            Calendar calendar = new GregorianCalendar();
            // GregorianCalendar is lenient by default, so an out-of-range part such as minute 75
            // from 975 rolls over instead of throwing.
            calendar.set( Calendar.HOUR_OF_DAY, hourOf( numericHint ) );
            calendar.set( Calendar.MINUTE, minuteOf( numericHint ) );
            calendar.set( Calendar.SECOND, 0 );
            return DateUtils.formatClockTime( calendar.getTime() );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return "";
        }// try, catch
    }// public static String formatTime( int numericHint )
    
    
    
    
    // ========================================================================
    // Private Methods
    // ========================================================================
    
    
    private HourRange(){}
    
}// public class HourRange implements Serializable
