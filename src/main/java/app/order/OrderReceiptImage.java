/*
 * Holds one receipt image attached to an order, with its ID, image location, approval status and
 * two notes, created only by parse from a JSON object and read through getters.
 */
package app.order;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonUtils;

public class OrderReceiptImage implements Serializable
{
    private static final String TAG = OrderReceiptImage.class.getSimpleName();

    private String m_ImageURL;
    private String m_Note;
    private String m_OwnerNote;
    private int m_ImageApprovalStatusID;
    private long m_OrderReceiptImageID;

    private OrderReceiptImage()
    {
    }

    public int getImageApprovalStatusID() {
        return m_ImageApprovalStatusID;
    }

    public String getImageURL() {
        return m_ImageURL;
    }

    public String getNote() {
        return m_Note;
    }

    public long getOrderReceiptImageID() {
        return m_OrderReceiptImageID;
    }

    public String getOwnerNote() {
        return m_OwnerNote;
    }

    public static OrderReceiptImage parse(JSONObject j)
    {
        OrderReceiptImage retVal = null;
        // Null input gives null, so a missing OrderReceiptImageInfo leaves that field null in
        // OrderDetails.
        if (null != j)
        {
            retVal = new OrderReceiptImage();

            retVal.m_OrderReceiptImageID = j.optLong("OrderReceiptImageID", -1L);
            // The image location comes from the OrderReceiptFullImageUrl key; a missing ID or
            // approval status becomes -1.
            retVal.m_ImageURL = JsonUtils.optString(j, "OrderReceiptFullImageUrl");
            retVal.m_ImageApprovalStatusID = j.optInt("ImageApprovalStatusID", -1);
            retVal.m_OwnerNote = JsonUtils.optString(j, "OwnerNote");
            retVal.m_Note = JsonUtils.optString(j, "Note");
        }
        return retVal;
    }
}
