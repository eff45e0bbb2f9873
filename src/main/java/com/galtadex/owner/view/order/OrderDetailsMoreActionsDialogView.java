/*
 * Builds the content of an order's more-actions dialog from four setting rows. The constructor
 * gives each row its title and a click handler that forwards to MoreActionsListener. bind then
 * shows or hides the order-management rows for a given order, and the support row is shown on
 * every bind that completes. Handlers read the listener field at tap time, so it may be set after
 * construction, and taps are ignored while it is null.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.view.SettingRowView;

import app.marketing.GeneralSettings;
import app.order.OrderDetails;

import app.util.PhoneUtils;
import app.util.StringUtils;
import app.util.UserPermissions;

import java.util.Locale;

public class OrderDetailsMoreActionsDialogView extends LinearLayout {
    private static final String TAG = OrderDetailsMoreActionsDialogView.class.getSimpleName();

    private SettingRowView resendFaxRow;
    private SettingRowView printOrderDetailsRow;
    private SettingRowView askCustomerToCallRow;
    private SettingRowView callCustomerSupportRow;

    private MoreActionsListener listener;

    public interface MoreActionsListener {
        void onResendFax();
        void onCallSupport(String supportPhone);
        void onAskCustomerToCall();
        void onPrintOrderDetails();
    }

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsMoreActionsDialogView(Context context) {
        super(context);

        View.inflate(context, R.layout.order_details_more_actions_dialog_view, this);

        resendFaxRow = findViewById(R.id.resendFaxRow);
        printOrderDetailsRow = findViewById(R.id.printOrderDetailsRow);
        askCustomerToCallRow = findViewById(R.id.askCustomerToCallRow);
        callCustomerSupportRow = findViewById(R.id.callCustomerSupportRow);

        resendFaxRow.setTitle(StringUtils.getStringResource(getContext(), R.string.resend_fax),
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onResendFax();
                    }
                }
            });

        printOrderDetailsRow.setTitle(StringUtils.getStringResource(getContext(), R.string.print_order_details),
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPrintOrderDetails();
                    }
                }
            });

        askCustomerToCallRow.setTitle(StringUtils.getStringResource(getContext(), R.string.ask_customer_to_call_restaurant),
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAskCustomerToCall();
                    }
                }
            });

        // The support number is read once, at construction, so a later change in GeneralSettings
        // does not update this row. It is final so the click handler can capture it; onCallSupport
        // receives this raw value while the title shows the formatted form.
        final String supportPhone = GeneralSettings.getSupportPhoneNumber();
        // The title reads "<label> <formatted number>", joined by one space.
        callCustomerSupportRow.setTitle(
            String.format(Locale.US,"%s %s",
                StringUtils.getStringResource(getContext(), R.string.call_customer_support_label), PhoneUtils.formatPhoneNumber(supportPhone)),
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCallSupport(supportPhone);
                        }
                    }
                });
    }
    //</editor-fold>

    //<editor-fold desc="Listener API">
    public void setOrderDetailsMoreActionsDialogViewListener(MoreActionsListener listener) {
        this.listener = listener;
    }
    //</editor-fold>

    //<editor-fold desc="Tools and Helping methods">
    public void bind(OrderDetails orderDetails) {
        try {
            // show options depending on certain criterias
            if (UserPermissions.canManageOrders() && !orderDetails.getOrderInfo().isCancelled()) {
                resendFaxRow.setVisibility(VISIBLE);
                // Printing is offered only while isOrderConfirmed() is false.
                printOrderDetailsRow.setVisibility(!orderDetails.isOrderConfirmed() ? VISIBLE : GONE);
                askCustomerToCallRow.setVisibility(VISIBLE);

            } else {
                resendFaxRow.setVisibility(GONE);
                printOrderDetailsRow.setVisibility(GONE);
                askCustomerToCallRow.setVisibility(GONE);
            }

            // The support row does not depend on permissions or order state; if any check above
            // throws, this line is skipped and all rows keep their previous visibility.
            callCustomerSupportRow.setVisibility(VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //</editor-fold>
}
