/*
 * Shows the signed receipt image attached to the order held in the static
 * OrderDetailsActivity.currentOrder, with actions that depend on whether an image exists and on
 * its approval status. onResume closes the screen when there is no current order. Otherwise it
 * calls updateViews, which shows either the image with its approval info or a no-image message,
 * and picks which of the four buttons to show. Setting an image opens
 * UploadReceiptOptionsActivity. Changing or replacing an image opens OrderAdjustmentSendActivity
 * with request code 836. Deleting goes through a confirmation dialog to reloadOrder, which deletes
 * the image on the server and replaces currentOrder with the returned order. A one-time layout
 * listener makes the image container square.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMNetworkImageView;
import com.galtadex.owner.view.order.ApprovalStatusInfoView;

import app.help.tour.OrderHelpTip;
import app.marketing.HelpPresenter;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.style2.PicassoImageLoader;
import app.style2.Theme;
import app.util.DialogUtils;
import app.util.StringUtils;

import org.json.JSONObject;

/**
 * Order adjustment details activity.
 */
public class OrderAdjustmentDetailsActivity extends BaseActivity {

    /**
     * Its height is set equal to its width by the layout listener in onCreate.
     */
    private RelativeLayout imageContainer;
    private BMNetworkImageView networkImage;
    private TextView noImageMessage;
    private ApprovalStatusInfoView approvalStatusView;
    private BMButton setImageButton;
    private BMButton changeImageButton;
    private BMButton deleteButton;
    private BMButton setAnotherImageButton;

    /**
     * called to delete the receipt image on server and take over the returned order.
     */
    private void reloadOrder() {
        try {
            // Both ids are read from currentOrder. The delete button that leads here is shown only
            // when updateViews found receipt image info, which supplies the second id.
            ApiRequests.deleteOrderReceiptImage(
                    OrderDetailsActivity.currentOrder.getReceiptInfo().getId(),
                    OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getOrderReceiptImageID(),
                    new ErrorHandler(OrderAdjustmentDetailsActivity.this) {
                        @Override
                        protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                            try {
                                // parse returned object
                                OrderDetails orderDetails = OrderDetails.parse(object);
                                // A null parse result leaves currentOrder as it was; otherwise the
                                // server's returned order replaces it for every screen that reads
                                // the static field.
                                if (orderDetails != null) {
                                    OrderDetailsActivity.currentOrder = orderDetails;
                                }

                                // update views
                                updateViews();

                                // finish activity
                                finish();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * called to confirm image delete.
     */
    private void confirmDelete() {
        // Only the OK button gets a listener, and that listener alone starts the delete; cancel
        // passes null.
        DialogUtils.showMessageDialog(
                OrderAdjustmentDetailsActivity.this,
                StringUtils.getStringResource(OrderAdjustmentDetailsActivity.this, R.string.delete_image),
                StringUtils.getStringResource(OrderAdjustmentDetailsActivity.this, R.string.delete_image_message),
                StringUtils.getStringResource(OrderAdjustmentDetailsActivity.this, R.string.button_cancel),
                null,
                StringUtils.getStringResource(OrderAdjustmentDetailsActivity.this, R.string.button_ok),
                new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        reloadOrder();
                    }
                }
        );
    }

    /**
     * called to update views.
     */
    private void updateViews() {
        try {
            // Image info present selects the attached-image layout. Absent image info selects the
            // set-image layout, where only the set-image button is visible.
            if (OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo() != null) {
                // show attachment
                networkImage.setVisibility(View.VISIBLE);
                noImageMessage.setVisibility(View.GONE);
                approvalStatusView.setVisibility(View.VISIBLE);

                // download image
                PicassoImageLoader.getInstance().loadImage(
                        networkImage,
                        OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageURL(),
                        OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageURL(),
                        ImageView.ScaleType.CENTER_INSIDE
                );

                // bind approval info
                approvalStatusView.setNotesVisible(true);
                // Approval notes are made visible before the receipt image info is bound.
                approvalStatusView.bindAdjustment(OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo());

                // update status based views
                if (OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageApprovalStatusID() == 1 ||
                        OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageApprovalStatusID() == 2) {
                    // status 1 or 2: change or delete
                    setImageButton.setVisibility(View.GONE);
                    changeImageButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    setAnotherImageButton.setVisibility(View.GONE);
                } else if (OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageApprovalStatusID() == 3) {
                    // status 3: set another image
                    setImageButton.setVisibility(View.GONE);
                    changeImageButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    setAnotherImageButton.setVisibility(View.VISIBLE);
                } else {
                    // other cases
                    setImageButton.setVisibility(View.GONE);
                    changeImageButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    setAnotherImageButton.setVisibility(View.GONE);
                }
            } else {
                // no image message
                networkImage.setVisibility(View.GONE);
                noImageMessage.setVisibility(View.VISIBLE);
                approvalStatusView.setVisibility(View.GONE);
                setImageButton.setVisibility(View.VISIBLE);
                changeImageButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                setAnotherImageButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any exception, for example from a null currentOrder, is only printed and leaves the
            // views as they were.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 836 is the request code that both the change button and the set-another-image button
        // pass to OrderAdjustmentSendActivity.start. A RESULT_OK return dismisses any OrderHelpTip
        // help view.
        if (requestCode == 836 && resultCode == RESULT_OK) {
            // helpPresenter is not declared in this class; it is copied to a local variable and
            // null-checked before use.
            HelpPresenter presenter = helpPresenter;
            if (presenter != null) {
                // dismiss tip view
                presenter.dismissHelpOfClass(OrderHelpTip.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_adjustment_details);

        // get views
        imageContainer = (RelativeLayout) findViewById(R.id.imageContainer);
        networkImage = (BMNetworkImageView) findViewById(R.id.networkImageView);
        noImageMessage = (TextView) findViewById(R.id.noImageMessageTV);
        approvalStatusView = (ApprovalStatusInfoView) findViewById(R.id.approvalStatusInfoView);
        setImageButton = (BMButton) findViewById(R.id.setImageAndNoteBTN);
        changeImageButton = (BMButton) findViewById(R.id.changeImageOrNoteBTN);
        deleteButton = (BMButton) findViewById(R.id.deleteBTN);
        setAnotherImageButton = (BMButton) findViewById(R.id.setAnotherImageBTN);

        // header
        setActionBarTitle(StringUtils.getStringResource(this, R.string.signed_receipt));

        // theme
        Theme.applyRegularTypeface(noImageMessage);
        noImageMessage.setTextColor(Theme.getTaupeColor());

        // set image button
        setImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the upload options screen with the base class's clear-top start, without a
                // request code, so no result comes back here.
                startActivityClearTop(UploadReceiptOptionsActivity.class);
            }
        });

        // change image button
        changeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same request code 836 as the set-another-image button, so
                // onActivityResult handles both the same way.
                OrderAdjustmentSendActivity.start(
                        OrderAdjustmentDetailsActivity.this,
                        true,
                        836
                );
            }
        });

        // delete button
        deleteButton.setNegative();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });

        // set another image button
        setAnotherImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderAdjustmentSendActivity.start(
                        OrderAdjustmentDetailsActivity.this,
                        true,
                        836
                );
            }
        });

        // update image size
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    ViewGroup.LayoutParams imageLayoutParams = imageContainer.getLayoutParams();
                    imageLayoutParams.height = imageContainer.getWidth();
                    imageContainer.setLayoutParams(imageLayoutParams);
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // validate
        if (OrderDetailsActivity.currentOrder == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
        } else {
            // update views
            updateViews();
        }
    }
}
