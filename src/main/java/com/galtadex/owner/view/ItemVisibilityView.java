/*
 * Shows whether an item is visible or hidden as one of two exclusive panels. The visible panel
 * holds a message and a hide button, and the brick-colored hidden panel holds white text and a
 * show button. bind picks the panel, writes its message with an optional until date, and wires
 * only that panel's button to the listener while clearing the other. The two private builders
 * produce the message text, and all styling is fixed once in the constructor.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import java.util.Date;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.StringUtils;

public class ItemVisibilityView extends LinearLayout {
    private static final String TAG = ItemVisibilityView.class.getSimpleName();

    /***
     * Views and variables
     */
    private LinearLayout visibleLayout;
    private TextView visibleMessage;
    private BMButton hideButton;

    private LinearLayout hiddenLayout;
    private TextView hiddenMessage;
    private BMButton showButton;

    public ItemVisibilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.item_visibility_view, this);

        this.visibleLayout = (LinearLayout) findViewById(R.id.visibleLL);
        this.visibleMessage = (TextView) findViewById(R.id.visibleMessageTV);
        this.hideButton = (BMButton) findViewById(R.id.hideBTN);

        this.hiddenLayout = (LinearLayout) findViewById(R.id.hiddenLL);
        this.hiddenMessage = (TextView) findViewById(R.id.hiddenMessageTV);
        this.showButton = (BMButton) findViewById(R.id.showBTN);

        visibleMessage.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(visibleMessage);

        // The hide button uses the primary color, while the show button below uses white to
        // contrast with the brick background of the hidden panel.
        hideButton.setSecondaryButtonMode(0, Theme.getPrimaryColor());

        hiddenLayout.setBackgroundColor(Theme.getBrickColor());

        hiddenMessage.setTextColor(Color.WHITE);
        Theme.applyMediumTypeface(hiddenMessage);

        showButton.setSecondaryButtonMode(0, Color.WHITE);
    }

    /**
     * When a date is given, appends it after the base text as a space, an opening parenthesis, the
     * until label, a colon, the date formatted by DateUtils and a closing parenthesis. A null date
     * returns the base text unchanged.
     */
    private String buildHiddenMessage(final Date until) {
        final String original = StringUtils.getStringResource(getContext(), R.string.this_item_is_hidden_your_customers_will_not_see_it_in_the_menu);
        final String newMessage = until != null
                ? original + " (" + StringUtils.getStringResource(getContext(), R.string.until) + ": " + DateUtils.formatDateAndTime(until) + ")"
                : original;
        return newMessage;
    }

    /**
     * Same shape as buildHiddenMessage, but built on the visible text.
     */
    private String buildVisibleMessage(final Date until) {
        final String original = StringUtils.getStringResource(getContext(), R.string.this_item_is_visible_your_customers_will_see_it_in_the_menu);
        final String newMessage = until != null
                ? original + " (" + StringUtils.getStringResource(getContext(), R.string.until) + ": " + DateUtils.formatDateAndTime(until) + ")"
                : original;
        return newMessage;
    }

    /**
     * Can be called repeatedly, because each call sets both panels, both messages and both button
     * handlers. The listener is captured per call, and a null listener makes the active button do
     * nothing. Exceptions are printed and swallowed, which can leave the view partly updated.
     */
    public void bind(final boolean isVisible, final Date until, final ItemVisibilityListener listener) {
        try {
            if (isVisible) {
                visibleLayout.setVisibility(View.VISIBLE);
                hiddenLayout.setVisibility(View.GONE);

                visibleMessage.setText(buildVisibleMessage(until));
                // Empties the inactive panel's text so that only the shown panel carries a
                // message.
                hiddenMessage.setText("");

                // Detaching the show button's handler stops a callback from an earlier hidden
                // binding from firing.
                showButton.setOnClickListener(null);
                hideButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onHide();
                        }
                    }
                });
            } else { // Item is hidden
                visibleLayout.setVisibility(View.GONE);
                hiddenLayout.setVisibility(View.VISIBLE);

                visibleMessage.setText("");
                hiddenMessage.setText(buildHiddenMessage(until));

                showButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onShow();
                        }
                    }
                });
                hideButton.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------- ItemVisibilityListener class
    public interface ItemVisibilityListener {
        void onShow();
        void onHide();
    }
}
