package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DeviceInfo;
import app.util.DrawableUtils;

/** This class is intended to render popup container with arrow pointing to a UI element */
public class PopupContainerView extends LinearLayout {
    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = PopupContainerView.class.getSimpleName();

    /** Corner radius value to be used for rounded popup container */
    public final static int CORNER_RADIUS = DeviceInfo.scaleByDensity(8);

    /** Margin value applied around the root view */
    public final static int MARGIN = DeviceInfo.scaleByDensity(8);

    /**
     * Views
     */
    private ViewGroup rootView;
    private ImageView topArrowView;
    private FrameLayout containerView;
    private ImageView bottomArrowView;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     */
    public PopupContainerView(Context context) {
        // Builds a blue rounded container with one arrow pointing at a target view.
        super(context);

        // Get view from XML
        inflate(context, R.layout.popup_container_view, this);

        // Get views
        this.rootView = (ViewGroup) this.findViewById(R.id.rootVG);
        this.topArrowView = (ImageView) this.findViewById(R.id.arrowTopIV);
        this.containerView = (FrameLayout) this.findViewById(R.id.containerLayout);
        this.bottomArrowView = (ImageView) this.findViewById(R.id.arrowBottomIV);

        // Setup UI theme
        this.topArrowView.setImageDrawable(DrawableUtils.tintDrawable(this.topArrowView.getDrawable(), Theme.colorBlue));
        // The arrows and the container share one colour so the arrow looks joined to the bubble.
        this.bottomArrowView.setImageDrawable(DrawableUtils.tintDrawable(this.bottomArrowView.getDrawable(), Theme.colorBlue));

        // Create and apply container background drawable
        GradientDrawable background = new GradientDrawable();
        background.setColor(Theme.colorBlue);
        background.setCornerRadius(CORNER_RADIUS);

        // The rounded background goes on the content frame only, so the arrows sit outside the
        // rounded corners.
        this.containerView.setBackgroundDrawable(background);

        // Apply margins to container view
        MarginLayoutParams marginParams = (MarginLayoutParams) this.rootView.getLayoutParams();

        // The cast assumes the root view's parent gives it margin-capable layout params. The same
        // margin is applied on every side.
        marginParams.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);

        // The params are set again so the new margins take effect on the next layout.
        this.rootView.setLayoutParams(marginParams);
    }

    // Public methods
    /**
     * Shows bottom arrow for popup based on given target view position and hides top arrow
     *
     * @param leftMargin  left margin of arrow matching center point of target view
     */
    public void showBottomArrow(int leftMargin) {
        // Only one arrow is shown at a time. leftMargin is in pixels and positions the arrow
        // within its parent. A failed cast is printed and the arrows stay as they were.
        try {
            this.bottomArrowView.setVisibility(VISIBLE);

            MarginLayoutParams params = (MarginLayoutParams) this.bottomArrowView.getLayoutParams();

            params.leftMargin = leftMargin;

            this.bottomArrowView.setLayoutParams(params);

            this.topArrowView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows top arrow for popup based on given target view position and hides bottom arrow
     *
     * @param leftMargin  left margin of arrow matching center point of target view
     */
    public void showTopArrow(int leftMargin) {
        // Mirrors showBottomArrow for popups placed below their target.
        try {
            this.topArrowView.setVisibility(VISIBLE);

            MarginLayoutParams params = (MarginLayoutParams) this.topArrowView.getLayoutParams();

            params.leftMargin = leftMargin;

            this.topArrowView.setLayoutParams(params);

            this.bottomArrowView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets given view into container view to display popup
     *
     * @param view  view to be displayed within popup
     */
    public void setView(View view) {
        try {
            // Clears earlier content so the popup always holds exactly one view.
            this.containerView.removeAllViews();
            // Android throws if the view already has a parent. That error is printed here, and the
            // container is left empty.
            this.containerView.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
