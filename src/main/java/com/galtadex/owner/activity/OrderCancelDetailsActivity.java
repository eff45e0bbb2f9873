/*
 * Shows the cancellation request of the order in the static OrderDetailsActivity.currentOrder and
 * offers the actions its approval status allows. updateCancelViews derives all button visibility
 * from that shared order and runs on every onResume, so returning from OrderCancelSendActivity,
 * which replaces currentOrder, refreshes the screen. The add, change and repeat buttons each open
 * that send screen with request code 837. Delete asks for confirmation in a dialog, then calls the
 * server, stores the returned order and closes.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.order.ApprovalStatusInfoView;

import screens.Analytics;
import screens.ScreenNameResolver;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.help.tour.CancelOrderHelp;
import app.util.DialogUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class OrderCancelDetailsActivity extends BaseActivity {
    private ApprovalStatusInfoView approvalStatusView;
    private BMButton addNoteButton;
    private BMButton changeNoteButton;
    private BMButton deleteButton;
    private BMButton repeatCancellationButton;

    /**
     * Needs both the receipt id and the cancel request id from the current order. On success the
     * parsed order replaces currentOrder, and the cancel_order event is logged with the receipt
     * id, or 0 when the order has no receipt info.
     */
    private void removeCancellationRequest() {
        try
        {
            ApiRequests.deleteOrderCancelRequest(
                    OrderDetailsActivity.currentOrder.getReceiptInfo().getId(), OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getOrderCancelRequestID()
                    , new ErrorHandler(OrderCancelDetailsActivity.this) {
                        @Override
                        protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                            try {
                                OrderDetails order = OrderDetails.parse(response);
                                if (order != null) {
                                    OrderDetailsActivity.currentOrder = order;
                                    Analytics.logEvent(OrderCancelDetailsActivity.this, "cancel_order", ScreenNameResolver.getScreenName(OrderCancelDetailsActivity.class), order.getReceiptInfo() != null ? order.getReceiptInfo().getId() : 0L);
                                }

                                // Refreshes the views before closing; if parsing or logging
                                // throws, the catch below skips finish and the screen stays open.
                                updateCancelViews();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmRemoveCancellation() {
        DialogUtils.showMessageDialog(this, StringUtils.getStringResource(this, R.string.cancel_order)
                , StringUtils.getStringResource(this, R.string.are_you_sure_you_want_to_remove_this_cancellation_request)
                , StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok)
                , new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        removeCancellationRequest();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 837 is the request code every button uses to open OrderCancelSendActivity; only a
        // successful send dismisses the CancelOrderHelp help.
        if (requestCode == 837 && resultCode == RESULT_OK)
            if (helpPresenter != null)
                helpPresenter.dismissHelpOfClass(CancelOrderHelp.class);
    }

    /**
     * Status 1 or 2 shows delete plus either add-note or change-note, status 3 shows only repeat,
     * any other status hides all four buttons, and no request at all shows only add-note. Example:
     * status 2 with an owner note of "  " trims to length 0, so add-note shows instead of
     * change-note.
     */
    private void updateCancelViews() {
        try {
            if (OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo() != null) {
                approvalStatusView.setVisibility(View.VISIBLE);
                approvalStatusView.setNotesVisible(true);
                approvalStatusView.bindCancellation(OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo());

                if (OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getRequestApprovalStatusID() == 1
                        || OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getRequestApprovalStatusID() == 2) {
                    if (OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getOwnerNote() != null && OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getOwnerNote().trim().length() > 0) {
                        addNoteButton.setVisibility(View.GONE);
                        changeNoteButton.setVisibility(View.VISIBLE);
                    } else {
                        addNoteButton.setVisibility(View.VISIBLE);
                        changeNoteButton.setVisibility(View.GONE);
                    }

                    deleteButton.setVisibility(View.VISIBLE);
                    repeatCancellationButton.setVisibility(View.GONE);
                } else if (OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getRequestApprovalStatusID() == 3) {
                    addNoteButton.setVisibility(View.GONE);
                    changeNoteButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    repeatCancellationButton.setVisibility(View.VISIBLE);
                } else {
                    addNoteButton.setVisibility(View.GONE);
                    changeNoteButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    repeatCancellationButton.setVisibility(View.GONE);
                }
            } else {
                approvalStatusView.setVisibility(View.GONE);
                addNoteButton.setVisibility(View.VISIBLE);
                changeNoteButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                repeatCancellationButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_cancel_details);

        approvalStatusView = (ApprovalStatusInfoView) findViewById(R.id.approvalStatusInfoView);
        addNoteButton = (BMButton) findViewById(R.id.addNoteBTN);
        changeNoteButton = (BMButton) findViewById(R.id.changeNoteBTN);
        deleteButton = (BMButton) findViewById(R.id.deleteBTN);
        repeatCancellationButton = (BMButton) findViewById(R.id.repeatCancellationRequestBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.cancel_order));

        addNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send screen decides by itself whether to create or update, based on whether
                // the order already has a cancel request.
                OrderCancelSendActivity.start(OrderCancelDetailsActivity.this, 837);
            }
        });
        changeNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCancelSendActivity.start(OrderCancelDetailsActivity.this, 837);
            }
        });
        deleteButton.setNegative();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemoveCancellation();
            }
        });
        repeatCancellationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCancelSendActivity.start(OrderCancelDetailsActivity.this, 837);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // updateCancelViews and the delete request both read currentOrder, so a null order closes
        // the screen instead.
        if (OrderDetailsActivity.currentOrder == null) {
            showToast(StringUtils.getStringResource(OrderCancelDetailsActivity.this, R.string.error_toast));
            finish();
        } else {
            updateCancelViews();
        }
    }
}
