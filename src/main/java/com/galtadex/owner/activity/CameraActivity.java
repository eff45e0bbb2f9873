/*
 * Captures a photo through a crop camera view, shows it in a preview with rotate, retake and
 * action buttons, and then either saves it to a file or converts it and uploads it to a menu item.
 * The mode comes from intent extras read in onCreate: launch opens save mode, and launchForResult
 * opens upload mode with a menu item ID and returns RESULT_OK once the upload succeeds.
 * capturedBitmap is the shared state: the capture callback sets it, rotate replaces it, and
 * retake, a successful save and onDestroy recycle it. Save and upload hand a copy of the bitmap to
 * the asynchronous helper, so the shown bitmap can be recycled or replaced while that work runs.
 * The camera preview is stopped in onPause and restarted in onResume and after every reset.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.CroppedImagePreview;
import com.galtadex.owner.view.camera.CameraCropView;
import com.galtadex.owner.view.camera.CameraView;

import java.io.File;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.style2.LogUtil;
import app.style2.Theme;

import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class CameraActivity extends BaseActivity {

    /**
     * Log tag passed to LogUtil.logException when a capture fails.
     */
    private static final String TAG = "CameraActivity";

    private ViewGroup rootView;
    private LinearLayout cameraContainer;
    private CameraCropView cameraCropView;
    private BMButton captureButton;
    private LinearLayout previewContainer;
    private CroppedImagePreview imagePreview;
    private BMButton retakeButton;
    private BMButton actionButton;

    /**
     * True selects upload mode, where the action button is labelled upload and runs
     * compressAndUpload; false selects save mode and saveImage. It stays false when the intent has
     * no extras.
     */
    private boolean willUploadImmediately;
    /**
     * Menu item that receives the upload; it is -1 when the extra is absent, and onCreate finishes
     * the activity if upload mode has a negative value here.
     */
    private long menuItemId;
    /**
     * Photo currently shown in the preview, or null while the camera is showing. This activity
     * recycles it whenever it is replaced or discarded.
     */
    private Bitmap capturedBitmap;
    /**
     * Holds the base64 string delivered by saveToAlbumAsync, which uploadImage sends; it stays
     * null until that callback runs.
     */
    private String uploadImagePath;

    /**
     * Does nothing when no photo has been taken. If the bitmap copy fails it shows the error toast
     * and stops; otherwise the copy goes to saveToAlbumAsync, and the base64 result is handed on
     * to uploadImage.
     */
    private void compressAndUpload() {
        if (this.capturedBitmap != null) {
            Bitmap uploadBitmap = copyForBackground(this.capturedBitmap);
            if (uploadBitmap == null) {
                showToast(StringUtils.getStringResource(CameraActivity.this, R.string.error_toast));
                return;
            }
            ImageUtils.saveToAlbumAsync(CameraActivity.this, uploadBitmap, true, new ImageUtils.Base64Callback() {
                @Override
                public void onBase64Ready(String base64) {
                    // The field is set before uploadImage runs, because uploadImage reads it and
                    // skips the request while it is null.
                    CameraActivity.this.uploadImagePath = base64;
                    uploadImage();
                }
            });
        }
    }

    /**
     * Sends the stored base64 string for menuItemId through addMenuItemImage. On success it sets
     * RESULT_OK and finishes, so the screen that used launchForResult receives the result.
     * Failures go to ErrorHandler's default handling, and the activity stays open with the photo
     * kept.
     */
    private void uploadImage() {
        if (this.uploadImagePath != null) {
            ApiRequests.addMenuItemImage(this.menuItemId, this.uploadImagePath, 1, new ErrorHandler(CameraActivity.this){
                @Override
                protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Opens save mode with no menu item. CLEAR_TOP with SINGLE_TOP reuses an instance already on
     * top of the stack instead of stacking a second one. Launch errors are printed, not thrown.
     */
    public static void launch(BaseActivity activity) {
        try {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("WillUploadImmediately", false);

            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens upload mode for menuItemId; the caller later receives requestCode together with
     * RESULT_OK after a successful upload.
     */
    public static void launchForResult(BaseActivity activity, long menuItemId, int requestCode) {
        try {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("WillUploadImmediately", true);
            intent.putExtra("MenuItemID", menuItemId);

            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used by the retake button and after a successful save. It frees the photo, clears the
     * preview image, switches back to the camera container and restarts the camera preview, so the
     * next capture starts from a clean state.
     */
    private void resetCapture() {
        try {
            if (this.capturedBitmap != null)
                this.capturedBitmap.recycle();

            this.capturedBitmap = null;
            this.imagePreview.setImage(null);

            showPreview(false);

            cameraCropView.startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getConfig can return null, so ARGB_8888 is used as a fallback. The copy is immutable, and
     * callers treat a null result as a failed copy.
     */
    private static Bitmap copyForBackground(Bitmap source) {
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        return source.copy(config, false);
    }

    /**
     * A null file means the save failed, and the photo is kept. After a successful save the
     * capture, if it is still the one shown, is discarded and the camera restarts, so several
     * photos can be saved in one visit.
     */
    private void saveImage() {
        if (capturedBitmap != null) {
            // Keeps a reference to the capture being saved. A retake or rotate meanwhile replaces
            // capturedBitmap, and the check in the callback then leaves the newer photo on screen.
            final Bitmap savedBitmap = capturedBitmap;
            Bitmap saveCopy = copyForBackground(capturedBitmap);
            if (saveCopy == null) {
                showToast(StringUtils.getStringResource(CameraActivity.this, R.string.error_toast));
                return;
            }
            ImageUtils.saveBitmapToFileAsync(CameraActivity.this, saveCopy, new ImageUtils.FileCallback() {
                @Override
                public void onFileReady(File file) {
                    if (file != null) {
                        // Identity comparison. If the user rotated after pressing save,
                        // capturedBitmap is the rotated bitmap rather than savedBitmap, so only
                        // the toast is shown and the rotated photo stays in the preview.
                        if (capturedBitmap == savedBitmap)
                            resetCapture();

                        showToast(StringUtils.getStringResource(CameraActivity.this, R.string.photo_saved_successfully));
                    } else {
                        showToast(StringUtils.getStringResource(CameraActivity.this, R.string.error_toast));
                    }
                }
            });
        }
    }

    /**
     * Exactly one of the two containers is visible. INVISIBLE rather than GONE keeps the hidden
     * container in the layout, so its size does not change when the screens swap.
     */
    private void showPreview(boolean showPreview) {
        this.cameraContainer.setVisibility(showPreview ? View.INVISIBLE : View.VISIBLE);
        this.previewContainer.setVisibility(showPreview ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        this.rootView = (ViewGroup) findViewById(R.id.rootVG);
        this.cameraContainer = (LinearLayout) findViewById(R.id.cameraLayout);
        this.cameraCropView = (CameraCropView) findViewById(R.id.cameraCropView);
        this.captureButton = (BMButton) findViewById(R.id.captureBTN);
        this.previewContainer = (LinearLayout) findViewById(R.id.previewLayout);
        this.imagePreview = (CroppedImagePreview) findViewById(R.id.croppedImagePreview);
        this.retakeButton = (BMButton) findViewById(R.id.retakeBTN);
        this.actionButton = (BMButton) findViewById(R.id.actionBTN);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getLong defaults to -1, which the check below treats as no menu item.
            this.willUploadImmediately = extras.getBoolean("WillUploadImmediately", false);
            this.menuItemId = extras.getLong("MenuItemID", -1);
        }

        // Upload mode is useless without a target item, so the screen shows the error toast and
        // closes before any listeners are attached.
        if (this.willUploadImmediately && this.menuItemId < 0) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(CameraActivity.this, R.string.screen_camera));

        // On screens close to square, narrow the content with side padding
        try {
            int deviceWidth = DeviceInfo.getWidthPixels();
            int deviceHeight = DeviceInfo.getHeightPixels();

            // Long side divided by short side. For example, 1080x1920 gives about 1.78, so no
            // padding is added. 1600x2000 gives 1.25, below 1.5, so each side gets 1600/8 = 200 px
            // of padding while the existing top and bottom padding is kept.
            float ratio = (1.f * Math.max(deviceWidth, deviceHeight) / Math.min(deviceWidth, deviceHeight));
            if (ratio < 1.5f) {
                int horizontalPadding = DeviceInfo.getWidthPixels() / 8;
                this.rootView.setPadding(horizontalPadding, this.rootView.getPaddingTop(), horizontalPadding, this.rootView.getPaddingBottom());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onError shows a toast and logs the exception. onCapture with a bitmap stores it,
                // shows it in the preview and swaps to the preview container. A null bitmap shows
                // the photo-error toast and leaves the camera showing.
                cameraCropView.takePicture(new CameraCropView.CaptureCallback() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            showToast(StringUtils.getStringResource(CameraActivity.this, R.string.error_toast));
                            LogUtil.logException(TAG, ex);
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }

                    @Override
                    public void onCapture(Bitmap bitmap) {
                        if (bitmap != null) {
                            capturedBitmap = bitmap;
                            imagePreview.setImage(bitmap);

                            showPreview(true);
                        } else {
                            showToast(StringUtils.getStringResource(CameraActivity.this, R.string.take_photo_error_toast));
                        }
                    }
                });
            }
        });

        this.retakeButton.setSecondaryButtonMode();
        this.retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCapture();
            }
        });

        this.actionButton.setBackgroundColor(Theme.getPrimaryColor());
        // Both the label and the click action follow the mode read from the extras.
        this.actionButton.setText(StringUtils.getStringResource(CameraActivity.this, willUploadImmediately ? R.string.button_upload : R.string.button_save));
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (willUploadImmediately)
                    compressAndUpload();
                else
                    saveImage();
            }
        });

        // Runs once, after the window's first layout pass, to size the camera frame and the
        // preview. It then unregisters itself so later layout passes do not call it again.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cameraCropView.updateFrameHeight();
                imagePreview.updatePreviewHeight();

                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Each tap turns the photo 90 degrees, so four taps restore the original orientation. The
        // old bitmap is recycled only after rotateBitmap returns a new one; if rotation fails, the
        // current photo is kept unchanged.
        this.imagePreview.setOnRotateClickListener(new CroppedImagePreview.OnRotateClickListener() {
            @Override
            public void onRotate() {
                if (capturedBitmap != null) {
                    Bitmap bmp = ImageUtils.rotateBitmap(capturedBitmap, 90);

                    if (bmp != null) {
                        capturedBitmap.recycle();

                        capturedBitmap = bmp;
                        imagePreview.setImage(capturedBitmap);
                    }
                }
            }
        });

        this.cameraCropView.setAnalyticsAutoFocusListener(new CameraView.AutoFocusListener() {
            @Override
            public void onFocusTriggered() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the last photo when the screen is destroyed. Copies already handed to save or
        // upload are separate bitmaps and are not affected.
        super.onDestroy();

        if (this.capturedBitmap != null)
            this.capturedBitmap.recycle();

        this.capturedBitmap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera preview runs only while the activity is in the foreground. It starts in
        // onResume and stops in onPause.
        this.cameraCropView.stopPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.cameraCropView.startPreview();
    }
}
