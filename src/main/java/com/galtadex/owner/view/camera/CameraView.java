/*
 * A SurfaceView that opens the device camera as soon as it is constructed, shows the live preview
 * and captures photos. Once the view has a nonzero size, startCamera runs from surfaceCreated and
 * from onSizeChanged. It reopens the camera if it was released, configureParameters picks preview
 * and picture sizes, stretches the view's height to the preview aspect ratio and sets the display
 * and JPEG rotation, and then startPreview attaches the surface. A tap is turned into a focus
 * rectangle and triggers autofocus, and takePicture hands the JPEG to a callback chosen by its
 * subclass. stop releases the camera, and the next startCamera reopens it.
 */
package com.galtadex.owner.view.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.galtadex.owner.core.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.style2.LogUtil;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = CameraView.class.getSimpleName();
    /**
     * Cancels autofocus on the reporting camera only after a successful focus; a failed attempt is
     * left as it is.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera focusCamera) {
            if ((success) && (focusCamera != null)) {
                focusCamera.cancelAutoFocus();
            }
        }
    };
    /**
     * Runs before the constructor body. openCamera yields null on failure, so the field can be
     * null here and after stop(); startCamera opens it again. focusOnArea and setFlashMode
     * dereference it inside try blocks that catch the exception.
     */
    private Camera camera = openCamera();
    private SurfaceHolder holder = getHolder();
    private AutoFocusListener autoFocusListener;

    public CameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Registering this view as the holder callback is what makes surfaceCreated start the
        // camera.
        this.holder.addCallback(this);
        this.holder.setType(3);
    }

    /**
     * Wraps the rectangle in a single Camera.Area of weight 1000 and uses it for both focus and
     * metering before starting autofocus. The listener fires as soon as the request is issued, not
     * when focus completes. Any exception, such as a null camera or rejected areas, is logged, and
     * the listener is not called.
     */
    private void focusOnArea(Rect paramRect) {
        try {
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(new Camera.Area(paramRect, 1000));
            Camera.Parameters localParameters = this.camera.getParameters();
            localParameters.setFocusAreas(localArrayList);
            localParameters.setMeteringAreas(localArrayList);
            this.camera.setParameters(localParameters);
            this.camera.autoFocus(this.autoFocusCallback);
            if (this.autoFocusListener != null) {
                this.autoFocusListener.onFocusTriggered();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            Log.d(TAG, "Unable to autofocus");
        }
    }

    /**
     * Sorts the caller's list in place, largest area first. With no preview size it returns the
     * largest. Otherwise it keeps only sizes of at least 1,920,000 pixels and picks the one whose
     * long/short ratio is closest to the preview's. For a 1280x720 preview (target 1.778),
     * 1920x1080 beats 2048x1536 (1.333) even though it is smaller.
     */
    private static Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, Camera.Size previewSize) {
        if ((sizes == null) || (sizes.size() == 0)) {
            return null;
        }
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int lhsArea = lhs.width * lhs.height;
                int rhsArea = rhs.width * rhs.height;
                if (lhsArea > rhsArea) {
                    return -1;
                }
                if (lhsArea < rhsArea) {
                    return 1;
                }
                return 0;
            }
        });
        if (previewSize == null) {
            return sizes.get(0);
        }
        ArrayList largeSizes = new ArrayList();
        Object candidate;
        for (Iterator localIterator = sizes.iterator(); localIterator.hasNext(); ) {
            candidate = (Camera.Size) localIterator.next();
            // 1600x1200 is exactly 1,920,000 pixels and so qualifies.
            if (((Camera.Size) candidate).width * ((Camera.Size) candidate).height >= 1920000) {
                largeSizes.add(candidate);
            }
        }
        // Long side over short side, so portrait and landscape sizes compare the same.
        double targetRatio = 1.0D * Math.max(previewSize.width, previewSize.height) / Math.min(previewSize.width, previewSize.height);
        LogUtil.log(TAG, "--- finding optimal size for picture ---");
        double bestRatio = Double.MAX_VALUE;
        Camera.Size localSize;
        Iterator localIterator;
        Object bestSize = null;
        localIterator = largeSizes.iterator();
        while (localIterator.hasNext()) {
            localSize = (Camera.Size) localIterator.next();
            if (bestSize == null) {
                bestSize = localSize;
                bestRatio = 1.0D * Math.max(localSize.width, localSize.height) / Math.min(localSize.width, localSize.height);
            }else {
                double ratio = 1.0D * Math.max(localSize.width, localSize.height) / Math.min(localSize.width, localSize.height);
                // Strict less-than keeps the earlier, larger size when two ratios tie.
                if (Math.abs(ratio - targetRatio) < Math.abs(bestRatio - targetRatio)){
                    bestSize = localSize;
                    bestRatio = ratio;
                }
            }
            LogUtil.log(TAG, "size: " + localSize.width + "x" + localSize.height + ", aspect ratio: " + 1.0D * Math.max(localSize.width, localSize.height) / Math.min(localSize.width, localSize.height));
        }
        LogUtil.log(TAG, "----------------------------------------");
        // No size reached the pixel threshold, so the largest available one is used.
        if (bestSize == null) {
            bestSize = sizes.get(0);
        }
        return (Camera.Size) bestSize;

    }

    /**
     * Sorts the caller's list in place, largest first, and keeps sizes whose width and height both
     * reach minSize. configureParameters passes the view width as minSize. With minSize 720,
     * 1280x960 (1.333) wins over 1920x1080 (1.778). Ties go to the larger size, and if nothing
     * qualifies the largest size overall is returned.
     */
    private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int minSize) {
        if ((sizes == null) || (sizes.size() == 0)) {
            return null;
        }
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int lhsArea = lhs.width * lhs.height;
                int rhsArea = rhs.width * rhs.height;
                if (lhsArea > rhsArea) {
                    return -1;
                }
                if (lhsArea < rhsArea) {
                    return 1;
                }
                return 0;
            }
        });
        ArrayList largeEnoughSizes = new ArrayList();
        Object candidate;
        for (Iterator localIterator = sizes.iterator(); localIterator.hasNext(); ) {
            candidate = (Camera.Size) localIterator.next();
            if ((((Camera.Size) candidate).width >= minSize) && (((Camera.Size) candidate).height >= minSize)) {
                largeEnoughSizes.add(candidate);
            }
        }
        LogUtil.log(TAG, "--- finding optimal size for preview ---");
        double bestRatio = Double.MAX_VALUE;
        Camera.Size localSize;
        Iterator localIterator;
        Object bestSize = null;

        // prefer the size whose aspect ratio is closest to square
        localIterator = largeEnoughSizes.iterator();
        while (localIterator.hasNext()) {
            localSize = (Camera.Size) localIterator.next();
            if (bestSize == null) {
                bestSize = localSize;
                bestRatio = 1.0D * Math.max(localSize.width, localSize.height) / Math.min(localSize.width, localSize.height);
            } else {
                double ratio = 1.0D * Math.max(localSize.width, localSize.height) / Math.min(localSize.width, localSize.height);
                if (Math.abs(ratio - 1.0D) < Math.abs(bestRatio - 1.0D)) {
                    bestSize = localSize;
                    bestRatio = ratio;
                }
            }
            LogUtil.log(TAG, "size: " + localSize.width + "x" + localSize.height + ", aspect ratio: " + 1.0D * Math.max(localSize.width, localSize.height) / Math.min(localSize.width, localSize.height));
        }
        LogUtil.log(TAG, "----------------------------------------");
        if (bestSize == null) {
            bestSize = sizes.get(0);
        }
        return (Camera.Size) bestSize;
    }

    /**
     * True only when the system reports the camera feature and a back-facing camera ID is found;
     * any exception gives false.
     */
    public static boolean hasBackCamera(Context context) {
        boolean hasCamera = false;
        try {
            if (context.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                int backCameraId = getBackCameraID();
                if (backCameraId >= 0) {
                    hasCamera = true;
                }
            }
            return hasCamera;
        } catch (Exception localException) {
            localException.printStackTrace();
        } return false;
    }

    /**
     * Returns the index of the first camera whose facing value is 0, or -1 when none matches.
     */
    private static int getBackCameraID() {
        Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, localCameraInfo);
            if (localCameraInfo.facing == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses Camera.open() without an ID. An exception, for example when another process holds the
     * camera, is logged and null is returned.
     */
    private static Camera openCamera() {
        Camera openedCamera = null;
        try {
            openedCamera = Camera.open();
            return openedCamera;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    /**
     * Preview is stopped before release. Nulling the field makes startCamera open a fresh camera;
     * a second call does nothing.
     */
    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * The surface must be bound before the preview starts. With no camera this returns silently,
     * and failures are only logged.
     */
    private void startPreview() {
        try {
            if (this.camera != null) {
                this.camera.setPreviewDisplay(this.holder);
                this.camera.startPreview();
            }
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Order matters: the preview size is chosen first, and both the view height and the picture
     * size derive from it. Size and rotation settings collect in localParameters and take effect
     * only at the final setParameters, so an exception before then applies none of them. A
     * non-Activity context makes the cast below throw, and that exception lands in the outer
     * catch.
     */
    private void configureParameters() {
        try {
            Camera.Parameters localParameters = this.camera.getParameters();
            Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(getBackCameraID(), localCameraInfo);
            localParameters.setFocusMode("auto");

            // The view width serves as the minimum side so the preview is never smaller than the
            // view.
            Camera.Size previewSize = getOptimalPreviewSize(this.camera.getParameters().getSupportedPreviewSizes(), getWidth());
            if (previewSize != null) {
                localParameters.setPreviewSize(previewSize.width, previewSize.height);
            }

            int i;

            try {
                if ((previewSize != null) && (getWidth() > 0)) {
                    // Height becomes width times the preview ratio: a 1080-wide view with a
                    // 1280x960 preview gets 1.333 × 1080 = 1440. If this relayout changes the
                    // size, onSizeChanged reruns startCamera, and that pass finds the height
                    // already matching.
                    i = (int) ((1.0D * Math.max(previewSize.width, previewSize.height) / Math.min(previewSize.width, previewSize.height)) * getWidth());
                    if (getHeight() != i) {
                        ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
                        localLayoutParams.height = i;
                        setLayoutParams(localLayoutParams);
                    }
                }
            } catch (Exception localException3) {
                localException3.printStackTrace();
            }

            // Picks the picture size to match the chosen preview's aspect ratio, so the captured
            // photo frames what the preview shows.
            Camera.Size pictureSize = getOptimalPictureSize(camera.getParameters().getSupportedPictureSizes(), previewSize);
            if (pictureSize != null) {
                localParameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            try {
                // This logging has its own try because a null previewSize throws here; otherwise
                // the rotation setup below would be skipped.
                LogUtil.log(TAG, "----------------------------------------");
                LogUtil.log(TAG, "CameraView size: " + getWidth() + "x" + getHeight() + ", aspect ratio: " + 1.0D * Math.max(getWidth(), getHeight()) / Math.min(getWidth(), getHeight()));
                LogUtil.log(TAG, "Preview size:    " + previewSize.width + "x" + previewSize.height + ", aspect ratio: " + 1.0D * Math.max(previewSize.width, previewSize.height) / Math.min(previewSize.width, previewSize.height));
                LogUtil.log(TAG, "Picture size:    " + localParameters.getPictureSize().width + "x" + localParameters.getPictureSize().height + ", aspect ratio: " + 1.0D * Math.max(localParameters.getPictureSize().width, localParameters.getPictureSize().height) / Math.min(localParameters.getPictureSize().width, localParameters.getPictureSize().height));
                LogUtil.log(TAG, "----------------------------------------");
            } catch (Exception localException2) {
                localException2.printStackTrace();
            }

            int displayRotation = 0;
            // Converts the display rotation index 0..3 into degrees.
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
                case 0:
                    break;
                case 1:
                    displayRotation = 90;
                    break;
                case 2:
                    displayRotation = 180;
                    break;
                case 3:
                    displayRotation = 270;
            }

            // Front-facing cameras (facing 1) get an extra mirroring step. For a front camera with
            // orientation 270 at display rotation 0 the result is (360 − 270) % 360 = 90. For a
            // back camera with orientation 90 it is 90 at rotation 0 and 0 at rotation 90.
            if (localCameraInfo.facing == 1) {
                i = (360 - (displayRotation + localCameraInfo.orientation) % 360) % 360;
            } else {
                i = (360 + (localCameraInfo.orientation - displayRotation)) % 360;
            }
            camera.setDisplayOrientation(i);
            int jpegRotation;
            if (localCameraInfo.facing == 1) {
                // The JPEG rotation uses a different front-camera formula from the preview. A
                // front camera with orientation 270 at rotation 90 gives (360 + 360) % 360 = 0.
                jpegRotation = (360 + (displayRotation + localCameraInfo.orientation)) % 360;
            } else {
                jpegRotation = (360 + (localCameraInfo.orientation - displayRotation)) % 360;
            }
            localParameters.setRotation(jpegRotation);
            camera.setParameters(localParameters);
            return;
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
    }

    public void stop() {
        releaseCamera();
    }

    /**
     * Sizing relies on getWidth and getHeight, so nothing happens until the view is laid out. This
     * can run several times, each run reconfiguring and restarting the preview.
     */
    public void startCamera() {
        if ((getWidth() > 0) && (getHeight() > 0)) {
            if (this.camera == null) {
                this.camera = openCamera();
            }
            configureParameters();
            startPreview();
        }
    }

    public Camera getCamera() {
        return this.camera;
    }

    /**
     * A null callback returns at once. Only the JPEG callback is supplied. The data goes to
     * BitmapCallback or SaveCallback; any other PhotoCallback subclass receives nothing.
     */
    public void takePicture(final PhotoCallback paramPhotoCallback) {
        if (paramPhotoCallback == null) {
            return;
        }
        try {
            if (this.camera != null) {
                this.camera.takePicture(null, null, new Camera.PictureCallback() {
                    public void onPictureTaken(byte[] data, Camera pictureCamera) {
                        if (paramPhotoCallback != null) {
                            if ((paramPhotoCallback instanceof BitmapCallback)) {
                                BitmapCallback localBitmapCallback = (BitmapCallback) paramPhotoCallback;
                                BitmapFactory.Options localOptions = new BitmapFactory.Options();
                                // The first decode only reads the image dimensions, without
                                // allocating pixels.
                                localOptions.inJustDecodeBounds = true;
                                BitmapFactory.decodeByteArray(data, 0, data.length, localOptions);
                                // Taking the smaller ratio keeps both sides at or above the
                                // requested box. A 4000x3000 image with a 1000x1000 box gives
                                // min(4, 3) = 3.
                                localOptions.inSampleSize = Math.min(localOptions.outWidth / localBitmapCallback.getMaxWidth(), localOptions.outHeight / localBitmapCallback.getMaxHeight());
                                localOptions.inJustDecodeBounds = false;
                                localOptions.inPurgeable = true;
                                Bitmap localBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, localOptions);
                                localBitmapCallback.deliverBitmap(localBitmap);
                            } else if ((paramPhotoCallback instanceof CameraView.SaveCallback)) {
                                SaveCallback localSaveCallback = (SaveCallback) paramPhotoCallback;
                                try {
                                    // Writes into a subdirectory of the app's external files
                                    // directory, named by the current time in milliseconds. The
                                    // URI is delivered only after the stream has been written and
                                    // closed; any failure is logged and the callback is not
                                    // called.
                                    File photoDir = new File(App.getInstance().getExternalFilesDir(null) + File.separator + "BMOwner" + File.separator);
                                    photoDir.mkdirs();
                                    String fileName = "BMOwner-Image-" + System.currentTimeMillis() + ".jpg";
                                    File photoFile = new File(photoDir, fileName);
                                    FileOutputStream localFileOutputStream = new FileOutputStream(photoFile);
                                    try {
                                        localFileOutputStream.write(data);
                                    } finally {
                                        localFileOutputStream.close();
                                    }
                                    localSaveCallback.onImageSaved(Uri.fromFile(photoFile));
                                } catch (Exception localException) {
                                    localException.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }

    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        startCamera();
    }

    /**
     * The camera stays open when the surface is destroyed; releasing it is left to stop().
     */
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
    }

    /**
     * Restarts the camera at every size change so the sizes and the view height follow the new
     * layout.
     */
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        try {
            startCamera();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Acts only on action 0. In a 1080x1440 view, a tap at (540, 720) gives the rectangle
     * 440,620–640,820, which integer division maps to (-186, -139, 185, 138). Returning false
     * means the view does not consume the event.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == 0) {
            float x = paramMotionEvent.getX();
            float y = paramMotionEvent.getY();
            // The focus square reaches 100 pixels on each side of the touch point, cut off at the
            // view edges.
            Rect localRect = new Rect((int) Math.max(0.0F, x - 100.0F), (int) Math.max(0.0F, y - 100.0F), (int) Math.min(getWidth(), x + 100.0F), (int) Math.min(getHeight(), y + 100.0F));
            // map view coordinates to the camera's -1000..1000 focus area space
            focusOnArea(new Rect(2000 * localRect.left / getWidth() - 1000, 2000 * localRect.top
                    / getHeight() - 1000, 2000 * localRect.right / getWidth() - 1000, 2000
                    * localRect.bottom / getHeight() - 1000));
        }
        return false;
    }

    /**
     * The listener is called by focusOnArea each time an autofocus request is issued.
     */
    public void setAnalyticsAutoFocusListener(AutoFocusListener paramAutoFocusListener) {
        this.autoFocusListener = paramAutoFocusListener;
    }

    /**
     * The mode string is passed through unchecked. A null camera or a rejected mode is only
     * logged, and nothing changes.
     */
    public void setFlashMode(String paramString) {
        try {
            Camera.Parameters localParameters = this.camera.getParameters();
            localParameters.setFlashMode(paramString);
            this.camera.setParameters(localParameters);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Empty base type; takePicture decides what to do by checking which subclass it receives.
     */
    public abstract static class PhotoCallback {
    }

    /**
     * The maximum dimensions are used only as divisors when choosing the decode sample size.
     */
    public abstract static class BitmapCallback extends CameraView.PhotoCallback {
        private int maxHeight;
        private int maxWidth;

        public BitmapCallback(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        public abstract void deliverBitmap(Bitmap paramBitmap);

        public int getMaxHeight() {
            return this.maxHeight;
        }

        public int getMaxWidth() {
            return this.maxWidth;
        }
    }

    /**
     * Receives a file URI once the JPEG has been fully written.
     */
    public abstract static class SaveCallback extends CameraView.PhotoCallback {
        public abstract void onImageSaved(Uri paramUri);
    }

    /**
     * Notified when a tap starts an autofocus request.
     */
    public static abstract interface AutoFocusListener {
        public abstract void onFocusTriggered();
    }
}
