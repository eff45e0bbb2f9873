/*
 * Shows a signed-receipt section in the order details list. A RecyclerView holder wraps the cell,
 * wires its upload and view buttons to a listener, and on each bind passes the order to
 * updateOrder. canShowReceipt decides whether the whole section appears: receipt upload must be
 * enabled, the order must allow a receipt image, and the order must not yet be confirmed. When the
 * section is visible and the order has receipt image info, the upload button is hidden and the
 * approval status layout is shown; otherwise only the upload button shows.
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

public class OrderDetailsOrderReceiptImageInfoCell extends LinearLayout {

    private static final String TAG = OrderDetailsOrderReceiptImageInfoCell.class.getSimpleName();

    public static class ReceiptViewHolder extends RecyclerView.ViewHolder {

        private OrderDetailsOrderReceiptImageInfoCell cell;

        /**
         * Listeners are attached once here rather than in bind, so a recycled holder keeps the
         * same listener. A null listener makes both buttons do nothing.
         */
        public static ReceiptViewHolder create(Context context, ReceiptActionListener listener) {
            final ReceiptViewHolder holder = new ReceiptViewHolder(new OrderDetailsOrderReceiptImageInfoCell(context));
            holder.cell.uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUploadReceipt();
                    }
                }
            });
            holder.cell.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onViewReceipt();
                    }
                }
            });
            return holder;
        }

        /**
         * The cast relies on create always passing a cell of this class.
         */
        private ReceiptViewHolder(View view) {
            super(view);
            cell = (OrderDetailsOrderReceiptImageInfoCell) view;
        }

        public void bind(OrderDetails orderDetails) {
            this.cell.updateOrder(orderDetails);
        }
    }

    public interface ReceiptActionListener {
        void onUploadReceipt();
        void onViewReceipt();
    }

    private ViewGroup rootView;

    private OrderDetailsHeaderView header;

    private BMButton uploadButton;

    // orderReceiptImageInfoLayout
    private LinearLayout receiptInfoLayout;

    private ApprovalStatusInfoView approvalStatusView;

    private BMButton viewButton;

    public OrderDetailsOrderReceiptImageInfoCell(Context context) {
        super(context);

        inflate(context, R.layout.order_details_order_receipt_image_info_cell, this);

        setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rootView = (ViewGroup) findViewById(R.id.rootVG);

        header = (OrderDetailsHeaderView) findViewById(R.id.header);

        uploadButton = (BMButton) findViewById(R.id.uploadReceiptBTN);

        receiptInfoLayout = (LinearLayout) findViewById(R.id.orderReceiptImageInfoLayout);

        approvalStatusView = (ApprovalStatusInfoView) findViewById(R.id.approvalStatusInfoView);

        viewButton = (BMButton) findViewById(R.id.viewBTN);

        // Initialize values
        {
            // The header color, parsed from a fixed hex string, and the title are set only at
            // construction; updateOrder never changes them.
            header.setBGColor(Color.parseColor("#4a4a4a"));
            header.setText(StringUtils.getStringResource(getContext(), R.string.signed_receipt));
        }
    }

    /**
     * Any exception, such as null order info, is caught and yields false, so the section is hidden
     * instead of breaking the list. Example: upload enabled and receipt images allowed, but the
     * order is confirmed, gives false.
     */
    public static boolean canShowReceipt(OrderDetails oD) {
        boolean receiptUploadingRequirement = false;
        try {
            if (UserPermissions.isReceiptUploadEnabled() && oD.getOrderInfo().isAllowOrderReceiptImage() && !oD.isOrderConfirmed()) {
                receiptUploadingRequirement = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return receiptUploadingRequirement;
    }

    /**
     * Visibility is set on both branches so a recycled cell does not carry the previous order's
     * state. Notes are turned off before the receipt info is bound to the approval status view. If
     * an exception occurs, it is only printed, and the views keep whatever was set before the
     * failing step.
     */
    public void updateOrder(OrderDetails oD) {
        try {
            if (canShowReceipt(oD)) {
                rootView.setVisibility(View.VISIBLE);
                if(oD.getOrderReceiptImageInfo() != null) {
                    uploadButton.setVisibility(View.GONE);
                    receiptInfoLayout.setVisibility(View.VISIBLE);
                    approvalStatusView.setNotesVisible(false);
                    approvalStatusView.bindAdjustment(oD.getOrderReceiptImageInfo());
                } else {
                    uploadButton.setVisibility(View.VISIBLE);
                    receiptInfoLayout.setVisibility(View.GONE);
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
