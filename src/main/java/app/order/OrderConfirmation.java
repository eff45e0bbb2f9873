/*
 * Parses an order's confirmation state: the latest confirm status type, an estimated time, and a
 * history of status entries. OrderConfirmation.parse hands the StatusDetails array to
 * ConfirmStatus.parseList, which calls ConfirmStatus.parse once per element; both nested parsers
 * are private, so status entries are only ever created through this path.
 */
package app.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class OrderConfirmation implements Serializable
{
    private static final String TAG = OrderConfirmation.class.getSimpleName();

    private Date m_EstimateDateTime;
    /**
     * Never null after parse, since parseList returns an empty list when the StatusDetails array
     * is absent.
     */
    private ArrayList<ConfirmStatus> m_StatusDetailList;
    private int m_LastConfirmStatusTypeID;

    private OrderConfirmation()
    {
    }

    public Date getEstimateDateTime() {
        return m_EstimateDateTime;
    }

    public int getLastConfirmStatusTypeID() {
        return m_LastConfirmStatusTypeID;
    }

    public static OrderConfirmation parse(JSONObject j)
    {
        OrderConfirmation retVal = null;
        if (null != j)
        {
            retVal = new OrderConfirmation();

            retVal.m_StatusDetailList = ConfirmStatus.parseList(j.optJSONArray("StatusDetails"));
            // Defaults to 1, the value OrderDetails.isOrderConfirmed tests for, so a confirmation
            // object without this key reads as confirmed.
            retVal.m_LastConfirmStatusTypeID = j.optInt("LastConfirmStatusTypeID", 1);
            retVal.m_EstimateDateTime = DateUtils.parseIsoDateTime(JsonUtils.optString(j, "EstimateDateTime"));
        }
        return retVal;
    }

    public static class ConfirmStatus implements Serializable
    {
        private int m_ConfirmStatusTypeID;
        private Date m_StatusDateTime;

        private ConfirmStatus()
        {
        }

        private static ArrayList<ConfirmStatus> parseList(JSONArray array)
        {
            ArrayList<ConfirmStatus> retVal = new ArrayList<>();
            if (null != array)
            {
                // Elements that are not JSON objects give null from optJSONObject and are skipped,
                // so the list can be shorter than the array: [object, 5, object] yields two
                // entries.
                for (int i = 0; i < array.length(); i++)
                {
                    ConfirmStatus status = ConfirmStatus.parse(array.optJSONObject(i));
                    if (null != status)
                    {
                        retVal.add(status);
                    }
                }
            }
            return retVal;
        }

        private static ConfirmStatus parse(JSONObject j)
        {
            ConfirmStatus retVal = null;
            if (null != j)
            {
                retVal = new ConfirmStatus();

                retVal.m_ConfirmStatusTypeID = j.optInt("ConfirmStatusTypeID", 1);
                retVal.m_StatusDateTime = DateUtils.parseIsoDateTime(JsonUtils.optString(j, "StatusDateTime"));
            }
            return retVal;
        }
    }
}
