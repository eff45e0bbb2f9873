// Stand-in for the vendored Subsampling Scale Image View (subsampling-scale-image-view, not usable here): shows the whole image at a scale around a center point.
package com.galtadex.owner.subsamplingscaleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Scale is view pixels per source pixel; the center is a point of the source image that shows in
 * the middle of the view.
 */
public class SubsamplingScaleImageView extends View {

    /**
     * Minimum scale type that uses the value given to setMinScale.
     */
    private static final int SCALE_TYPE_CUSTOM = 3;
    /**
     * Pan limit that keeps the image covering the view where it can.
     */
    private static final int PAN_LIMIT_INSIDE = 1;

    private Bitmap bitmap;
    private float scale;
    private PointF center;
    private float minScale;
    private float maxScale = 2f;
    private int minimumScaleType = 1;
    private int panLimit = PAN_LIMIT_INSIDE;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes at once; an image that cannot be read leaves the view empty. The image starts
     * centered at the minimum scale.
     */
    public void setImage(ImageSource source) {
        bitmap = source.bitmap;
        try {
            if (source.uri != null) {
                try (InputStream in = getContext().getContentResolver().openInputStream(source.uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else if (source.resource != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), source.resource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        center = bitmap == null ? null : new PointF(getSWidth() / 2f, getSHeight() / 2f);
        scale = 0;
        invalidate();
    }

    public int getSWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getSHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void setPanLimit(int panLimit) {
        this.panLimit = panLimit;
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * The custom value for SCALE_TYPE_CUSTOM, else the scale that fits the whole image in the view.
     */
    public float getMinScale() {
        if (minimumScaleType == SCALE_TYPE_CUSTOM || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return minScale;
        }
        return Math.min(getWidth() / (float) getSWidth(), getHeight() / (float) getSHeight());
    }

    public float getScale() {
        return scale == 0 ? getMinScale() : scale;
    }

    /**
     * Null until an image is set.
     */
    public PointF getCenter() {
        return center == null ? null : new PointF(center.x, center.y);
    }

    /**
     * The scale is kept within the minimum and maximum, and the center within the pan limit.
     */
    public void setScaleAndCenter(float scale, PointF sCenter) {
        if (bitmap == null || sCenter == null) {
            return;
        }
        this.scale = Math.max(getMinScale(), Math.min(scale, Math.max(getMinScale(), maxScale)));
        center = new PointF(limit(sCenter.x, getWidth(), getSWidth()), limit(sCenter.y, getHeight(), getSHeight()));
        invalidate();
    }

    /**
     * With PAN_LIMIT_INSIDE a side larger than the view keeps the view covered and a smaller one
     * stays centered; otherwise the center stays on the image.
     */
    private float limit(float sCenter, int viewSize, int sourceSize) {
        if (panLimit == PAN_LIMIT_INSIDE) {
            float half = viewSize / 2f / getScale();
            if (half * 2 >= sourceSize) {
                return sourceSize / 2f;
            }
            return Math.max(half, Math.min(sCenter, sourceSize - half));
        }
        return Math.max(0, Math.min(sCenter, sourceSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && center != null) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(-center.x, -center.y);
            matrix.postScale(getScale(), getScale());
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }
}
