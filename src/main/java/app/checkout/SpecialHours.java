package app.checkout;

import android.content.Context;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;
import app.util.StringUtils;

/**
 * One special-hours entry: a calendar date plus an open and a close time. All three fields stay
 * null until they are set by the setters or by fromJson. toJson and getValidationError treat any
 * null field as an incomplete entry.
 */
public class SpecialHours implements Serializable
{
    
    // ========================================================================
    // Constants
    // ========================================================================
    
    private static final String logTag = SpecialHours.class.getSimpleName();
    
    
    
    
    // ========================================================================
    // Instance Members
    // ========================================================================
    
    private Date            date;
    private Date            openTime,
                            closeTime;
    
    
    
    
    // ========================================================================
    // Setters & Getters
    // ========================================================================
    
    
    public Date getCloseTime()  {  return closeTime;  }
    public Date getDate()  {  return date;  }
    public Date getOpenTime()  {  return openTime;  }
    
    
    
    
    // ========================================================================
    // Public Methods
    // ========================================================================
    
    /**
     * Determine whether or not this special hours matches that of the one given. When all
     * fields contain the exact same data, it will be considered to be matched. Otherwise,
     * it won't be. Exception will be remapped into {@code false}.
     * 
     * @param incoming      (Required) The incoming special hours to check against.
     * @return              If the incoming special hours is the one, this will be {@code true};
     *                      otherwise, {@code false}. Exception will also be remapped into {@code false}.
     */
    public boolean matches( SpecialHours incoming )
    {
        boolean matches = false;
        try
        {
            // All three fields must match for a true result. A null incoming returns false without
            // touching any field.
            if( incoming != null ) {  matches = DateUtils.isSameInstant( date, incoming.date ) && DateUtils.isSameInstant( openTime, incoming.openTime ) && DateUtils.isSameInstant( closeTime, incoming.closeTime );  }
        }
        catch( Exception ex )
        {
            // A failure inside DateUtils becomes "not matching" rather than propagating. Callers
            // such as contains and withRemoved therefore never see it.
            ex.printStackTrace();
            matches = false;
        }
        return matches;
    }// public boolean matches( SpecialHours )
    
    
    /**
     * Builds zero-padded "HH:mm" text, e.g. 9 and 5 give "09:05". Locale.US keeps the digits
     * ASCII, so parseTime sees the same pattern on every device locale.
     */
    public void setCloseTime( int hour, int minute ) {  closeTime = DateUtils.parseTime( String.format( Locale.US, "%02d:%02d", hour, minute ) );  }
    /**
     * The month is zero-based as in GregorianCalendar, so 0 is January. The time of day is
     * midnight local time.
     */
    public void setDate( int year, int month, int date )  {  this.date = new GregorianCalendar( year, month, date ).getTime();  }
    public void setOpenTime( int hour, int minute )  {  openTime = DateUtils.parseTime( String.format( Locale.US, "%02d:%02d", hour, minute ) );  }
    
    
    
    
    // ========================================================================
    // Utility Methods
    // ========================================================================
    
    /**
     * Determine whether or not this list contains the matching item. Exception will also be
     * remapped into {@code false} for safety.
     * 
     * @param specialHours      (Required) The list of special hours to search
     * @param matchTarget       (Required) The target to match for. This default to use {@link SpecialHours#matches( SpecialHours )}
     *                          method.
     * @return                  When the match is found, this will be {@code true}; otherwise,
     *                          {@code false} will be returned when null/illegal argument given,
     *                          or exception is thrown.
     */
    public static boolean contains( ArrayList<SpecialHours> specialHours, SpecialHours matchTarget )
    {
        boolean contains = false;
        try
        {
            // A null list or null target yields false. The loop stops at the first matching entry.
            if( specialHours != null && matchTarget != null ) 
                for( SpecialHours singleSpecialHours : specialHours )
                    if( singleSpecialHours.matches( matchTarget ) )
                    {
                        contains = true;
                        break;
                    }// for, if
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            contains = false;
        }// try, catch
        return contains;
    }// public static boolean contains( ArrayList<SpecialHours>, SpecialHours )
    
    
    /**
     * Returns a new list and never changes originals; the copy is shallow, so the elements are
     * shared. There is no duplicate check here. A null toAdd returns an unsorted copy.
     */
    public static ArrayList<SpecialHours> withAdded( ArrayList<SpecialHours> originals, SpecialHours toAdd )
    {
        ArrayList<SpecialHours> updated = new ArrayList<>();
        try
        {
            if( originals != null ) {  updated = new ArrayList<>( originals );  }
            if( toAdd != null )
            {
                updated.add( toAdd );
                // Re-sorting keeps the result in the same date order that fromJsonArray produces.
                sortByDate( updated );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
        return updated;
    }// public static ArrayList<SpecialHours> withAdded( ArrayList<SpecialHours> originals, SpecialHours toAdd )
    
    
    /**
     * Returns a new list and never changes originals. Only the first entry that matches toRemove
     * is dropped.
     */
    public static ArrayList<SpecialHours> withRemoved( ArrayList<SpecialHours> originals, SpecialHours toRemove )
    {
        ArrayList<SpecialHours> updated = new ArrayList<>();
        try
        {
            if( originals != null ) {  updated = new ArrayList<>( originals );  }
            if( toRemove != null )
            {
                for( SpecialHours singleSpecialHours : updated )
                {
                    if( singleSpecialHours.matches( toRemove ) )
                    {
                        // The break is required. Removing from the list being walked by for-each
                        // and then continuing would throw ConcurrentModificationException.
                        updated.remove( singleSpecialHours );
                        break;
                    }// if
                }// for
                sortByDate( updated );
            }// if
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
        return updated;
    }// public static ArrayList<SpecialHours> withRemoved( ArrayList<SpecialHours> originals, SpecialHours toRemove )
    
    
    
    /**
     * Only a null json gives null. Missing keys are not rejected; each field holds whatever
     * DateUtils parses from JsonUtils.optString.
     */
    private static SpecialHours fromJson( JSONObject json )
    {
        if( json != null )
        {
            SpecialHours specialHours = new SpecialHours();
            specialHours.date = DateUtils.parseIsoDate( JsonUtils.optString( json, "ClosingDate" ) );
            specialHours.openTime = DateUtils.parseTime( JsonUtils.optString( json, "OpenTime" ) );
            specialHours.closeTime = DateUtils.parseTime( JsonUtils.optString( json, "CloseTime" ) );
            return specialHours;
        }
        return null;
    }
    
    
    public static ArrayList<SpecialHours> fromJsonArray( JSONArray jArray )
    {
        ArrayList<SpecialHours> result = new ArrayList<>();
        if( jArray != null )
        {
            SpecialHours specialHours;
            for( int i = 0, count = jArray.length(); i < count; i++ )
            {
                // optJSONObject yields null for entries that are not objects, and those entries
                // are skipped.
                specialHours = fromJson( jArray.optJSONObject( i ) );
                if( specialHours != null ) {  result.add( specialHours );  }
            }// for
        }// if
        // The result is always a list, empty for a null or empty array, and always sorted by date.
        sortByDate( result );
        return result;
    }// public static ArrayList<SpecialHours> fromJsonArray( JSONArray jArray )
    
    
    public static JSONObject toJson( ArrayList<SpecialHours> specialHours )
    {
        try
        {
            JSONArray jItems = new JSONArray();
            JSONObject jSingle;
            if( specialHours != null )
                for( SpecialHours singleSpecialHours : specialHours )
                    if( singleSpecialHours.date != null && singleSpecialHours.openTime != null && singleSpecialHours.closeTime != null )
                    {
                        jSingle = new JSONObject();
                        jSingle.put( "ClosingDate", DateUtils.formatIsoDate( singleSpecialHours.date ) );
                        jSingle.put( "OpenTime", DateUtils.formatHourMinute( singleSpecialHours.openTime ) );
                        jSingle.put( "CloseTime", DateUtils.formatHourMinute( singleSpecialHours.closeTime ) );
                        jItems.put( jSingle );
                    }
            // Items are wrapped under "SpecialHoursInfoList". A null or empty list still sends an
            // empty array.
            jSingle = new JSONObject();
            jSingle.put( "SpecialHoursInfoList", jItems );
            return jSingle;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            // On failure the object lacks the "SpecialHoursInfoList" key entirely.
            return new JSONObject();
        }// try, catch
    }// public static JSONObject toJson( ArrayList<SpecialHours> specialHours )
    
    
    
    /**
     * Sorts in place, ascending by date only. Collections.sort is stable, so entries on the same
     * date keep their relative order.
     */
    private static void sortByDate( ArrayList<SpecialHours> specialHours )
    {
        try
        {
            if( specialHours != null ) {  Collections.sort( specialHours, new Comparator<SpecialHours>() {
                @Override
                public int compare( SpecialHours firstSpecialHours, SpecialHours secondSpecialHours )
                {
                    try
                    {
                        // Open and close times are ignored. A comparison that throws is treated as
                        // equal.
                        if( DateUtils.isAfter( firstSpecialHours.date, secondSpecialHours.date ) ) {  return  1;  }
                        if( DateUtils.isBefore( firstSpecialHours.date, secondSpecialHours.date ) ) {  return -1;  }
                    }
                    catch( Exception ex )
                    {
                        ex.printStackTrace();
                    }// try, catch
                    return 0;
                }// public int compare( SpecialHours, SpecialHours )
            } );  }// if, sort, inner class
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }// private static void sortByDate( ArrayList<SpecialHours> specialHours )
    
    
    
    
    // ========================================================================
    // Inner Types
    // ========================================================================
    
    public static interface ValidationCallback
    {
        /**
         * Called by getValidationError. onIncomplete fires at most once per call, however many
         * fields are missing. onDuplicate fires when the store already holds a matching entry.
         */
        public void onDuplicate();
        public void onIncomplete();
    }// public static interface ValidationCallback
    
    
    
    /**
     * Validate whether or not all required fields are filled with data and return its'
     * error message. This method will also use the current store's special hours
     * to determine whether or not these special hours have already been set up.
     * 
     * @param context       (Required) A context for getting string resources.
     * @param callback      (Optional) Notified when required fields are missing or
     *                      when these special hours already exist.
     * @return              The error message. It may be an empty string, or contain
     *                      fully formatted error message that can be showed to the user as-is.
     */
    public String getValidationError( Context context, ValidationCallback callback )
    {
        // Each message is appended after its own '\n', so the header is followed by a blank line.
        final StringBuilder errorBuilder = new StringBuilder();
        
        if( date == null )
        {
            errorBuilder.append( '\n' );
            errorBuilder.append( StringUtils.getStringResource( context, R.string.date_must_not_be_empty ) );
        }// if
        if( openTime == null )
        {
            errorBuilder.append( '\n' );
            errorBuilder.append( StringUtils.getStringResource( context, R.string.open_time_must_not_be_empty ) );
        }// if
        if( closeTime == null )
        {
            errorBuilder.append( '\n' );
            errorBuilder.append( StringUtils.getStringResource( context, R.string.close_time_must_not_be_empty ) );
        }// if
        
        // This runs before the duplicate check, so both callbacks can fire in one validation.
        if( callback != null && ( date == null || openTime == null || closeTime == null ) ) {  callback.onIncomplete();  }
        
        // The duplicate check is skipped without notice when no session, store or special-hours
        // list is loaded. It uses matches, so date, open and close time must all be equal.
        if( App.getInstance().account != null && App.getInstance().account.getRestaurant() != null && App.getInstance().account.getRestaurant().getSpecialHoursInfoList() != null )
            if( contains( App.getInstance().account.getRestaurant().getSpecialHoursInfoList(), this ) )
            {
                errorBuilder.append( '\n' );
                errorBuilder.append( StringUtils.getStringResource( context, R.string.you_have_already_setup_these_special_hours ) );
                if( callback != null ) {  callback.onDuplicate();  }
            }// if, if
        
        String errorMessage = errorBuilder.toString();
        // An empty string means valid. A missing date alone gives "<header>:\n\n<date message>".
        if( errorMessage.trim().length() == 0 ) {  return errorMessage;  }
        return StringUtils.getStringResource( context, R.string.validation_please_fix_the_following ) + ":\n" + errorMessage;
    }// public String getValidationError( Context context, ValidationCallback callback )
    
}// public class SpecialHours implements Serializable
