/*
 * Combines a camera preview, a square frame overlay and a flash toggle into one view that captures
 * square photos. The constructor finds the three children and offsets the flash button. It shows
 * the button only when the camera supports on, off and auto, and starts it in auto, with each mode
 * change forwarded to the camera. takePicture crops the delivered bitmap to a centred square and
 * scales it to 1000 x 1000 before handing it to the callback. startPreview and stopPreview pass
 * straight through to the camera view. updateFrameHeight sizes the frame from the preview's width.
 */
package com.galtadex.owner.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galtadex.owner.R;

import app.util.DeviceInfo;

public class CameraCropView extends RelativeLayout {
    private static final String logTag = CameraCropView.class.getSimpleName();

    private CameraView cameraView;
    private CameraFrameView frameView;
    private CameraFlashFloatingActionButton flashButton;

    public CameraCropView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.camera_crop_view, this);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        frameView = (CameraFrameView) findViewById(R.id.cameraFrameView);
        flashButton = (CameraFlashFloatingActionButton) findViewById(R.id.cameraFlashFAB);

        try {
            // Density-scaled margins of -11 on every side pull the button outward. If this fails,
            // for example because the params are not margin params, only this styling is skipped.
            int bottom = DeviceInfo.scaleByDensity(-11);
            int margin = DeviceInfo.scaleByDensity(-11);
            flashButton.setElevation(DeviceInfo.scaleByDensity(5));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)flashButton.getLayoutParams();
            params.setMargins(margin, bottom, margin, bottom);
            flashButton.setLayoutParams(params);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Checks the camera the camera view holds at construction. With no camera, supportsFlash
        // returns false and the button is hidden.
        flashButton.setVisibility(CameraFlashFloatingActionButton.supportsFlash(cameraView.getCamera())
                ? VISIBLE : GONE);
        // initFlashMode reports the starting mode through the listener, so the camera is set to
        // "auto" immediately.
        flashButton.initFlashMode("auto", new CameraFlashFloatingActionButton.FlashModeListener() {
            @Override
            public void onFlashModeChanged(String flashMode) {
                try {
                    cameraView.setFlashMode(flashMode);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void takePicture(final CaptureCallback callback) {
        // Crop the picture to a centered square and scale it to 1000 x 1000 px.

        cameraView.takePicture(new CameraView.BitmapCallback(1000, 1000) {
            @Override
            public void deliverBitmap(Bitmap bitmap) {
                try {
                    Bitmap croppedBitmap;

                    // The frame is square.
                    float frameRatio = 1.0f;

                    // Width over height, so a value below 1 means the image is taller than wide.
                    // For example, 1200 x 1600 gives 0.75, so the side is 1200, the offset is 800
                    // - 600 = 200, and rows 200 to 1399 are kept.
                    float imageRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                    if (imageRatio < frameRatio) {
                        // We need to crop in the vertical direction (View coords).
                        int croppedSideLength = (int)(bitmap.getWidth() / frameRatio);
                        int verticalOffset = (bitmap.getHeight() / 2) - (croppedSideLength / 2);
                        croppedBitmap = Bitmap.createBitmap(bitmap, 0, verticalOffset, bitmap.getWidth(), croppedSideLength);
                    }
                    else {
                        // We need to crop in the horizontal direction (View coords).
                        int croppedSideLength = (int)(bitmap.getHeight() * frameRatio);
                        // For 1600 x 1200 the ratio is about 1.33, so columns 200 to 1399 are
                        // kept. A square image gets offset 0 and is kept whole.
                        int horizontalOffset = (bitmap.getWidth() / 2) - (croppedSideLength / 2);
                        croppedBitmap = Bitmap.createBitmap(bitmap, horizontalOffset, 0, croppedSideLength, bitmap.getHeight());
                    }

                    // Don't resize the bitmap unless we have to.
                    if (croppedBitmap.getWidth() != 1000 || croppedBitmap.getHeight() != 1000)
                        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, 1000, 1000, false);

                    callback.onCapture(croppedBitmap);
                }
                catch(Exception e) {
                    e.printStackTrace();

                    // Errors from cropping, from scaling or from onCapture itself all end up in
                    // onError.
                    if (callback != null)
                        callback.onError(e);
                }
            }
        });
    }

    public void startPreview() {
        cameraView.startCamera();
    }

    public void stopPreview() {
        cameraView.stop();
    }

    /**
     * Makes the frame as tall as the preview is wide. Before layout, getWidth returns 0, so call
     * this only after the camera view has been measured.
     */
    public void updateFrameHeight() {
        int newHeight = (int)(cameraView.getWidth() * 1.0f);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)frameView.getLayoutParams();
        params.height = newHeight;
        frameView.setLayoutParams(params);
    }

    public void setAnalyticsAutoFocusListener(CameraView.AutoFocusListener autoFocusListener) {
        if (cameraView != null)
            cameraView.setAnalyticsAutoFocusListener(autoFocusListener);
    }

    public static interface CaptureCallback {
        public void onCapture(Bitmap bitmap);
        public void onError(Exception e);
    }


}
