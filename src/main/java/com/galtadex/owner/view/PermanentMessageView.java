package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;
import app.util.StringUtils;

/** This class is intended to render group of UI elements to show any permanent message (like networking problems) */
public class PermanentMessageView extends LinearLayout {
    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = PermanentMessageView.class.getSimpleName();

    /**
     * Views
     */
    private ImageView iconView;
    private TextView messageView;
    private BMButton actionButton;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     * @param attrs  set of attributes from XML
     */
    public PermanentMessageView(Context context, AttributeSet attrs) {
        // Constructor used when this view is declared in XML.
        super(context, attrs);

        // Get view from XML
        inflate(context, R.layout.permanent_message_view, this);

        // Get views
        this.iconView = (ImageView) this.findViewById(R.id.imageIV);
        this.messageView = (TextView) this.findViewById(R.id.messageTV);
        this.actionButton = (BMButton) this.findViewById(R.id.actionBTN);

        // Apply theme
        Theme.applyLightTypeface(this.messageView);
        this.messageView.setTextColor(Theme.colorLightGray);

        // The icon is hidden from accessibility services, so only the message text and the button
        // are announced.
        ViewCompat.setImportantForAccessibility(this.iconView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Sets message without drawable
     *
     * @param message  message to be displayed in custom view
     */
    public void setMessage(String message) {
        // Passing -1 as the drawable means no icon, and null text or listener means no button. Any
        // earlier icon or button is removed.
        this.setMessage(message, -1, null, null);
    }

    /**
     * Sets message text color
     *
     * @param resourceColor  color to be applied to the message
     */
    public void setMessageTextColor(int resourceColor) {
        this.messageView.setTextColor(resourceColor);
    }

    /**
     * Sets pre-defined message that will come with "Retry" button
     *
     * @param listener  on click listener to be invoked when "Retry" button will be clicked
     */
    public void setNetworkConnectionProblemMessage(OnClickListener listener) {
        // The Retry button appears only when the listener is non-null. Without a listener the
        // message is shown alone.
        this.setMessage(StringUtils.getStringResource(this.getContext(), R.string.networking_problem_message), StringUtils.getStringResource(this.getContext(), R.string.button_retry), listener);
    }

    /**
     * Sets pre-defined SSL exception message
     */
    public void setSSLExceptionMessage() {
        // This message has no button, so an earlier Retry button is hidden and its listener
        // cleared.
        this.setMessage(StringUtils.getStringResource(this.getContext(), R.string.ssl_exception_message));
    }

    /**
     * Sets message with button and its listener
     *
     * @param message  message to be displayed in custom view
     * @param buttonText  string with button text
     * @param listener  on click listener to be invoked when button within custom view will be clicked
     */
    public void setMessage(String message, String buttonText, OnClickListener listener) {
        // Shows the button only when both the text and the listener are non-null.
        this.setMessage(message, -1, buttonText, listener);
    }

    /**
     * Sets message with custom drawable
     *
     * @param message  message to be displayed in custom view
     * @param drawableResource  resource of drawable to be displayed with custom message
     */
    public void setMessage(String message, int drawableResource) {
        // Shows an icon but no button.
        this.setMessage(message, drawableResource, null, null);
    }

    /**
     * Sets message and action button with listener with either drawable or none
     *
     * @param message  message to be displayed in custom view
     * @param drawableResource  resource of optional drawable to be displayed with custom message
     * @param buttonText  string with button text
     * @param listener  on click listener to be invoked when button within custom view will be clicked
     */
    public void setMessage(String message, int drawableResource, String buttonText, OnClickListener listener) {
        // Apply image
        if(drawableResource > 0) {
            // Only resource IDs above zero load an icon. If loading fails, the error is printed
            // and the icon keeps its previous state.
            try {
                Drawable drawable = this.getContext().getResources().getDrawable(drawableResource);

                // Tinted light grey to match the default message text colour.
                drawable = DrawableUtils.tintDrawable(drawable, Theme.colorLightGray);

                this.iconView.setImageDrawable(drawable);

                this.iconView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The drawable is cleared as well as hidden so no earlier icon stays in memory.
            this.iconView.setImageDrawable(null);

            this.iconView.setVisibility(View.GONE);
        }

        // Set message
        this.messageView.setText(message != null ? message : "");

        // Apply action button, if needed
        if(buttonText != null && listener != null) {
            // The button is shown only when both text and listener are given. Otherwise it is
            // hidden and its listener removed, so an old callback can't fire.
            this.actionButton.setVisibility(View.VISIBLE);

            this.actionButton.setText(buttonText);
            this.actionButton.setOnClickListener(listener);
        } else {
            this.actionButton.setVisibility(View.GONE);

            this.actionButton.setText("");
            this.actionButton.setOnClickListener(null);
        }
    }
}
