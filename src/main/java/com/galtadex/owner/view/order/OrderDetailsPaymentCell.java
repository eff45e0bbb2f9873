/*
 * Shows the payment section of the order details list and rebuilds its card rows on each bind. The
 * holder wires the secure-info button to a listener and forwards each order to updatePayment. That
 * method first hides all optional views and then picks a branch. Order type four hides the header
 * entirely. Cards paid online show only the holder and a masked number, and only when a number
 * exists. Other card payments show every non-blank card field plus an optional secure-info prompt.
 * Each row comes from createInfoRow, and for a confirmed order a fixed placeholder replaces every
 * shown value.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.StringUtils;
import app.util.UserPermissions;

public class OrderDetailsPaymentCell extends LinearLayout {

    private static final String TAG = OrderDetailsPaymentCell.class.getSimpleName();

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {

        private OrderDetailsPaymentCell cell;

        /**
         * The click listener is attached once per holder. A null listener leaves the button inert.
         */
        public static PaymentViewHolder create(Context context, PaymentActionListener listener) {
            final PaymentViewHolder holder = new PaymentViewHolder(new OrderDetailsPaymentCell(context));
            holder.cell.viewSecureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onViewSecureInfo();
                    }
                }
            });
            return holder;
        }

        private PaymentViewHolder(View view) {
            super(view);
            cell = (OrderDetailsPaymentCell) view;
        }

        public void bind(OrderDetails orderDetails) {
            this.cell.updatePayment(orderDetails);
        }
    }

    public interface PaymentActionListener {
        void onViewSecureInfo();
    }

    private OrderDetailsHeaderView header;

    private TextView pciMessage;

    private BMButton viewSecureButton;

    // ccInfoContainerLayout
    private LinearLayout cardInfoContainer;

    /**
     * Inflates the layout into this view and looks up its children by id. The header color and the
     * message typeface and color are fixed here, while the header text and all visibilities are
     * set on every update.
     */
    public OrderDetailsPaymentCell(Context context) {
        super(context);

        inflate(context, R.layout.order_details_payment_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        header = (OrderDetailsHeaderView) findViewById(R.id.paymentHeader);

        cardInfoContainer = (LinearLayout) findViewById(R.id.ccInfoContainerLayout);

        pciMessage = (TextView) findViewById(R.id.pciMessageTV);

        viewSecureButton = (BMButton) findViewById(R.id.viewSecureInfoBTN);

        // Initialize values
        {
            header.setBGColor(Theme.getRedColor());

            Theme.applyMediumTypeface(pciMessage);
            pciMessage.setTextColor(Theme.getTaupeColor());
        }
    }

    /**
     * Builds one horizontal row. The label wraps its text on the left, and the value takes the
     * remaining width (zero width with weight 1) and is right-aligned. The row's bottom margin is
     * 8 density-scaled units. When confirmed is true, the passed value is never displayed.
     */
    private View createInfoRow(String header, String value, boolean confirmed) {
        final LinearLayout root = new LinearLayout(getContext());
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DeviceInfo.scaleByDensity(8);
        root.setLayoutParams(params);
        root.setOrientation(HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        final TextView headerTV = new TextView(getContext());
        headerTV.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Theme.applyRegularTypeface(headerTV);
        headerTV.setTextColor(Theme.getStrokeColor());
        headerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        headerTV.setGravity(Gravity.LEFT);
        headerTV.setText(header);

        final TextView valueTV = new TextView(getContext());
        LayoutParams vP = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        vP.weight = 1;
        valueTV.setLayoutParams(vP);
        Theme.applyMediumTypeface(valueTV);
        valueTV.setTextColor(Theme.getStrokeColor());
        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueTV.setGravity(Gravity.RIGHT);
        // Example: the cardholder row of a confirmed order shows the label and the placeholder
        // instead of the name.
        if (confirmed) {
            valueTV.setText("\u2022 \u2022 \u2022 \u2022");
        } else {
            valueTV.setText(value);
        }

        root.addView(headerTV);
        root.addView(valueTV);

        return root;
    }

    /**
     * Every bind starts by hiding the card container, the message and the button, so each branch
     * only shows what applies and a recycled cell does not show the previous order's rows. The
     * container is also emptied before being refilled in each branch that shows it.
     */
    public void updatePayment(OrderDetails oD) {
        try {
            boolean confirmed = oD.isOrderConfirmed();

            // initialize state
            cardInfoContainer.setVisibility(View.GONE);
            pciMessage.setVisibility(View.GONE);
            viewSecureButton.setVisibility(View.GONE);

            // Order type four gets no payment section: the header is hidden and nothing else
            // becomes visible.
            if (oD.getOrderInfo().isOrderTypeFour()) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                // A null payment title gives an empty header instead of leaving the old title in
                // place.
                if (oD.getOrderInfo().getPaymentTitle() != null) {
                    header.setText(oD.getOrderInfo().getPaymentTitle().trim());
                } else {
                    header.setText("");
                }

                if (oD.getOrderInfo().isCardPayment()) {
                    // Online card payments show only enough to identify the card: the holder and
                    // the number after CardUtils.maskCardNumber.
                    if (oD.getOrderInfo().isPayCreditCardOnline()) {
                        // Check if there is at least one card number
                        if (oD.getCreditCard() !=  null && oD.getCreditCard().getNumber() != null && oD.getCreditCard().getNumber().trim().length() > 0) {
                            // The container is shown only when the raw card number has non-blank
                            // text; otherwise it stays hidden from the reset above.
                            cardInfoContainer.setVisibility(View.VISIBLE);
                            // Emptying before adding stops rows from an earlier bind from being
                            // appended to.
                            cardInfoContainer.removeAllViews();

                            String cardholder = oD.getCreditCard().getHolder();
                            String cardNumber = CardUtils.maskCardNumber(getContext(), oD.getCreditCard().getNumber());

                            if (cardholder != null && cardholder.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_cardholder), cardholder, confirmed));
                            }
                            // The masked text is checked separately from the raw number, so a null
                            // or blank result adds no number row.
                            if (cardNumber != null && cardNumber.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_card_number), cardNumber, confirmed));
                            }
                        }
                    } else {
                        // For other card payments the container is shown even when there is no
                        // credit card object, in which case it stays empty.
                        cardInfoContainer.setVisibility(View.VISIBLE);
                        cardInfoContainer.removeAllViews();

                        if (oD.getCreditCard() !=  null) {
                            String cardholder = oD.getCreditCard().getHolder();
                            // Here the number is formatted, not masked. Each field below adds a
                            // row only when it has non-blank text, in this fixed order: holder,
                            // number, expiration, CVV, zipcode, address number.
                            String cardNumber = CardUtils.formatCardNumber(oD.getCreditCard().getNumber());
                            String expDate = oD.getCreditCard().getExpirationDate();
                            String cvv = oD.getCreditCard().getCvv();
                            String zipcode = oD.getCreditCard().getBillingZipcode();
                            String addressNumber = oD.getCreditCard().getAddressNumber();

                            if (cardholder != null && cardholder.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_cardholder), cardholder, confirmed));
                            }
                            if (cardNumber != null && cardNumber.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_card_number), cardNumber, confirmed));
                            }
                            if (expDate != null && expDate.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_exp_date), expDate, confirmed));
                            }
                            if (cvv != null && cvv.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_cvv), cvv, confirmed));
                            }
                            if (zipcode != null && zipcode.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_zipcode), zipcode, confirmed));
                            }
                            if (addressNumber != null && addressNumber.trim().length() > 0) {
                                cardInfoContainer.addView(createInfoRow(StringUtils.getStringResource(getContext(), R.string.order_details_address_number), addressNumber, confirmed));
                            }
                        }

                        // The message and the button share one flag, and all three conditions must
                        // hold: the order has secure info, the user may view it, and the order is
                        // unconfirmed. Example: a confirmed order hides both, even with
                        // permission.
                        boolean viewSecureVisible = false;
                        if (oD.getOrderInfo().hasSecureInfo() && UserPermissions.canViewSecureCardInfo() && !oD.isOrderConfirmed()) {
                            viewSecureVisible = true;
                        }
                        pciMessage.setVisibility(viewSecureVisible ? View.VISIBLE : View.GONE);
                        viewSecureButton.setVisibility(viewSecureVisible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            // After an exception, the optional views and the header are hidden so no partial or
            // previous order's payment state stays visible.
            header.setVisibility(View.GONE);
            cardInfoContainer.removeAllViews();
            cardInfoContainer.setVisibility(View.GONE);
            pciMessage.setVisibility(View.GONE);
            viewSecureButton.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }
}
