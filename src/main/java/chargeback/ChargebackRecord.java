package chargeback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.JsonUtils;

/**
 * One row of the chargeback report: the order it was filed against, when, how much, and whether
 * a signed receipt has been sent in.
 */
public class ChargebackRecord implements Serializable
{
    private long m_OrderID;
    private int m_OrderTypeID;
    private Date m_ChargebackDate;
    private BigDecimal m_ChargebackAmount;
    private boolean m_HasSignedReceipt;

    private ChargebackRecord()
    {
    }

    public long getOrderId()
    {
        return m_OrderID;
    }

    public int getOrderType()
    {
        return m_OrderTypeID;
    }

    public BigDecimal getAmount()
    {
        return m_ChargebackAmount;
    }

    public Date getDate()
    {
        return m_ChargebackDate;
    }

    public boolean hasSignedReceipt()
    {
        return m_HasSignedReceipt;
    }

    /**
     * Returns null for null input. Date and amount come from the shared parsing helpers, as in
     * Chargeback.
     */
    private static ChargebackRecord parse(JSONObject j)
    {
        ChargebackRecord retVal = null;
        if (null != j)
        {
            retVal = new ChargebackRecord();

            retVal.m_OrderID = j.optLong("OrderID", -1);
            retVal.m_OrderTypeID = j.optInt("OrderTypeID", -1);
            retVal.m_ChargebackDate = DateUtils.parseIsoDateTime(JsonUtils.optString(j, "ChargebackDateTime"));
            retVal.m_ChargebackAmount = CurrencyUtils.parseMoney(JsonUtils.optString(j, "ChargebackAmount"));
            retVal.m_HasSignedReceipt = j.optBoolean("HasSignedReceipt", false);
        }
        return retVal;
    }

    /**
     * Server order is kept. Non-object entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<ChargebackRecord> fromJsonList(JSONArray array)
    {
        ArrayList<ChargebackRecord> result = new ArrayList<>();
        if (array != null)
        {
            for (int i = 0; i < array.length(); i++)
            {
                ChargebackRecord record = parse(array.optJSONObject(i));
                if (record != null)
                {
                    result.add(record);
                }
            }
        }
        return result;
    }
}
