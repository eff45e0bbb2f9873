/*
 * Builds a white, rounded card dialog with a header, one body area and up to two text buttons,
 * drawn over a transparent full-width window. The constructor inflates the layout, styles every
 * view from Theme and wires the click handlers once; after that, setMessage, showList and
 * setCustomView switch which body view is visible, and each button setter stores its text and
 * listener and then reruns updateButtons. Closing paths differ: back or outside-tap cancel reports
 * onResult(true) to the negative listener, the negative button reports onResult(false) and
 * dismisses, and the positive button calls onPositiveClick and dismisses.
 */
package com.galtadex.owner.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DeviceInfo;

public class BMDialog extends Dialog {
    private static final String TAG = BMDialog.class.getSimpleName();

    public interface ResultListener {
        void onResult(boolean cancelled);
    }

    public interface PositiveListener {
        void onPositiveClick();
    }

    private boolean listMode = false;

    private int insetY = DeviceInfo.scaleByDensity(0);
    private int insetX = DeviceInfo.scaleByDensity(-30);

    private ViewGroup rootView;
    private ViewGroup backgroundView;
    private ViewGroup headerView;
    private TextView headerText;
    private TextView messageText;
    private ListView listView;
    private FrameLayout customViewContainer;

    private TextView negativeButton;
    private TextView positiveButton;

    private ResultListener negativeListener;
    private PositiveListener positiveListener;

    private String negativeText;
    private String positiveText;

    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public BMDialog(Context ctx) {
        // The style resource supplies the base window theme; everything else is styled in code
        // below.
        super(ctx, R.style.BMDialog);
        try
        {
            // Must run before setContentView, because Android rejects window feature requests once
            // content has been added; a failure is only printed so the dialog still builds.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        setContentView(LayoutInflater.from(ctx).inflate(R.layout.bm_dialog, null));
        // A transparent window background keeps the platform's default dialog frame from showing
        // around the rounded card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These go through the overrides below, so the cancelable and canceledOnTouchOutside
        // fields match the Dialog state from the start.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Fires for back-press and cancel() but not for dismiss(), so onResult(true) means the
        // user backed out rather than pressing the negative button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(negativeListener != null)
                    negativeListener.onResult(true);
            }
        });

        // Copies the current attributes so only width and height change; the window spans the
        // screen width and grows with the card's height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        rootView = findViewById(R.id.rootVG);
        backgroundView = findViewById(R.id.bgVG);

        headerView = findViewById(R.id.headerVG);
        headerText = findViewById(R.id.headerTV);
        messageText = findViewById(R.id.messageTV);
        listView = findViewById(R.id.listLV);
        customViewContainer = findViewById(R.id.customViewContainer);
        negativeButton = findViewById(R.id.negativeTV);
        positiveButton = findViewById(R.id.positiveTV);

        applyInsets();

        // The root view fills the area around the card, so a tap that reaches it counts as an
        // outside tap; it cancels only when both flags are true.
        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelable && canceledOnTouchOutside)
                    cancel();
            }
        });

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.WHITE);

        int headerCornerRadius = DeviceInfo.scaleByDensity(20);
        int mainCornerRadius = Theme.cornerRadius;
        // Values are x/y pairs for top-left, top-right, bottom-right and bottom-left, so the top
        // corners use the fixed 20dp radius and the bottom corners use the theme radius.
        bgDrawable.setCornerRadii(new float[] {
                headerCornerRadius, headerCornerRadius, headerCornerRadius, headerCornerRadius,
                mainCornerRadius, mainCornerRadius, mainCornerRadius, mainCornerRadius
        });
        backgroundView.setBackgroundDrawable(bgDrawable);

        // Header drawable with white
        GradientDrawable headerDrawable = new GradientDrawable();
        headerDrawable.setColor(Color.WHITE);
        // Only the top corners are rounded, so the header's bottom edge meets the body below it
        // squarely.
        headerDrawable.setCornerRadii(new float[] {
                mainCornerRadius, mainCornerRadius, mainCornerRadius, mainCornerRadius,
                0, 0, 0, 0
        });
        headerView.setBackgroundDrawable(headerDrawable);

        Theme.applyMediumTypeface(headerText);
        headerText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(messageText);
        messageText.setTextColor(Theme.getStrokeColor());

        // Update button text colors
        Theme.applyRegularTypeface(negativeButton);
        negativeButton.setTextColor(Theme.getPrimaryColor());
        Theme.applyMediumTypeface(positiveButton);
        positiveButton.setTextColor(Theme.getPrimaryColor());

        // The listener runs before dismiss(), so it still sees the dialog as open; dismiss does
        // not fire the cancel listener, so no second onResult(true) call follows.
        negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(negativeListener != null) {
                    negativeListener.onResult(false);
                }
                try {
                    dismiss();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positiveListener != null) {
                    positiveListener.onPositiveClick();
                }
                try {
                    dismiss();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets a transparent InsetDrawable as the root background, offset by insetX and insetY on each
     * side.
     */
    private void applyInsets() {
        GradientDrawable transparentDrawable = new GradientDrawable();
        transparentDrawable.setColor(Color.TRANSPARENT);
        InsetDrawable insetDrawable = new InsetDrawable(transparentDrawable, insetX, insetY, insetX, insetY);
        rootView.setBackgroundDrawable(insetDrawable);
    }

    /**
     * Chooses background shapes and visibility from whether each label is non-null. A button with
     * a null label is hidden.
     */
    private void updateButtons() {
        boolean hasPositive = positiveText != null;
        boolean hasNegative = negativeText != null;

        int white = Color.WHITE;

        float r = Theme.cornerRadius;

        // With one button, it rounds both bottom corners (indices 4-7) to match the card's bottom
        // edge.
        float[] positiveRadii = new float[] { 0, 0, 0, 0, r, r, r, r };
        float[] negativeRadii = new float[] { 0, 0, 0, 0, r, r, r, r };

        // With both buttons shown, each one rounds only its outer bottom corner
        if(hasNegative && hasPositive) {
            // Index pairs 4-5 are bottom-right and 6-7 bottom-left, so the positive button takes
            // the right corner and the negative the left.
            positiveRadii = new float[] { 0, 0, 0, 0, r, r, 0, 0 };
            negativeRadii = new float[] { 0, 0, 0, 0, 0, 0, r, r };
        }

        int darken = ColorStateUtils.darkenColor(white);
        int pressWhite = ColorStateUtils.darkenColor(white);

        negativeButton.setBackgroundDrawable(ColorStateUtils.createStateDrawable(white, darken, negativeRadii));
        positiveButton.setBackgroundDrawable(ColorStateUtils.createStateDrawable(white, pressWhite, positiveRadii));

        negativeButton.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
        positiveButton.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the message and list and replaces any earlier custom view. As with any
     * ViewGroup.addView, customView must not already have a parent.
     */
    public void setCustomView(View customView) {
        messageText.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        customViewContainer.setVisibility(View.VISIBLE);
        customViewContainer.removeAllViews();
        customViewContainer.addView(customView);
    }

    public void showList(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        listMode = false;
        messageText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        customViewContainer.setVisibility(View.GONE);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }

    public void setMessage(CharSequence message) {
        messageText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        customViewContainer.setVisibility(View.GONE);

        // A null message shows as empty text rather than being passed to setText.
        messageText.setText(message == null ? "" : message);
    }

    /**
     * A null text hides the button but still stores the listener, so cancel still reports
     * onResult(true) to it.
     */
    public void setNegativeButton(String text, ResultListener l) {
        this.negativeText = text;
        if(text != null)
            negativeButton.setText(text);
        this.negativeListener = l;
        updateButtons();
    }

    /**
     * A null text hides the positive button; the listener is stored either way.
     */
    public void setPositiveButton(String text, PositiveListener l) {
        this.positiveText = text;
        if(text != null)
            positiveButton.setText(text);
        this.positiveListener = l;
        updateButtons();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Kept locally so the root click handler can check it, then passed on so back-press
        // follows the same setting.
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes only to the header TextView, because the window title bar was removed in the
        // constructor.
        headerText.setText(title == null ? "" : title);
    }
}
