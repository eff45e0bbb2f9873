/*
 * Holds one cancel request attached to an order, with its ID, approval status and two notes, built
 * only through parse from a JSON object and read through getters.
 */
package app.order;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonUtils;

public class OrderCancelRequest implements Serializable
{
    private static final String TAG = OrderCancelRequest.class.getSimpleName();

    private String m_Note;
    private String m_OwnerNote;
    private int m_RequestApprovalStatusID;
    private long m_OrderCancelRequestID;

    private OrderCancelRequest()
    {
    }

    public String getNote() {
        return m_Note;
    }

    public long getOrderCancelRequestID() {
        return m_OrderCancelRequestID;
    }

    public String getOwnerNote() {
        return m_OwnerNote;
    }

    public int getRequestApprovalStatusID() {
        return m_RequestApprovalStatusID;
    }

    public static OrderCancelRequest parse(JSONObject j)
    {
        OrderCancelRequest retVal = null;

        if (null != j)
        {
            retVal = new OrderCancelRequest();

            // The ID and status fall back to -1 when the key is missing or not numeric, so -1
            // marks an unknown value; the notes go through JsonUtils.optString.
            retVal.m_OrderCancelRequestID = j.optLong("OrderCancelRequestID", -1L);
            retVal.m_RequestApprovalStatusID = j.optInt("RequestApprovalStatusID", -1);
            retVal.m_OwnerNote = JsonUtils.optString(j, "OwnerNote");
            retVal.m_Note = JsonUtils.optString(j, "Note");
        }

        return retVal;
    }
}
