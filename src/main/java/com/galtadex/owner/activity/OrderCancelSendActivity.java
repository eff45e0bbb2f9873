/*
 * Collects a cancellation note for the order in the static OrderDetailsActivity.currentOrder and
 * sends it to the server. onCreate prefills the note from an existing request, and the send button
 * opens a confirmation dialog. The confirmation creates a new request, or updates the existing one
 * when the order already carries cancel request info. On success the parsed order replaces
 * currentOrder and the screen returns RESULT_OK under the caller's request code.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class OrderCancelSendActivity extends BaseActivity {
    private BMEditText noteEditText;

    private BMButton sendButton;

    /**
     * Creates a new request with the receipt id and the trimmed note; the note is not checked, so
     * a blank note is sent as an empty string.
     */
    private void submitCancellation() {
        try {
            ApiRequests.addOrderCancelRequest(
                    OrderDetailsActivity.currentOrder.getReceiptInfo().getId(), noteEditText.getText().toString().trim()
                    , new ErrorHandler(OrderCancelSendActivity.this) {
                        @Override
                        protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                            OrderDetails order = OrderDetails.parse(response);
                            // An unparsable response keeps the old order but still reports
                            // RESULT_OK.
                            if (order != null)
                                OrderDetailsActivity.currentOrder = order;

                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No extras are passed; everything the screen needs comes from currentOrder.
     */
    public static void start(BaseActivity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, OrderCancelSendActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmSubmit() {
        showAlert(StringUtils.getStringResource(this, R.string.cancel_order)
                , StringUtils.getStringResource(this, R.string.are_you_sure_you_want_to_submit_this_cancellation_request)
                , StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok)
                , new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        // A null currentOrder only shows a toast; existing request info leads to
                        // an update that carries that request's id.
                        if (OrderDetailsActivity.currentOrder != null) {
                            if (OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo() != null)
                                submitUpdatedCancellation();
                            else
                                submitCancellation();
                        } else
                            showToast(StringUtils.getStringResource(OrderCancelSendActivity.this, R.string.error_toast));
                    }
                });
    }

    /**
     * Sends the receipt id, the trimmed note and the existing request id, so it runs only when
     * getOrderCancelRequestInfo is non-null, as confirmSubmit ensures.
     */
    private void submitUpdatedCancellation() {
        try
        {
            ApiRequests.updateOrderCancelRequest(
                    OrderDetailsActivity.currentOrder.getReceiptInfo().getId(), noteEditText.getText().toString().trim(), OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getOrderCancelRequestID()
                    , new ErrorHandler(OrderCancelSendActivity.this) {
                        @Override
                        public void onResponse(JSONObject response, int status, String ex, BmCall<ResponseHandler> call) {
                            super.onResponse(response, status, ex, call);
                        }

                        @Override
                        protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                            OrderDetails order = OrderDetails.parse(response);
                            if (order != null)
                                OrderDetailsActivity.currentOrder = order;

                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_cancel_send);

        BMEditTextWithHeader noteHeader = (BMEditTextWithHeader) findViewById(R.id.ownerNoteETH);
        noteEditText = noteHeader.getEditText();
        sendButton = (BMButton) findViewById(R.id.sendBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.cancel_order));

        KeyboardUtils.setImportantForAutofill(noteEditText, View.IMPORTANT_FOR_AUTOFILL_NO);

        noteHeader.setHeader(StringUtils.getStringResource(this, R.string.order_cancellation_note));
        noteEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        noteEditText.setSingleLine(false);
        noteEditText.setMaxLines(2);
        noteEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        noteEditText.setHeight(DeviceInfo.scaleByDensity(60));

        sendButton.setBackgroundColor(Theme.getRedColor());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit();
            }
        });

        // The field is prefilled only when an existing request has a note; the cursor then moves
        // to the end.
        if (OrderDetailsActivity.currentOrder != null
                && OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo() != null
                && OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getOwnerNote() != null) {
            try {
                noteEditText.setText(OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getOwnerNote().trim());
                noteEditText.setSelection(noteEditText.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        noteEditText.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both submit paths read the receipt info of currentOrder, so a null order closes the
        // screen instead.
        if (OrderDetailsActivity.currentOrder == null) {
            showToast(StringUtils.getStringResource(OrderCancelSendActivity.this, R.string.error_toast));
            finish();
        } else {
            KeyboardUtils.hideKeyboardOnTouch(this);
        }
    }
}
