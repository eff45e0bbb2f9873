/*
 * Lets the user pan and zoom an image behind a square frame, then cuts that square out of the
 * source as a 1000 by 1000 bitmap. setImageUri starts LoadImageTask, which loads the image into
 * the subsampling view, waits until the source size is known, and then runs updateScaleAndLayout
 * to fix the zoom limits and size the frame. getCroppedBitmap maps the view's current center and
 * scale back to source pixels and decodes only that region from the stored URI. Before loading
 * finishes the center is null, and it returns null.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.galtadex.owner.R;
import com.galtadex.owner.subsamplingscaleimageview.ImageSource;
import com.galtadex.owner.subsamplingscaleimageview.SubsamplingScaleImageView;

import app.style2.LogUtil;
import app.style2.Theme;

import java.io.IOException;
import java.io.InputStream;

public class ImageCropView extends RelativeLayout {

    private static final String TAG = ImageCropView.class.getSimpleName();

    private SubsamplingScaleImageView imageView;
    private View middleView;
    private Uri imageUri;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.image_crop_view, this);

        imageView = (SubsamplingScaleImageView)findViewById(R.id.imageView);
        middleView = findViewById(R.id.middleView);
    }

    /**
     * The crop square's side equals the view width. scale is view pixels per output pixel, so the
     * frame holds exactly 1000 source pixels when the zoom equals scale.
     */
    private void updateScaleAndLayout() {

        imageView.setPanLimit(4);

        float windowWidth = imageView.getWidth();
        float windowHeight = imageView.getHeight();

        float scale = windowWidth / 1000f;
        float cropSide = windowWidth;

        int verticalMargin = (int) (windowHeight - cropSide) / 2;

        Log.d(TAG, "imageView.getSWidth: " + imageView.getSWidth());
        Log.d(TAG, "imageView.getSHeight: " + imageView.getSHeight());

        // For a source under 1000 px on either side, zoom is locked where the short side fills the
        // frame. With a 1080 px wide view and an 800 x 600 image, scale is 1.08, max(1.25, 1.667)
        // = 1.667, and the locked zoom is 1.8, which shows the 600 px side across 1080 px.
        if(isImageTooSmall()){
            Log.d(TAG, "image too small");
            float scaleMin = 1000.0f / imageView.getSWidth();
            float scaleMax = 1000.0f / imageView.getSHeight();
            float resultScale = Math.max(scaleMin, scaleMax) * scale;
            imageView.setMinimumScaleType(3);
            imageView.setMinScale(resultScale);
            imageView.setMaxScale(resultScale);
            imageView.setScaleAndCenter(resultScale, imageView.getCenter());
        }
        else{
            Log.d(TAG, "image OK");
            // Otherwise the minimum zoom also fills the frame with the short side, and the maximum
            // is scale, so zooming in stops once the frame covers 1000 source pixels. For a 4000 x
            // 3000 image in a 1080 px view, the range is 0.36 to 1.08, starting at 0.36.
            float scaleMin = windowWidth / imageView.getSWidth();
            float scaleMax = cropSide / imageView.getSHeight();
            float resultScale = Math.max(scaleMin, scaleMax);
            imageView.setMinimumScaleType(3);
            imageView.setMinScale(resultScale);
            imageView.setMaxScale(scale);
            imageView.setScaleAndCenter(imageView.getMinScale(), imageView.getCenter());
        }

        // The middle view becomes the visible square frame, with a 2 px teal outline.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)middleView.getLayoutParams();
        params.height = (int)cropSide;
        middleView.setLayoutParams(params);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setStroke(2, Theme.getTealColor());
        middleView.setBackgroundDrawable(background);
    }

    /**
     * True when either source side is under 1000 px, which is also the case while the size is
     * still unknown and reads as 0.
     */
    private boolean isImageTooSmall() {
        return imageView.getSWidth() < 1000 || imageView.getSHeight() < 1000;
    }

    /**
     * The URI is kept because getCroppedBitmap reopens it to decode the region at full resolution.
     */
    public void setImageUri(Uri imageUri){
        this.imageUri = imageUri;
        new LoadImageTask(imageUri).execute();
    }

    @Nullable
    public Bitmap getCroppedBitmap(){
        float scale = imageView.getWidth() * 1.0f / 1000f;
        PointF pointF = imageView.getCenter();
        if (pointF == null) {
            LogUtil.log(TAG, "center is null!");
            return null;
        }

        float currentScale = imageView.getScale();
        float centerX = pointF.x;
        float centerY = pointF.y;

        // Half the frame side in source pixels: scale / currentScale * 1000 equals view width /
        // currentScale. At zoom 0.36 in a 1080 px view the square is 3000 source px wide, so this
        // value is 1500.
        float halfCropSide = scale / currentScale * 1000f / 2;

        Rect rect = new Rect((int) (centerX - halfCropSide), (int) (centerY - halfCropSide), (int) (centerX + halfCropSide), (int) (centerY + halfCropSide));
        Log.d(TAG, "rect: " + rect);
        // Decodes at a reduced size when the square spans several multiples of 1000 px, for
        // example 3 in the 3000 px case; the scaling below then produces exactly 1000 x 1000.
        int sample = Math.min(rect.width() / 1000, rect.height() / 1000);

        BitmapFactory.Options formats = new BitmapFactory.Options();
        formats.inSampleSize = sample;
        Log.d(TAG, "inSampleSize: " + sample);

        InputStream input = null;
        BitmapRegionDecoder decoder = null;
        try {
            input = getContext().getContentResolver().openInputStream(imageUri);
            decoder = BitmapRegionDecoder.newInstance(input, false);
            Bitmap image = decoder.decodeRegion(rect, formats);

            if (image.getWidth() == 1000 && image.getHeight() == 1000)
                return image;

            Bitmap scaled = Bitmap.createScaledBitmap(image, 1000, 1000, false);
            image.recycle();
            return scaled;
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
        finally {
            if (decoder != null)
                decoder.recycle();
            if (input != null) {
                try {
                    input.close();
                }
                catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    public SubsamplingScaleImageView getImageView() {
        return imageView;
    }

    private class LoadImageTask extends AsyncTask<Void, Void, Void>{
        private Uri uri;
        private boolean ready = false;

        public LoadImageTask(Uri uri){
            this.uri = uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setImage starts loading on the main thread before the background wait begins.
            imageView.setImage(ImageSource.fromUri(uri));
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... voids) {
            // Gives up after 100 checks 50 ms apart, about five seconds in all; onPostExecute then
            // runs updateScaleAndLayout either way.
            int count = 0;
            // poll on the main thread until the image dimensions are known
            while(ready == false && count < 100){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ready = imageView.getSWidth() > 0 && imageView.getSHeight() > 0;
                    }
                });

                try{
                    Thread.sleep(50L);
                }
                catch (InterruptedException e){
                    e.printStackTrace();
                }

                count++;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            updateScaleAndLayout();
        }
    }
}
