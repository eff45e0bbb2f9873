/*
 * Represents one store user with contact fields and seven permission flags. It is built from JSON
 * by fromJson or fromJsonArray, from scratch by createEmpty, or duplicated by copyOf, then edited
 * through setters. isSameUser compares contact fields and flags but ignores id and user type, and
 * findMatching uses it to pick the first list entry it accepts. toJsonWithId and toJsonWithoutId
 * serialize through one private toJson. getValidationError and getPermissionSummary build
 * user-facing text from string resources.
 */
package app.checkout;

import android.content.Context;
import android.text.SpannableString;

import com.galtadex.owner.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.style2.Theme;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.StringUtils;

public class StoreUser implements Serializable
{
    
    // ========================================================================
    // Constants
    // ========================================================================
    
    private static final String     logTag                      = StoreUser.class.getSimpleName();
    
    
    
    // ========================================================================
    // Instance Members
    // ========================================================================
    
    private long            id;
    /**
     * isOwner is true only for 1; fromJson defaults this to -1 and createEmpty sets 2.
     */
    private int             userTypeID;
    
    private String          name,
                            phoneNumber,
                            email;
    
    /**
     * Each flag is read by getPermissionSummary, compared in isSameUser, written by toJson, copied
     * by copyOf and parsed by fromJson. A new flag needs all five places updated.
     */
    private boolean         allowPerformOrderAction, allowEditImages, allowEditItems,
                            allowManageOrderFeedback, allowManageBilling, allowViewInbox,
                            allowViewCreditCard;
    
    
    // ========================================================================
    // Setters & Getters
    // ========================================================================
    
    public void setAllowEditImages( boolean allowEditImages ) {  this.allowEditImages = allowEditImages;  }
    public void setAllowEditItems( boolean allowEditItems ) {  this.allowEditItems = allowEditItems;  }
    public void setAllowManageBilling( boolean allowManageBilling ) {  this.allowManageBilling = allowManageBilling;  }
    public void setAllowManageOrderFeedback( boolean allowManageOrderFeedback ) {  this.allowManageOrderFeedback = allowManageOrderFeedback;  }
    public void setAllowPerformOrderAction( boolean allowPerformOrderAction ) {  this.allowPerformOrderAction = allowPerformOrderAction;  }
    public void setAllowViewCreditCard( boolean allowViewCreditCard ) {  this.allowViewCreditCard = allowViewCreditCard;  }
    public void setAllowViewInbox( boolean allowViewInbox ) {  this.allowViewInbox = allowViewInbox;  }
    public void setEmail( String email ) {  this.email = email;  }
    public void setName( String name ) {  this.name = name;  }
    public void setPhoneNumber( String phoneNumber ) {  this.phoneNumber = phoneNumber;  }
    
    
    /**
     * Only the name is checked; a null or whitespace-only name adds one message line.
     */
    public String getValidationError( Context c )
    {
        final StringBuilder errorBuilder = new StringBuilder();
        
        if( name == null || name.trim().length() == 0 )
        {
            errorBuilder.append( '\n' );
            errorBuilder.append( StringUtils.getStringResource( c, R.string.empty_name_message ) );
        }// if
        
        final String errorMessage = errorBuilder.toString();
        // With no problems the empty string is returned, which callers can test for emptiness.
        if( errorMessage.trim().length() == 0 ) {  return errorMessage;  }
        // Each problem line begins with a newline, so the result reads as the header plus ':', a
        // blank line, then one message per line.
        return StringUtils.getStringResource( c, R.string.validation_please_fix_the_following ) + ":\n" + errorMessage;
    }// public String getValidationError( Context c )
    
    
    public SpannableString getPermissionSummary( Context c )
    {
        try
        {
            // The view-orders label is always listed first, matching toJson, which always sends
            // AllowViewOrders as true.
            final StringBuilder builder = new StringBuilder( StringUtils.getStringResource( c, R.string.permission_view_orders ) );
            builder.append( ", " );
    
            // Each granted flag appends its label plus ', ' in this fixed order.
            if( getAllowPerformOrderAction() )
            {
                builder.append( StringUtils.getStringResource( c, R.string.permission_perform_order_actions ) );
                builder.append( ", " );
            }// if
            if( getAllowEditImages() )
            {
                builder.append( StringUtils.getStringResource( c, R.string.permission_edit_menu_item_images ) );
                builder.append( ", " );
            }// if
            if( getAllowEditItems() )
            {
                builder.append( StringUtils.getStringResource( c, R.string.permission_edit_menu_items ) );
                builder.append( ", " );
            }// if
            if( getAllowManageOrderFeedback() )
            {
                builder.append( StringUtils.getStringResource( c, R.string.permission_manage_user_feedback ) );
                builder.append( ", " );
            }// if
            if( getAllowManageBilling() )
            {
                builder.append( StringUtils.getStringResource( c, R.string.permission_manage_billing ) );
                builder.append( ", " );
            }// if
            if( getAllowViewInbox() )
            {
                builder.append( StringUtils.getStringResource( c, R.string.permission_view_inbox ) );
                builder.append( ", " );
            }// if
            if( getAllowViewCreditCard() )
            {
                builder.append( StringUtils.getStringResource( c, R.string.permission_view_credit_card ) );
                builder.append( ", " );
            }// if
    
            // trim drops the final space and removeEnd the final comma, so 'A, B, ' becomes 'A,
            // B'. The result is styled with the theme's italic typeface and primary color.
            return StringUtils.createStyledText( org.apache.commons.lang3.StringUtils.removeEnd( builder.toString().trim(), "," ), Theme.getItalicTypeface(), Theme.getPrimaryColor() );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            // Any exception yields empty styled text instead of propagating to the caller.
            return new SpannableString( "" );
        }
    }// public SpannableString getPermissionSummary( Context c )
    
    
    public String getEmail() {  return email;  }
    public long getId() {  return id;  }
    public String getName() {  return name;  }
    public String getPhoneNumber() {  return phoneNumber;  }
    public int getUserTypeID() {  return userTypeID;  }
    
    public boolean getAllowEditImages() {  return allowEditImages;  }
    public boolean getAllowEditItems() {  return allowEditItems;  }
    public boolean getAllowManageBilling() {  return allowManageBilling;  }
    public boolean getAllowManageOrderFeedback() {  return allowManageOrderFeedback;  }
    public boolean getAllowPerformOrderAction() {  return allowPerformOrderAction;  }
    public boolean getAllowViewCreditCard() {  return allowViewCreditCard;  }
    public boolean getAllowViewInbox() {  return allowViewInbox;  }
    
    /**
     * True only when userTypeID is exactly 1.
     */
    public boolean isOwner() {  return userTypeID == 1;  }
    
    
    /**
     * Leaves out the UserID key entirely, whereas toJsonWithId sends it, including an id of -1.
     */
    public JSONObject toJsonWithoutId() {  return toJson( false );  }
    public JSONObject toJsonWithId() {  return toJson( true );  }
    
    
    
    
    // ========================================================================
    // Public Methods
    // ========================================================================
    
    /**
     * Determine whether or not this user is equals to the user given. It will compare
     * for the name, phone, email, and permission. If any one of them not matches,
     * {@code false} will be returned. Otherwise, it returns {@code true}.
     * 
     * @param incoming      (Optional) The incoming use to check for.
     * @return              Weather or not the below cases stand.
     * 
     * @see StoreUser#createEmpty()     Created user will have ID of '-1'
     */
    public boolean isSameUser( StoreUser incoming )
    {
        // A null incoming user never matches.
        if( incoming == null ) {  return false;  }
        // A null field on this side skips that comparison and so matches any incoming value. A
        // non-null field needs an exactly equal string, case included. id and userTypeID are never
        // compared.
        if( name != null && !name.equals( incoming.name ) ) {  return false;  }
        if( phoneNumber != null && !phoneNumber.equals( incoming.phoneNumber ) ) {  return false;  }
        if( email != null && !email.equals( incoming.email ) ) {  return false;  }
        // All seven flags must agree exactly.
        if( allowPerformOrderAction != incoming.allowPerformOrderAction ) {  return false;  }
        if( allowEditImages != incoming.allowEditImages ) {  return false;  }
        if( allowEditItems != incoming.allowEditItems ) {  return false;  }
        if( allowManageOrderFeedback != incoming.allowManageOrderFeedback ) {  return false;  }
        if( allowManageBilling != incoming.allowManageBilling ) {  return false;  }
        if( allowViewInbox != incoming.allowViewInbox ) {  return false;  }
        return allowViewCreditCard == incoming.allowViewCreditCard;
    }// public boolean isSameUser( StoreUser incoming )
    
    
    
    
    // ========================================================================
    // Private Methods
    // ========================================================================
    
    
    private StoreUser(){}
    
    
    // ========================================================================
    // Utils Methods
    // ========================================================================
    
    /**
     * Copy the store user object.
     */
    public static StoreUser copyOf( StoreUser copyFrom )
    {
        // Null input yields null.
        if( copyFrom != null )
        {
            StoreUser copyTo = new StoreUser();
            // All twelve fields are copied; String references are shared, and strings are
            // immutable.
            copyTo.id = copyFrom.id;
            copyTo.name = copyFrom.name;
            copyTo.phoneNumber = copyFrom.phoneNumber;
            copyTo.email = copyFrom.email;
            copyTo.allowPerformOrderAction = copyFrom.allowPerformOrderAction;
            copyTo.allowEditImages = copyFrom.allowEditImages;
            copyTo.allowEditItems = copyFrom.allowEditItems;
            copyTo.allowManageOrderFeedback = copyFrom.allowManageOrderFeedback;
            copyTo.allowManageBilling = copyFrom.allowManageBilling;
            copyTo.allowViewInbox = copyFrom.allowViewInbox;
            copyTo.allowViewCreditCard = copyFrom.allowViewCreditCard;
            copyTo.userTypeID = copyFrom.userTypeID;
            return copyTo;
        }// if
        return null;
    }// public static StoreUser copyOf( StoreUser copyFrom )
    
    
    public static StoreUser createEmpty()
    {
        StoreUser emptyUser = new StoreUser();
        // -1 is also fromJson's default for a missing UserID.
        emptyUser.id = -1;
        // Empty strings rather than nulls mean isSameUser compares these fields instead of
        // skipping them, and getValidationError reports the blank name.
        emptyUser.name = "";
        emptyUser.phoneNumber = "";
        emptyUser.email = "";
        emptyUser.allowPerformOrderAction = false;
        emptyUser.allowEditImages = false;
        emptyUser.allowEditItems = false;
        emptyUser.allowManageOrderFeedback = false;
        emptyUser.allowManageBilling = false;
        emptyUser.allowViewInbox = false;
        emptyUser.allowViewCreditCard = false;
        // Type 2, so isOwner is false for a new user.
        emptyUser.userTypeID = 2;
        return emptyUser;
    }// public static StoreUser createEmpty()
    
    
    public static StoreUser findMatching( ArrayList<StoreUser> userList, StoreUser userToMatchFor )
    {
        try
        {
            // The target's isSameUser is the one called, so its null fields act as wildcards. The
            // first accepted entry in list order is returned as the list's own instance, not a
            // copy.
            if( userList != null && userToMatchFor != null )
                for( StoreUser singleUser : userList )
                    if( userToMatchFor.isSameUser( singleUser ) ) {  return singleUser;  }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }// try, catch
        // A null list, a null target, no match or an exception all give null.
        return null;
    }
    
    public static StoreUser fromJson( JSONObject json )
    {
        if( json != null )
        {
            StoreUser user = new StoreUser();
            // UserID and UserTypeID default to -1 when missing or not numeric, and every flag
            // defaults to false.
            user.id = json.optLong( "UserID", -1 );
            user.name = JsonUtils.optString( json, "UserName" );
            user.phoneNumber = JsonUtils.optString( json, "PhoneNumber" );
            user.email = JsonUtils.optString( json, "Email" );
            user.allowPerformOrderAction = json.optBoolean( "AllowPerformOrderAction", false );
            user.allowEditImages = json.optBoolean( "AllowEditImages", false );
            user.allowEditItems = json.optBoolean( "AllowEditItems", false );
            user.allowManageOrderFeedback = json.optBoolean( "AllowManageOrderFeedback", false );
            user.allowManageBilling = json.optBoolean( "AllowManageBilling", false );
            user.allowViewInbox = json.optBoolean( "AllowViewInbox", false );
            user.allowViewCreditCard = json.optBoolean( "AllowViewCreditCard", false );
            user.userTypeID = json.optInt( "UserTypeID", -1 );
            return user;
        }
        return null;
    }// public static StoreUser fromJson( JSONObject json )
    
    
    public static ArrayList<StoreUser> fromJsonArray( JSONArray jArray )
    {
        // A null array gives an empty list rather than null.
        ArrayList<StoreUser> usersList = new ArrayList<>();
        if( jArray != null )
        {
            StoreUser singleUser;
            for( int i = 0, count = jArray.length(); i < count; i++ )
            {
                singleUser = fromJson( jArray.optJSONObject( i ) );
                // Entries that are not JSON objects are skipped, so list positions can differ from
                // array positions.
                if( singleUser != null ) {  usersList.add( singleUser );  }
            }// for
        }// if
        return usersList;
    }// public static ArrayList<StoreUser> fromJsonArray( JSONArray jArray )
    
    
    private JSONObject toJson( boolean includeId )
    {
        try
        {
            JSONObject json = new JSONObject();
            // UserID is written only when requested; UserTypeID is never written.
            if( includeId ) {  json.put( "UserID", id );  }
            // JSONObject.put removes the key for a null value, so a null name, phone or email is
            // omitted rather than sent as null.
            json.put( "UserName", name );
            json.put( "PhoneNumber", phoneNumber );
            json.put( "Email", email );
            // AllowViewOrders is always sent as true; no field backs it.
            json.put( "AllowViewOrders", true );
            json.put( "AllowPerformOrderAction", allowPerformOrderAction );
            json.put( "AllowEditImages", allowEditImages );
            json.put( "AllowEditItems", allowEditItems );
            json.put( "AllowManageOrderFeedback", allowManageOrderFeedback );
            json.put( "AllowManageBilling", allowManageBilling );
            json.put( "AllowViewInbox", allowViewInbox );
            json.put( "AllowViewCreditCard", allowViewCreditCard );
            return json;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            // Failure returns null rather than a partial object, so callers of both public
            // wrappers must handle null.
            return null;
        }// try, catch
    }// private JSONObject toJson( boolean includeId )
    
    
}// public class StoreUser implements Serializable
