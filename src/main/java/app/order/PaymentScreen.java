package app.order;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

/**
 * Receipt block of an order: the order ID that every order action sends, when the order was
 * placed and requested for, and how many minutes have passed since it was placed.
 */
public class PaymentScreen implements Serializable
{
    private long m_OrderID;
    private Date m_PlacedDateTime;
    private Date m_RequestDateTime;
    private int m_ElapsedMinutes;

    private PaymentScreen()
    {
    }

    public long getOrderId()
    {
        return m_OrderID;
    }

    public long getId()
    {
        return m_OrderID;
    }

    public Date getPlacedTime()
    {
        return m_PlacedDateTime;
    }

    public Date getRequestTime()
    {
        return m_RequestDateTime;
    }

    public int getElapsedMinutes()
    {
        return m_ElapsedMinutes;
    }

    /**
     * Returns null for null input. A missing OrderID is -1 and missing dates are null.
     */
    public static PaymentScreen parse(JSONObject j)
    {
        PaymentScreen retVal = null;
        if (null != j)
        {
            retVal = new PaymentScreen();

            retVal.m_OrderID = j.optLong("OrderID", -1);
            retVal.m_PlacedDateTime = DateUtils.parseIsoDateTime(JsonUtils.optString(j, "PlacedDateTime"));
            retVal.m_RequestDateTime = DateUtils.parseIsoDateTime(JsonUtils.optString(j, "RequestDateTime"));
            retVal.m_ElapsedMinutes = j.optInt("ElapsedMinutes", 0);
        }
        return retVal;
    }
}
