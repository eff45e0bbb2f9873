/*
 * Assembles the full view of one order from a single JSON response by handing each named
 * sub-object to its own parser and keeping the results, which callers read through getters.
 * Sections are parsed independently, so a missing or malformed one only leaves its own field unset
 * while the rest still fill in. The cart is the exception: its parser receives the whole object,
 * because the item and modifier arrays sit at the top level and are joined there.
 */
package app.order;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import app.marketing.Address;
import app.marketing.PaymentCard;

public class OrderDetails implements Serializable
{
    private static final String TAG = OrderDetails.class.getSimpleName();

    private OrderInfo m_OrderInfo;
    private ArrayList<OrderItem> m_CartItemList;
    private PaymentScreen m_ReceiptInfo;
    private Address m_CustomerAddress;
    private Customer m_CustomerOrderInfo;
    private PaymentCard m_CreditCard;
    private OrderEstimate m_OrderEstimate;

    private OrderReceiptImage m_OrderReceiptImageInfo;
    private OrderCancelRequest m_OrderCancelRequestInfo;

    private PrinterInfo m_PrinterInfo;
    private Chargeback m_ChargebackInfo;
    private OrderConfirmation m_OrderConfirmationInfo;

    private OrderDetails()
    {
    }

    public ArrayList<OrderItem> getCartItemList() {
        return m_CartItemList;
    }

    public Chargeback getChargebackInfo() {
        return m_ChargebackInfo;
    }

    public Customer getCustomerOrderInfo() {
        return m_CustomerOrderInfo;
    }

    public OrderEstimate getOrderEstimate() {
        return m_OrderEstimate;
    }

    public Address getCustomerAddress()
    {
        return m_CustomerAddress;
    }

    public PaymentCard getCreditCard() {
        return m_CreditCard;
    }

    public OrderInfo getOrderInfo() {
        return m_OrderInfo;
    }

    public PaymentScreen getReceiptInfo()
    {
        return m_ReceiptInfo;
    }

    public PrinterInfo getPrinterInfo() {
        return m_PrinterInfo;
    }

    public OrderConfirmation getOrderConfirmationInfo() {
        return m_OrderConfirmationInfo;
    }

    public boolean isOrderConfirmed()
    {
        // True only when a confirmation section exists and its last status type is 1; with no
        // OrderConfirmationInfo the order counts as not confirmed, while a section lacking
        // LastConfirmStatusTypeID counts as confirmed through that parser's default.
        return (null != m_OrderConfirmationInfo && 1 == m_OrderConfirmationInfo.getLastConfirmStatusTypeID());
    }

    public OrderReceiptImage getOrderReceiptImageInfo() {
        return m_OrderReceiptImageInfo;
    }

    public OrderCancelRequest getOrderCancelRequestInfo() {
        return m_OrderCancelRequestInfo;
    }

    public static OrderDetails parse(JSONObject j)
    {
        OrderDetails retVal = null;

        // A null response gives null, so callers must check the result before reading any section.
        if (null != j)
        {
            retVal = new OrderDetails();

            retVal.m_OrderInfo = OrderInfo.parse(j.optJSONObject("OwnerOrderInfo"));
            // j is non-null here, so this always yields a list, empty when OrderItemList is
            // missing.
            retVal.m_CartItemList = OrderItem.parseOrderItems(j);
            retVal.m_ReceiptInfo = PaymentScreen.parse(j.optJSONObject("ReceiptInfo"));
            retVal.m_CustomerAddress = Address.fromJson(j.optJSONObject("CustomerAddressInfo"));

            // The parsers in this package return null for a missing section, so getters such as
            // getCustomerOrderInfo or getChargebackInfo can return null.
            retVal.m_CustomerOrderInfo = Customer.parse(j.optJSONObject("CustomerOrderInfo"));
            retVal.m_CreditCard = PaymentCard.fromJson(j.optJSONObject("CustomerPaymentInfo"));
            retVal.m_OrderEstimate = OrderEstimate.parse(j.optJSONObject("OrderEstimateInfo"));

            retVal.m_OrderReceiptImageInfo = OrderReceiptImage.parse(j.optJSONObject("OrderReceiptImageInfo"));
            retVal.m_OrderCancelRequestInfo = OrderCancelRequest.parse(j.optJSONObject("OrderCancelRequestInfo"));
            retVal.m_PrinterInfo = PrinterInfo.parse(j.optJSONObject("PrinterInfo"));
            retVal.m_ChargebackInfo = Chargeback.parse(j.optJSONObject("ChargebackInfo"));
            retVal.m_OrderConfirmationInfo = OrderConfirmation.parse(j.optJSONObject("OrderConfirmationInfo"));
        }

        return retVal;
    }
}
