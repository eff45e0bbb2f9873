/*
 * Read-only record of one store order buffer, built from a JSON object by fromJson. Only the time
 * adjustment is exposed, through getBufferTimeAdjustment. Missing numbers default to -1 and the
 * active flag to false. Both date fields are parsed from ISO date-time strings through DateUtils.
 */
package app.checkout;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class StoreOrderBuffer implements Serializable
{
    
    // ========================================================================
    // Constants
    // ========================================================================
    
    private static final String     logTag                  = StoreOrderBuffer.class.getSimpleName();
    
    
    
    
    // ========================================================================
    // Instance Members
    // ========================================================================
    
    private int         storeOrderBufferID,
                        businessEntityID,
                        orderTypeID,
                        bufferTimeAdjustment;
    /**
     * What an absent or malformed value becomes is decided by DateUtils.parseIsoDateTime.
     */
    private Date        startDateTime,
                        endDateTime;
    /**
     * Read from IsActive and false when that key is absent.
     */
    private boolean     isActive;
    
    
    
    
    // ========================================================================
    // Setters & Getters
    // ========================================================================
    
    
    public int getBufferTimeAdjustment() {  return bufferTimeAdjustment;  }
    
    
    
    
    // ========================================================================
    // Private Methods
    // ========================================================================
    
    
    private StoreOrderBuffer(){}
    
    
    // ========================================================================
    // Utils Methods
    // ========================================================================
    
    public static StoreOrderBuffer fromJson( JSONObject json )
    {
        if( json != null )
        {
            StoreOrderBuffer buffer = new StoreOrderBuffer();
            // Every id and the adjustment default to -1 when the key is missing or not numeric. A
            // -1 from getBufferTimeAdjustment can therefore mean either absence or a stored -1.
            buffer.storeOrderBufferID = json.optInt( "StoreOrderBufferID", -1 );
            buffer.businessEntityID = json.optInt( "BusinessEntityID", -1 );
            buffer.orderTypeID = json.optInt( "OrderTypeID", -1 );
            buffer.bufferTimeAdjustment = json.optInt( "BufferTimeAdjustment", -1 );
            buffer.startDateTime = DateUtils.parseIsoDateTime( JsonUtils.optString( json, "StartDateTime" ) );
            buffer.endDateTime = DateUtils.parseIsoDateTime( JsonUtils.optString( json, "EndDateTime" ) );
            buffer.isActive = json.optBoolean( "IsActive", false );
            return buffer;
        }
        // Null input gives null, not a default buffer.
        return null;
    }// public static StoreOrderBuffer fromJson( JSONObject json )
    
}// public class StoreOrderBuffer implements Serializable
