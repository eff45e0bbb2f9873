/*
 * A RelativeLayout whose content, children included, is clipped to a rounded rectangle covering
 * its full bounds. The clip path is rebuilt in onSizeChanged from the current corner radius. draw
 * then applies it around the framework's drawing.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundedRelativeLayout extends RelativeLayout {
    private float cornerRadius;
    private Path clipPath;
    private SizeChangeListener sizeChangeListener;

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without this a ViewGroup may skip its own draw call and go straight to its children,
        // bypassing the clip.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        //send a clip path to the canvas so during draw, the path will be used to clip the internal content of this layout.
        try {
            canvas.clipPath(clipPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.draw(canvas);

        // Pairs with the save above so the clip does not carry over into drawing done after this
        // view.
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        RectF rect = new RectF(0, 0, w, h);

        clipPath = new Path();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();

        if (sizeChangeListener != null) {
            sizeChangeListener.sizeChanged();
        }
    }

    /**
     * The radius is read only when the path is rebuilt in onSizeChanged, so a new value shapes the
     * clip from the next size change.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setOnSizeChangeListener(SizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    public interface SizeChangeListener {
        void sizeChanged();
    }
}
