/*
 * Renders the order-cancellation section of an order's details. shouldShowCancelRequest decides
 * from permissions and order state whether the section appears at all. bind then shows either a
 * cancel button, for an order with no request yet, or the existing request's approval status.
 * CancelRequestHolder wires both buttons to a CancelRequestListener once, when the holder is
 * created, and forwards bind to the cell.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.order.OrderDetails;

import app.util.StringUtils;
import app.util.UserPermissions;

public class OrderDetailsOrderCancelRequestInfoCell extends LinearLayout {
    private static final String TAG = OrderDetailsOrderCancelRequestInfoCell.class.getSimpleName();

    private ViewGroup rootView;
    private OrderDetailsHeaderView header;
    private BMButton cancelOrderButton;
    private LinearLayout approvalStatusLayout;
    private ApprovalStatusInfoView approvalStatusView;
    private BMButton viewButton;

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsOrderCancelRequestInfoCell(Context context) {
        super(context);

        View.inflate(context, R.layout.order_details_order_cancel_request_info_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        rootView = findViewById(R.id.rootVG);
        header = findViewById(R.id.header);
        cancelOrderButton = findViewById(R.id.cancelOrderBTN);
        approvalStatusLayout = findViewById(R.id.approvalStatusInfoLayout);
        approvalStatusView = findViewById(R.id.approvalStatusInfoView);
        viewButton = findViewById(R.id.viewBTN);

        // The cancel button gets the negative style, and the header gets the fixed hex background
        // and the cancellation label.
        cancelOrderButton.setNegative();
        header.setBGColor(Color.parseColor("#4a4a4a"));
        header.setText(StringUtils.getStringResource(getContext(), R.string.order_cancellation));
    }
    //</editor-fold>

    //<editor-fold desc="Inner Datatypes">
    public interface CancelRequestListener {
        void onViewRequested();
        void onCancelRequested();
    }

    public static class CancelRequestHolder extends RecyclerView.ViewHolder {
        private OrderDetailsOrderCancelRequestInfoCell cell;

        private CancelRequestHolder(View itemView) {
            super(itemView);
            cell = (OrderDetailsOrderCancelRequestInfoCell) itemView;
        }

        /**
         * The listener is captured when the holder is made and cannot be changed later; a null
         * listener makes both buttons do nothing. Handlers are set here rather than in bind, so
         * rebinding the holder for another order keeps them.
         */
        public static CancelRequestHolder create(Context context, final CancelRequestListener listener) {
            CancelRequestHolder holder = new CancelRequestHolder(new OrderDetailsOrderCancelRequestInfoCell(context));
            holder.cell.cancelOrderButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCancelRequested();
                    }
                }
            });

            holder.cell.viewButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onViewRequested();
                    }
                }
            });

            return holder;
        }

        public void bind(OrderDetails orderDetails) {
            cell.bind(orderDetails);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Tools and Helping methods">
    public static boolean shouldShowCancelRequest(OrderDetails orderDetails) {
        try {
            if (UserPermissions.canManageOrders()) {
                // Requires order-management permission. An order that allows a cancel request
                // qualifies, while a cancelled order qualifies only if it carries cancel request
                // info. A cancelled order without that info, any order without permission, and any
                // exception all give false.
                return (orderDetails.getOrderInfo().isAllowOrderCancelRequest() || (orderDetails.getOrderInfo().isCancelled() && (orderDetails.getOrderCancelRequestInfo() != null)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void bind(OrderDetails orderDetails) {
        try {
            if (shouldShowCancelRequest(orderDetails)) {
                rootView.setVisibility(VISIBLE);

                // Once a request exists, the cancel button is replaced by its approval status with
                // notes hidden, so no second request can be started from this cell.
                if (orderDetails.getOrderCancelRequestInfo() != null) {
                    cancelOrderButton.setVisibility(GONE);
                    approvalStatusLayout.setVisibility(VISIBLE);
                    approvalStatusView.setNotesVisible(false);
                    approvalStatusView.bindCancellation(orderDetails.getOrderCancelRequestInfo());

                } else {
                    cancelOrderButton.setVisibility(VISIBLE);
                    approvalStatusLayout.setVisibility(GONE);
                }

            } else {
                // When the gate fails the whole section collapses, including any status bound
                // earlier.
                rootView.setVisibility(GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //</editor-fold>
}
