/*
 * Holds six edit-permission flags read from one JSON object and exposed only through getters. The
 * constructor is private and there are no setters, so fromJson is the only way to build an
 * instance from outside, and its values cannot change after that.
 */
package app.checkout;

import java.io.Serializable;

import org.json.JSONObject;

public class EditPermissions implements Serializable
{
    
    // ========================================================================
    // Constants
    // ========================================================================
    
    private static final String     logTag                  = EditPermissions.class.getSimpleName();
    
    
    
    
    // ========================================================================
    // Instance Members
    // ========================================================================
    
    private boolean     allowEditDiscounts,
                        allowEditDeliveryZones,
                        allowEditNotificationSettings,
                        allowEditCuisines,
                        allowEditOtherFees,
                        allowEditServiceSettings;
    
    
    
    
    // ========================================================================
    // Setters & Getters
    // ========================================================================
    
    public boolean getAllowEditCuisines()  {  return allowEditCuisines;  }
    public boolean getAllowEditDeliveryZones()  {  return allowEditDeliveryZones;  }
    public boolean getAllowEditDiscounts()  {  return allowEditDiscounts;  }
    public boolean getAllowEditNotificationSettings()  {  return allowEditNotificationSettings;  }
    public boolean getAllowEditOtherFees()  {  return allowEditOtherFees;  }
    public boolean getAllowEditServiceSettings()  {  return allowEditServiceSettings;  }
    
    
    
    
    // ========================================================================
    // Private Methods
    // ========================================================================
    
    
    private EditPermissions(){}
    
    
    // ========================================================================
    // Utils Methods
    // ========================================================================
    
    public static EditPermissions fromJson( JSONObject json )
    {
        // A null object yields null rather than an all-false instance, so callers must null-check
        // the result.
        if( json != null )
        {
            // The private constructor is reachable here because the factory is inside the class.
            EditPermissions permissions = new EditPermissions();
            // Each key that is missing or does not hold a boolean falls back to false. For
            // example, an object containing only AllowEditCuisines:true gives one true flag and
            // five false ones.
            permissions.allowEditDiscounts = json.optBoolean( "AllowEditDiscounts", false );
            permissions.allowEditDeliveryZones = json.optBoolean( "AllowEditDeliveryZones", false );
            permissions.allowEditNotificationSettings = json.optBoolean( "AllowEditNotificationSettings", false );
            permissions.allowEditCuisines = json.optBoolean( "AllowEditCuisines", false );
            permissions.allowEditOtherFees = json.optBoolean( "AllowEditOtherFees", false );
            permissions.allowEditServiceSettings = json.optBoolean( "AllowEditServiceSettings", false );
            return permissions;
        }
        // Reached only for null input. No partly filled object is ever returned.
        return null;
    }// public static EditPermissions fromJson( JSONObject json )
    
}// public class EditPermissions implements Serializable
