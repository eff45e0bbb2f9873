/*
 * Shows a new-customer notice in an order's details list: a header on the theme orange and, for
 * some payment types, a reminder message. bind decides everything from OrderDetails and hides the
 * whole cell unless the customer is new and the order is type one or two. NewCustomerHolder wraps
 * the cell for a RecyclerView adapter and forwards bind to it.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.StringUtils;

public class OrderDetailsNewCustomerCell extends LinearLayout {
    private ViewGroup rootView;
    private OrderDetailsHeaderView header;
    private TextView messageText;

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsNewCustomerCell(Context context) {
        super(context);

        View.inflate(context, R.layout.order_details_new_customer_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        rootView = findViewById(R.id.rootVG);
        header = findViewById(R.id.newCustomerHeader);
        messageText = findViewById(R.id.newCustomerMessageTV);

        header.setText(StringUtils.getStringResource(context, R.string.new_customer));
        header.setBGColor(Theme.getOrangeColor());

        Theme.applyMediumTypeface(messageText);
        messageText.setTextColor(Theme.getStrokeColor());
    }
    //</editor-fold>

    //<editor-fold desc="Inner Datatypes">
    public static class NewCustomerHolder extends RecyclerView.ViewHolder {
        private OrderDetailsNewCustomerCell view;

        private NewCustomerHolder(View itemView) {
            super(itemView);
            // The cast holds because the private constructor is reached only through create, which
            // always passes an OrderDetailsNewCustomerCell.
            view = (OrderDetailsNewCustomerCell) itemView;
        }

        public static NewCustomerHolder create(Context context) {
            return new NewCustomerHolder(new OrderDetailsNewCustomerCell(context));
        }

        public void bind(OrderDetails orderDetails) {
            view.bind(orderDetails);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Tools and Helping methods">
    public void bind(OrderDetails orderDetails) {
        try {
            if (orderDetails.getCustomerOrderInfo().isNewCustomer() && (orderDetails.getOrderInfo().isOrderTypeTwo() || orderDetails.getOrderInfo().isOrderTypeOne())) {
                rootView.setVisibility(VISIBLE);

                // Card payment is checked first, so an order that is both a card payment and
                // isPaymentTypeOne gets the signed-receipt message.
                if (orderDetails.getOrderInfo().isCardPayment()) {
                    messageText.setVisibility(VISIBLE);
                    messageText.setText(StringUtils.getStringResource(
                            getContext(),
                            R.string.please_be_sure_to_get_a_signed_receipt_after_delivering_order_to_customer));

                } else if (orderDetails.getOrderInfo().isPaymentTypeOne()) {
                    messageText.setVisibility(VISIBLE);
                    messageText.setText(StringUtils.getStringResource(
                            getContext(),
                            R.string.for_cash_orders_please_call_customer_before_cooking_the_food));

                } else {
                    // Other payment types show the header alone; the text is also cleared so a
                    // recycled cell keeps no earlier message.
                    messageText.setVisibility(GONE);
                    messageText.setText("");
                }

            } else {
                // Customers who are not new, and orders of other types, hide the whole cell; an
                // exception leaves the cell as it was.
                rootView.setVisibility(GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //</editor-fold>
}
