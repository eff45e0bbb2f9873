/*
 * Turns a chargeback JSON object into a record of when the chargeback happened and its amount; the
 * private constructor makes parse the only way to create one, and nothing outside parse sets the
 * fields.
 */
package app.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.JsonUtils;

public class Chargeback implements Serializable
{
    private static final String TAG = Chargeback.class.getSimpleName();

    private Date m_ChargebackDate;
    private BigDecimal m_ChargebackAmount;

    private Chargeback()
    {
    }

    public BigDecimal getChargebackAmount()
    {
        return m_ChargebackAmount;
    }

    public Date getChargebackDate()
    {
        return m_ChargebackDate;
    }

    public static Chargeback parse(JSONObject j)
    {
        Chargeback retVal = null;
        // A null object gives null, not an empty record, so a missing ChargebackInfo section stays
        // detectable by callers.
        if (null != j)
        {
            retVal = new Chargeback();

            retVal.m_ChargebackDate = DateUtils.parseIsoDateTime(JsonUtils.optString(j, "ChargebackDateTime"));
            retVal.m_ChargebackAmount = CurrencyUtils.parseMoney(JsonUtils.optString(j, "ChargebackAmount"));
        }
        return retVal;
    }
}
