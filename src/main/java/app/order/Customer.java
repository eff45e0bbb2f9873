/*
 * Reads a customer's contact details, order note and past order count from JSON into a record that
 * only parse can create and that callers read through getters.
 */
package app.order;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonUtils;

public class Customer implements Serializable
{
    private static final String TAG = Customer.class.getSimpleName();

    private String m_Email;
    private String m_FirstName;
    private String m_LastName;
    private String m_OrderNote;
    private String m_PhoneNumber;
    private int m_OrderCount;

    private Customer()
    {
    }

    public String getFirstName()
    {
        return m_FirstName;
    }

    public String getLastName()
    {
        return m_LastName;
    }

    public String getOrderNote()
    {
        return m_OrderNote;
    }

    public String getPhoneNumber()
    {
        return m_PhoneNumber;
    }

    /**
     * OrderCount falls back to -1 when absent or not numeric, so a missing count, 0 and 1 all read
     * as a new customer, while 2 or more does not.
     */
    public boolean isNewCustomer()
    {
        return m_OrderCount <= 1;
    }

    public static Customer parse(JSONObject j)
    {
        Customer retVal = null;

        // Null input returns null, so a missing customer section stays absent instead of becoming
        // an empty record.
        if (null != j)
        {
            retVal = new Customer();

            retVal.m_Email = JsonUtils.optString(j, "Email");
            retVal.m_FirstName = JsonUtils.optString(j, "FirstName");
            retVal.m_LastName = JsonUtils.optString(j, "LastName");
            retVal.m_PhoneNumber = JsonUtils.optString(j, "PhoneNumber");
            retVal.m_OrderNote = JsonUtils.optString(j, "OrderNote");
            retVal.m_OrderCount = j.optInt("OrderCount", -1);
        }

        return retVal;
    }
}
