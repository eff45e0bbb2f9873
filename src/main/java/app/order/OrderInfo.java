/*
 * Holds the owner-side summary of one order: money amounts, type and payment IDs, scheduling
 * flags, delivery details and which follow-up actions are allowed, all filled only by parse from a
 * JSON object. Integer IDs are kept raw and interpreted by small predicates that compare against
 * fixed values, and money fields come from strings through CurrencyUtils.parseMoney. Missing
 * integers mostly default to -1, which none of the predicates match, so an absent ID makes them
 * all false.
 */
package app.order;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.JsonUtils;
import app.util.PercentFormatter;

public class OrderInfo implements Serializable
{
    private static final String TAG = OrderInfo.class.getSimpleName();
    /**
     * The ID and count fields below keep the raw numbers from the response; parse stores -1 for a
     * missing or non-numeric value, except m_CourierID, which defaults to 1.
     */
    private long m_BusinessEntityID;
    private int m_OrderTypeID;
    /**
     * Money fields hold whatever CurrencyUtils.parseMoney returns for the matching string; several
     * come from keys with other names, such as m_Tax from TaxAll, m_Tip from TipAmountUsed and
     * m_Total from AmountDue.
     */
    private BigDecimal m_Subtotal;
    private BigDecimal m_DiscountApplicableSubtotal;
    /**
     * Null when the response has no ItemTaxRate; otherwise the value from
     * PercentFormatter.parsePercent.
     */
    private BigDecimal m_ItemTaxRate;
    private BigDecimal m_Tax;
    private BigDecimal m_Discount;
    private BigDecimal m_DeliveryFee;
    private BigDecimal m_Tip;
    private BigDecimal m_Surcharge;
    private BigDecimal m_ConvenienceFee;
    private BigDecimal m_CreditCardProcessingFee;
    private BigDecimal m_Total;
    private String m_DiscountName;
    private int m_CustomerNumber;
    private int m_OrderDineInTypeID;
    private int m_PaymentTypeID;
    private String m_PaymentTitle;
    private boolean m_PayCreditCardOnline;
    private boolean m_HasSecureInfo;
    /**
     * These flags default to false, so an order with none of IsASAP, IsFuture and IsPast present
     * reports false for all three.
     */
    private boolean m_IsASAP;
    private boolean m_IsFuture;
    private boolean m_IsPast;
    private int m_CourierID;
    private String m_OrderDeliveryMessage;
    private String m_DeliveryTrackingURL;
    private String m_PhonePinNumber;
    /**
     * Both default to false, so a missing key makes isAllowOrderCancelRequest and
     * isAllowOrderReceiptImage report false.
     */
    private boolean m_AllowOrderCancelRequest;
    private boolean m_AllowOrderReceiptImage;
    private int m_OrderStatusID;
    private String m_ConvenienceFeeTitle;

    private OrderInfo()
    {
    }

    public boolean isASAP()
    {
        return m_IsASAP;
    }

    public boolean isAllowOrderCancelRequest()
    {
        return m_AllowOrderCancelRequest;
    }

    public boolean isAllowOrderReceiptImage()
    {
        return m_AllowOrderReceiptImage;
    }

    public boolean isFuture() {
        return m_IsFuture;
    }

    /**
     * Status 2 is the only cancelled value. An absent status parses as -1 and gives false.
     */
    public boolean isCancelled()
    {
        return (m_OrderStatusID == 2);
    }

    /**
     * Each order-type predicate tests one exact value, so at most one of the four is true, and a
     * missing type (-1) makes all of them false.
     */
    public boolean isOrderTypeTwo()
    {
        return (m_OrderTypeID == 2);
    }

    public boolean isOrderTypeThree()
    {
        return (m_OrderTypeID == 3);
    }

    public boolean isOrderTypeOne()
    {
        return (m_OrderTypeID == 1);
    }

    public boolean isOrderTypeFour()
    {
        return (m_OrderTypeID == 4);
    }

    public boolean isPast() {
        return m_IsPast;
    }

    public boolean isPayCreditCardOnline()
    {
        return m_PayCreditCardOnline;
    }

    /**
     * Only exact matches count; isCardPayment below also accepts 3, so a type-3 payment is a card
     * payment but is neither type one nor type two.
     */
    public boolean isPaymentTypeOne()
    {
        return (m_PaymentTypeID == 1);
    }

    public boolean isPaymentTypeTwo()
    {
        return (m_PaymentTypeID == 2);
    }

    /**
     * Payment types 2 and 3 are both card payments.
     */
    public boolean isCardPayment()
    {
        return (m_PaymentTypeID == 2 || m_PaymentTypeID == 3);
    }

    public boolean hasSecureInfo()
    {
        return m_HasSecureInfo;
    }

    public BigDecimal getConvenienceFee()
    {
        return m_ConvenienceFee;
    }

    public String getConvenienceFeeTitle()
    {
        return m_ConvenienceFeeTitle;
    }

    public int getCourierID()
    {
        return m_CourierID;
    }

    public BigDecimal getCreditCardProcessingFee()
    {
        return m_CreditCardProcessingFee;
    }

    public int getCustomerNumber()
    {
        return m_CustomerNumber;
    }

    /**
     * An absent CustomerNumber parses as -1, so only a positive count is a guest count.
     */
    public boolean hasGuestCount()
    {
        return (m_CustomerNumber > 0);
    }

    public BigDecimal getDeliveryFee() {
        return m_DeliveryFee;
    }

    public String getDeliveryTrackingURL() {
        return m_DeliveryTrackingURL;
    }

    public BigDecimal getDiscount() {
        return m_Discount;
    }

    public String getDiscountName() {
        return m_DiscountName;
    }

    public BigDecimal getItemTaxRate() {
        return m_ItemTaxRate;
    }

    public String getOrderDeliveryMessage()
    {
        return m_OrderDeliveryMessage;
    }

    /**
     * Maps the dine-in type codes 1 to 7 to display labels; any other value, including the -1
     * stored for a missing key, gives an empty string rather than null.
     */
    public String getOrderDineInTypeName()
    {
        if (1 == m_OrderDineInTypeID)
        {
            return "Other";
        }
        else if (2 == m_OrderDineInTypeID)
        {
            return "Quick Lunch";
        }
        else if (3 == m_OrderDineInTypeID)
        {
            return "Group Lunch";
        }
        else if (4 == m_OrderDineInTypeID)
        {
            return "Birthday Party";
        }
        else if (5 == m_OrderDineInTypeID)
        {
            return "Business Dinner";
        }
        else if (6 == m_OrderDineInTypeID)
        {
            return "Family Dinner";
        }
        else if (7 == m_OrderDineInTypeID)
        {
            return "Celebration";
        }
        else
        {
            return "";
        }
    }

    public int getOrderStatusID() {
        return m_OrderStatusID;
    }

    public String getPaymentTitle()
    {
        return m_PaymentTitle;
    }

    public String getPhonePinNumber() {
        return m_PhonePinNumber;
    }

    public BigDecimal getSubtotal()
    {
        return m_Subtotal;
    }

    public BigDecimal getSurcharge() {
        return m_Surcharge;
    }

    public BigDecimal getTax() {
        return m_Tax;
    }

    public BigDecimal getTip() {
        return m_Tip;
    }

    public BigDecimal getTotal()
    {
        return m_Total;
    }

    public static OrderInfo parse(JSONObject j)
    {
        OrderInfo retVal = null;

        // A null object returns null, so OrderDetails.getOrderInfo can return null.
        if (j != null)
        {
            retVal = new OrderInfo();

            retVal.m_BusinessEntityID = j.optLong("BusinessEntityID", -1L);
            retVal.m_OrderTypeID = j.optInt("OrderTypeID", -1);
            retVal.m_Subtotal = CurrencyUtils.parseMoney(JsonUtils.optString(j, "Subtotal"));
            retVal.m_Tax = CurrencyUtils.parseMoney(JsonUtils.optString(j, "TaxAll"));
            retVal.m_Discount = CurrencyUtils.parseMoney(JsonUtils.optString(j, "DiscountAll"));
            retVal.m_DeliveryFee = CurrencyUtils.parseMoney(JsonUtils.optString(j, "DeliveryFee"));
            retVal.m_Tip = CurrencyUtils.parseMoney(JsonUtils.optString(j, "TipAmountUsed"));
            retVal.m_Surcharge = CurrencyUtils.parseMoney(JsonUtils.optString(j, "SurchargeAmountUsed"));
            retVal.m_CreditCardProcessingFee = CurrencyUtils.parseMoney(JsonUtils.optString(j, "CreditCardProcessingFee"));
            retVal.m_ConvenienceFeeTitle = JsonUtils.optString(j, "ConvenienceFeeTitle");
            retVal.m_ConvenienceFee = CurrencyUtils.parseMoney(JsonUtils.optString(j, "ConvenienceFee"));
            retVal.m_Total = CurrencyUtils.parseMoney(JsonUtils.optString(j, "AmountDue"));

            retVal.m_DiscountApplicableSubtotal = CurrencyUtils.parseMoney(JsonUtils.optString(j, "DiscountApplicableSubtotal"));
            retVal.m_DiscountName = JsonUtils.optString(j, "DiscountName");
            // -1 when absent keeps hasGuestCount false, and the same default on OrderDineInTypeID
            // makes getOrderDineInTypeName return an empty string.
            retVal.m_CustomerNumber = j.optInt("CustomerNumber", -1);
            retVal.m_OrderDineInTypeID = j.optInt("OrderDineInTypeID", -1);
            retVal.m_PaymentTypeID = j.optInt("PaymentTypeID", -1);
            retVal.m_PaymentTitle = JsonUtils.optString(j, "PaymentTitle");
            // optBoolean also accepts the strings "true" and "false" in any case; any other value
            // becomes false.
            retVal.m_PayCreditCardOnline = j.optBoolean("PayCreditCardOnline", false);

            retVal.m_HasSecureInfo = j.optBoolean("HasSecureInfo", false);
            retVal.m_IsASAP = j.optBoolean("IsASAP", false);
            retVal.m_IsFuture = j.optBoolean("IsFuture", false);
            retVal.m_IsPast = j.optBoolean("IsPast", false);
            // Unlike the other IDs, a missing CourierID becomes 1, not -1.
            retVal.m_CourierID = j.optInt("CourierID", 1);
            retVal.m_OrderDeliveryMessage = JsonUtils.optString(j, "OrderDeliveryMessage");
            retVal.m_DeliveryTrackingURL = JsonUtils.optString(j, "DeliveryTrackingURL");
            retVal.m_PhonePinNumber = JsonUtils.optString(j, "PhonePinNumber");
            retVal.m_AllowOrderCancelRequest = j.optBoolean("AllowOrderCancelRequest", false);

            retVal.m_AllowOrderReceiptImage = j.optBoolean("AllowOrderReceiptImage", false);
            retVal.m_OrderStatusID = j.optInt("OrderStatusID", -1);

            // optStringOr with a null default lets an absent rate be told apart from a present
            // one, so parsePercent only sees a real string and the field stays null otherwise.
            String itemTaxRate = JsonUtils.optStringOr(j,"ItemTaxRate", null);
            if (itemTaxRate != null)
            {
                retVal.m_ItemTaxRate = PercentFormatter.parsePercent(itemTaxRate);
            }
            else
            {
                retVal.m_ItemTaxRate = null;
            }
        }

        return retVal;
    }
}
