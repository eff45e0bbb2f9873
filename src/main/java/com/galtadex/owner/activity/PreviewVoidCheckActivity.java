/*
 * Previews an image full screen and, once the user confirms, sends it through the bank-account
 * update request. start passes an image URI, a file path and a make-payment flag as extras.
 * onCreate checks them, loads a bitmap into a zoomable view and wires the send button. Sending
 * runs onSendClicked, then showAuthorizeDialog, then uploadVoidCheckImage, then submitVoidCheck,
 * with imageBitmap and uploadedImageUrl carrying data between these steps. A successful request
 * navigates to the billing fragment.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.network.BitmapLoader;
import navigation.ActivityNavigator;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.screens.BillingFragment;
import app.util.ImageUtils;
import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.subsamplingscaleimageview.ImageSource;
import com.galtadex.owner.subsamplingscaleimageview.SubsamplingScaleImageView;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.SwitchView;

import org.json.JSONObject;

public class PreviewVoidCheckActivity extends BaseActivity {
    private Uri imageUri;
    private String imagePath;
    /**
     * Adds the authorize switch and changes the dialog wording; it defaults to true when extras
     * exist but this key is absent.
     */
    private boolean isMakePaymentContext;
    private SubsamplingScaleImageView previewImageView;
    private SwitchView authorizeSwitch;
    private BMButton sendButton;
    /**
     * Set only in the loader's onLoaded callback; this bitmap is what gets encoded for upload.
     */
    private Bitmap imageBitmap;
    /**
     * Holds the base64 string returned by saveToAlbumAsync, which submitVoidCheck sends as the
     * request value.
     */
    private String uploadedImageUrl;

    public static void start(BaseActivity host, Uri imageUri, String imagePath, boolean isMakePaymentContext) {
        try {
            Intent intent = new Intent(host, PreviewVoidCheckActivity.class);
            intent.putExtra("ImageUri", imageUri);
            intent.putExtra("ImagePath", imagePath);
            intent.putExtra("IsMakePaymentContext", isMakePaymentContext);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            host.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the payment context the switch must be on before the confirmation dialog appears;
     * otherwise an OK-only alert with the authorization message shows and nothing is sent. Outside
     * that context the dialog shows directly.
     */
    private void onSendClicked() {
        if (isMakePaymentContext) {
            if (authorizeSwitch.isChecked()) {
                showAuthorizeDialog();
            } else {
                String title = getLocalizedString(R.string.button_autopay_with_bank_account);
                String message = getLocalizedString(R.string.authorize_void_check_dialog_message);
                showAlert(title, message, null, null, getLocalizedString(R.string.button_ok), null);
            }
        } else {
            showAuthorizeDialog();
        }
    }

    /**
     * Both title and message depend on the context flag; only the positive button has a listener,
     * and it starts the upload.
     */
    private void showAuthorizeDialog() {
        String title = StringUtils.getStringResource(this, isMakePaymentContext ? R.string.button_autopay_with_bank_account : R.string.set_up_bank_account);
        String message = StringUtils.getStringResource(this, isMakePaymentContext ? R.string.recurring_payment_by_void_check_question_message : R.string.upload_void_check_question_message);
        String negativeButton = StringUtils.getStringResource(this, R.string.button_cancel);
        String positiveButton = StringUtils.getStringResource(this, R.string.button_ok);
        showAlert(title, message, negativeButton, null, positiveButton, new BMDialog.PositiveListener() {
            @Override
            public void onPositiveClick() {
                uploadVoidCheckImage();
            }
        });
    }

    /**
     * Encoding is asynchronous, so the submit call sits inside the callback and waits for the
     * base64 result.
     */
    private void uploadVoidCheckImage() {
        try {
            ImageUtils.saveToAlbumAsync(this, imageBitmap, false, new ImageUtils.Base64Callback() {
                @Override
                public void onBase64Ready(String base64) {
                    uploadedImageUrl = base64;
                    submitVoidCheck();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the success path is overridden here; any other response handling belongs to
     * ErrorHandler.
     */
    private void submitVoidCheck() {
        try {
            String method = uploadedImageUrl;
            ApiRequests.updateBankAccount(method, new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> call) {
                    ActivityNavigator.navigate(PreviewVoidCheckActivity.this, BillingFragment.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // to disable screen capture or recording of the screen in android
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_preview_void_check);
        previewImageView = findViewById(R.id.ssImageView);
        authorizeSwitch = findViewById(R.id.authorizeSV);
        sendButton = findViewById(R.id.sendBTN);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageUri = extras.getParcelable("ImageUri");
            imagePath = extras.getString("ImagePath");
            isMakePaymentContext = extras.getBoolean("IsMakePaymentContext", true);
        }
        // validate
        if (imageUri == null || imagePath == null) {
            // Both extras are required even though each Android version reads only one of them.
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            // finish only schedules the close, so return stops the rest of onCreate from running
            // on missing extras.
            return;
        }
        // header
        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_preview_void_check));

        // authorize switch
        if (isMakePaymentContext) {
            authorizeSwitch.setVisibility(View.VISIBLE);
            String title = getLocalizedString(R.string.authorize_void_check_checkbox_message);
            authorizeSwitch.setTitle(title);
            authorizeSwitch.setTextSizeInSp(14f);
            authorizeSwitch.setChecked(false);
            authorizeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked state is flipped by hand on each tap; onSendClicked reads it
                    // when send is pressed.
                    authorizeSwitch.setChecked(!authorizeSwitch.isChecked());
                }
            });
        } else {
            authorizeSwitch.setVisibility(View.GONE);
        }

        // send button
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });

        // content
        // loading image
        BitmapLoader.Callback callback = new BitmapLoader.Callback() {
            @Override
            public void onStart() {
                // The progress shown here is dismissed in onLoaded whether or not a bitmap
                // arrived.
                showProgress(StringUtils.getStringResource(PreviewVoidCheckActivity.this, R.string.loading));
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                imageBitmap = bitmap;
                // A null bitmap leaves the preview empty and imageBitmap null.
                if (imageBitmap != null) {
                    previewImageView.setImage(ImageSource.bitmap(imageBitmap));
                }
                dismissProgress();
            }
        };
        // From Android 10 (API 29) the image is read through its URI, on older versions through
        // its file path; both calls pass the same 1000f argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BitmapLoader.loadFromUri(imageUri, 1000f, callback);
        } else {
            BitmapLoader.loadFromPath(imagePath, 1000f, callback);
        }
    }
}
