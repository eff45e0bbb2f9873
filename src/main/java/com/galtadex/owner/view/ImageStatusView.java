/*
 * Shows an image's review status as a header, a colored value and, for states that need
 * explanation, a message box. The constructor fixes typefaces and static colors once. setStatus
 * then resets every dynamic part for a numeric status code, so it can be called repeatedly on the
 * same view.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.StringUtils;

public class ImageStatusView extends LinearLayout {
    private static final String TAG = ImageStatusView.class.getSimpleName();

    private TextView header;
    private TextView value;
    private TextView message;

    public ImageStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.image_status_view, this);

        this.header = (TextView) findViewById(R.id.statusHeaderTV);
        this.value = (TextView) findViewById(R.id.statusValueTV);
        this.message = (TextView) findViewById(R.id.messageTV);

        Theme.applyRegularTypeface(header);
        header.setTextColor(Theme.getTaupeColor());

        Theme.applyMediumTypeface(value);

        Theme.applyRegularTypeface(message);
        message.setTextColor(Theme.getStrokeColor());
    }

    // Status: 1 pending, 2 processing, 3 rejected, 4 approved
    public void setStatus(final int status) {
        // Codes 1 and 2 share the orange color, the same pending message and a gray rounded box;
        // only the value text differs. For example, status 2 gives the processing string in orange
        // with the pending explanation below it.
        if (status == 1 || status == 2) {
            value.setTextColor(Theme.getOrangeColor());
            if (status == 1) {
                value.setText(StringUtils.getStringResource(getContext(), R.string.pending));
            } else {
                value.setText(StringUtils.getStringResource(getContext(), R.string.processing));
            }
            message.setVisibility(View.VISIBLE);
            message.setText(StringUtils.getStringResource(getContext(), R.string.item_image_status_pending_message));
            // A new GradientDrawable is built on each call and set only on this message view.
            GradientDrawable grad = new GradientDrawable();
            grad.setColor(Theme.colorLightGray);
            grad.setCornerRadius(Theme.cornerRadius);
            message.setBackgroundDrawable(grad);
        } else if (status == 3) {
            value.setText(StringUtils.getStringResource(getContext(), R.string.rejected));
            value.setTextColor(Theme.getBrickColor());
            message.setVisibility(View.VISIBLE);
            message.setText(StringUtils.getStringResource(getContext(), R.string.item_image_status_rejected_message));
            GradientDrawable grad = new GradientDrawable();
            // The rejected box uses a fixed color literal instead of a theme color, with the same
            // theme corner radius as the pending box.
            grad.setColor(Color.parseColor("#FFD4D4"));
            grad.setCornerRadius(Theme.cornerRadius);
            message.setBackgroundDrawable(grad);
        } else if (status == 4) {
            value.setText(StringUtils.getStringResource(getContext(), R.string.approved));
            value.setTextColor(Theme.getTealColor());
            // The approved state shows no explanation, so the message is removed from layout,
            // which also hides a box left from an earlier pending or rejected call.
            message.setVisibility(View.GONE);
        } else {
            // Any other code, such as 0 or a negative value, shows a placeholder in the stroke
            // color with no message.
            value.setText("???");
            value.setTextColor(Theme.getStrokeColor());
            message.setVisibility(View.GONE);
        }
    }
}
