/*
 * Builds the bottom action area of an order-details screen from one OrderDetails snapshot. bind
 * hides every child first, then reveals one of three things: a confirm button, a
 * status-and-estimate line built by buildValueText, or a row with estimate and ready buttons. The
 * choice depends on cancellation, the last confirmation status, the ASAP flag, the order type and
 * any estimate. Button taps are forwarded through the ClickListener interface, and the handlers
 * read the listener field at tap time, so setClickListener may be called before or after bind. The
 * static isEstimateOverdue decides whether an estimate can still be offered.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.StringUtils;

import java.util.Locale;

public class OrderDetailsFooterView extends LinearLayout {
    private static final String TAG = OrderDetailsFooterView.class.getSimpleName();

    /**
     * Outer container of the inflated layout; hiding it in bind collapses the whole footer.
     */
    private ViewGroup rootView;
    private TextView valueText;
    private BMButton confirmButton;
    private LinearLayout estimateAndReadyLayout;
    private BMButton estimateButton;
    private BMButton readyButton;

    /**
     * Receiver for the three button taps; it may stay null, in which case taps do nothing.
     */
    private ClickListener clickListener;
    public interface ClickListener {
        void onEstimateClicked();
        void onReadyClicked();
        void onConfirmClicked();
    }

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the footer layout into this view itself, so the findViewById calls below search
        // the children just inflated.
        View.inflate(context, R.layout.order_details_footer_view, this);

        rootView                    = findViewById(R.id.rootVG);
        valueText                   = findViewById(R.id.valueTV);
        confirmButton               = findViewById(R.id.confirmBTN);
        estimateAndReadyLayout      = findViewById(R.id.estimateAndReadyLL);
        estimateButton              = findViewById(R.id.estimateBTN);
        readyButton                 = findViewById(R.id.readyBTN);

        // All three buttons share the theme red background; the estimate and ready labels are
        // assigned in bind because they depend on the order type.
        confirmButton.setBackgroundColor(Theme.getRedColor());
        estimateButton.setBackgroundColor(Theme.getRedColor());
        readyButton.setBackgroundColor(Theme.getRedColor());

        confirmButton.setText(StringUtils.getStringResource(context, R.string.confirm_order).toUpperCase());
        // Only the estimate and ready buttons get an explicit 16sp size; the confirm button's size
        // is left unchanged here.
        estimateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        readyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    }
    //</editor-fold>

    //<editor-fold desc="Presentation Logic">
    private SpannableString buildValueText(OrderDetails orderDetails) {
        // Composes one styled line from a status label and an estimate time, each part left empty
        // when it does not apply. Any exception, such as a null getOrderInfo() while the status is
        // 3, is printed and yields an empty SpannableString instead of reaching bind.
        try {
            String statusText = "";
            {
                if (orderDetails.getOrderConfirmationInfo() != null) {
                    int orderConfirmStatus = orderDetails.getOrderConfirmationInfo().getLastConfirmStatusTypeID();
                    // Status 2 yields the confirmed label; status 3 yields the pickup or delivery
                    // label by order type, and an order of neither type leaves the status empty.
                    if (orderConfirmStatus == 2) {
                        statusText = "✔ " + StringUtils.getStringResource(getContext(), R.string.confirmed).toUpperCase();
                    } else if (orderConfirmStatus == 3) {
                        if (orderDetails.getOrderInfo().isOrderTypeOne()) {
                            statusText = "✔ " + StringUtils.getStringResource(getContext(), R.string.ready_to_pickup).toUpperCase();
                        } else if (orderDetails.getOrderInfo().isOrderTypeTwo()) {
                            statusText = "✔ " + StringUtils.getStringResource(getContext(), R.string.out_for_delivery).toUpperCase();
                        }
                    }
                }
            }

            String estimateText = "";
            {
                // The estimate from the confirmation info takes precedence; the separate order
                // estimate is used only when the first is absent.
                if (orderDetails.getOrderConfirmationInfo() != null && orderDetails.getOrderConfirmationInfo().getEstimateDateTime()!= null) {
                    estimateText = DateUtils.formatClockTime(orderDetails.getOrderConfirmationInfo().getEstimateDateTime());
                } else if (orderDetails.getOrderEstimate() != null && orderDetails.getOrderEstimate().getEstimateDate() != null) {
                    estimateText = DateUtils.formatClockTime(orderDetails.getOrderEstimate().getEstimateDate());
                }
            }

            String text = "";
            {
                // Parts are joined with a bullet only when both are present: a status S and an
                // estimate E give "S  •  <estimate label>: E", while an estimate alone gives just
                // "<estimate label>: E".
                if (statusText.trim().length() > 0) {
                    text += statusText.trim();
                }
                if (estimateText.trim().length() > 0) {
                    if (text.trim().length() > 0) {
                        text += "  •  ";
                    }
                    text += String.format(Locale.US,"%s: %s", StringUtils.getStringResource(getContext(), R.string.estimate_time), estimateText.trim());
                }
            }

            // The whole line first gets the regular typeface and stroke color, then the status and
            // the estimate time are restyled in place with the primary color so they stand out.
            SpannableString result = StringUtils.createStyledText(text, Theme.getRegularTypeface(), Theme.getStrokeColor());
            {
                if (statusText.trim().length() > 0) {
                    StringUtils.applyTextAppearance(result, statusText, Theme.getMediumTypeface(), Theme.getPrimaryColor());
                }
                if (estimateText.trim().length() > 0) {
                    StringUtils.applyTextAppearance(result, estimateText, Theme.getRegularTypeface(), Theme.getPrimaryColor());
                }
            }

            return result;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new SpannableString("");
    }

    public static boolean isEstimateOverdue(OrderDetails orderDetails) {
        try {
            // Thresholds are in minutes: 15 by default, 30 for type-two orders. A type-two order
            // 20 minutes old is not overdue (20 > 30 is false), while a type-one order of the same
            // age is (20 > 15).
            int minsThreshold = 15;
            if (orderDetails.getOrderInfo().isOrderTypeTwo()) {
                minsThreshold = 30;
            }
            return (orderDetails.getReceiptInfo().getElapsedMinutes() > minsThreshold);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, for example missing receipt info, reports the estimate as overdue, which
        // keeps the estimate button hidden in bind.
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="Public API">
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    //</editor-fold>

    //<editor-fold desc="Tools and Helping methods">
    private void setBottomMarginForValueTV(boolean marginEnabled) {
        try {
            // The cast assumes the parent uses margin layout params; if it does not, the exception
            // is printed and the margin stays as it was.
            MarginLayoutParams lp = (MarginLayoutParams) valueText.getLayoutParams();
            // A bottom margin of default_padding is applied when the value text ends the footer,
            // and removed when the button row sits beneath it.
            lp.bottomMargin = (marginEnabled ? getResources().getDimensionPixelSize(R.dimen.default_padding) : 0);
            valueText.setLayoutParams(lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-renders the footer for one order. The view can be rebound with a different order, so each
     * pass starts from a fully hidden state and reveals only what applies. Nothing propagates to
     * the caller: exceptions are printed and leave the views as far as they got.
     */
    public void bind(OrderDetails orderDetails) {
        try {
            // Resetting all six views first means a button shown for an earlier state does not
            // linger; without it a confirmed order could still show the confirm button.
            rootView.setVisibility(GONE);
            valueText.setVisibility(GONE);
            confirmButton.setVisibility(GONE);
            estimateAndReadyLayout.setVisibility(GONE);
            estimateButton.setVisibility(GONE);
            readyButton.setVisibility(GONE);

            // A cancelled order shows no footer at all.
            if (orderDetails.getOrderInfo().isCancelled()) {
                return;
            }

            if (orderDetails.getOrderConfirmationInfo() != null) {
                // 1: pending confirmation, 2: confirmed, 3: ready / out for delivery
                int orderConfirmStatus = orderDetails.getOrderConfirmationInfo().getLastConfirmStatusTypeID();
                // Only the confirm button appears here; a fresh click handler is installed on each
                // bind and looks up clickListener when tapped.
                if (orderConfirmStatus == 1) {
                    rootView.setVisibility(VISIBLE);
                    confirmButton.setVisibility(VISIBLE);
                    confirmButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (OrderDetailsFooterView.this.clickListener != null) {
                                OrderDetailsFooterView.this.clickListener.onConfirmClicked();
                            }
                        }
                    });

                } else if (orderConfirmStatus == 2) {
                    rootView.setVisibility(VISIBLE);
                    valueText.setVisibility(VISIBLE);
                    // For status 2 the line shows the confirmed label plus any estimate time.
                    valueText.setText(buildValueText(orderDetails));

                    // The button row appears for pickup orders, and for delivery orders only when
                    // getCourierID() is 1.
                    if ((orderDetails.getOrderInfo().isOrderTypeTwo() && (orderDetails.getOrderInfo().getCourierID() == 1)) || orderDetails.getOrderInfo().isOrderTypeOne()) {
                        setBottomMarginForValueTV(false);

                        estimateAndReadyLayout.setVisibility(VISIBLE);

                        // The estimate button is offered only for ASAP orders that have no
                        // confirmed estimate yet and are still inside the overdue threshold;
                        // otherwise the row holds just the ready button.
                        if (orderDetails.getOrderInfo().isASAP() && orderDetails.getOrderConfirmationInfo().getEstimateDateTime() == null) {
                            boolean estimateOverdue = isEstimateOverdue(orderDetails);
                            if (!estimateOverdue) {
                                estimateButton.setVisibility(VISIBLE);

                                String text = "";
                                if (orderDetails.getOrderInfo().isOrderTypeTwo()) {
                                    text = StringUtils.getStringResource(getContext(), R.string.delivery_estimate).toUpperCase();
                                } else if (orderDetails.getOrderInfo().isOrderTypeOne()) {
                                    text = StringUtils.getStringResource(getContext(), R.string.pickup_estimate).toUpperCase();
                                }

                                estimateButton.setText(text);
                                estimateButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (OrderDetailsFooterView.this.clickListener != null) {
                                            OrderDetailsFooterView.this.clickListener.onEstimateClicked();
                                        }
                                    }
                                });
                            }
                        }

                        // The ready button is shown whenever the row is, labelled out-for-delivery
                        // for type-two orders and ready-to-pickup for type-one orders.
                        readyButton.setVisibility(VISIBLE);
                        String text = "";
                        if (orderDetails.getOrderInfo().isOrderTypeTwo()) {
                            text = StringUtils.getStringResource(getContext(), R.string.out_for_delivery).toUpperCase();
                        } else if (orderDetails.getOrderInfo().isOrderTypeOne()) {
                            text = StringUtils.getStringResource(getContext(), R.string.ready_to_pickup).toUpperCase();
                        }
                        readyButton.setText(text);
                        readyButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (OrderDetailsFooterView.this.clickListener != null) {
                                    OrderDetailsFooterView.this.clickListener.onReadyClicked();
                                }
                            }
                        });

                    } else {
                        // Without the button row the value text is the last element, so it keeps
                        // its bottom margin.
                        setBottomMarginForValueTV(true);
                    }

                } else if (orderConfirmStatus == 3) {
                    // Status 3 shows only the status line with its margin; a status outside 1 to 3
                    // matches no branch and leaves the footer hidden.
                    rootView.setVisibility(VISIBLE);
                    valueText.setVisibility(VISIBLE);
                    setBottomMarginForValueTV(true);
                    valueText.setText(buildValueText(orderDetails));
                }

            } else {
                // Without confirmation info, only ASAP orders of type one or two can show
                // anything, and only once an order estimate object exists; a null
                // getOrderEstimate() leaves the footer hidden.
                if (!orderDetails.getOrderInfo().isASAP()) {
                    return;
                }

                if (!orderDetails.getOrderInfo().isOrderTypeTwo() && !orderDetails.getOrderInfo().isOrderTypeOne()) {
                    return;
                }

                if (orderDetails.getOrderEstimate() != null) {
                    if (orderDetails.getOrderEstimate().getEstimateDate() != null) {
                        // An estimate date that is already chosen is shown as text, with no
                        // buttons.
                        rootView.setVisibility(VISIBLE);
                        valueText.setVisibility(VISIBLE);
                        setBottomMarginForValueTV(true);
                        valueText.setText(buildValueText(orderDetails));

                    } else {
                        // the estimate button is only offered while the estimate is not overdue
                        boolean estimateOverdue = isEstimateOverdue(orderDetails);
                        if (!estimateOverdue) {
                            rootView.setVisibility(VISIBLE);
                            estimateAndReadyLayout.setVisibility(VISIBLE);
                            estimateButton.setVisibility(VISIBLE);

                            // These labels use the choose-estimate strings, unlike the
                            // confirmed-status branch above.
                            String text = "";
                            if (orderDetails.getOrderInfo().isOrderTypeTwo()) {
                                text = StringUtils.getStringResource(getContext(), R.string.choose_delivery_estimate).toUpperCase();
                            } else if (orderDetails.getOrderInfo().isOrderTypeOne()) {
                                text = StringUtils.getStringResource(getContext(), R.string.choose_pickup_estimate).toUpperCase();
                            }
                            estimateButton.setText(text);

                            estimateButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (OrderDetailsFooterView.this.clickListener != null) {
                                        OrderDetailsFooterView.this.clickListener.onEstimateClicked();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //</editor-fold>
}
