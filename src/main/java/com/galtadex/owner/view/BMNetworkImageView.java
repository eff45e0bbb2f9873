/*
 * A frame whose single full-size ImageView is handed out through getImageView for a loader to
 * fill.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Frame holding the ImageView that PicassoImageLoader fills from a URL.
 */
public class BMNetworkImageView extends FrameLayout
{
    private ImageView imageView;

    public BMNetworkImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        imageView = new ImageView(context);
        // CENTER_INSIDE shrinks large images to fit without cropping and never enlarges small
        // ones.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView()
    {
        return imageView;
    }
}
