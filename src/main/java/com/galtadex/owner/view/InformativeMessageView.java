/*
 * Displays a single informational message next to an icon, with both styled in the theme's stroke
 * color.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class InformativeMessageView extends LinearLayout {
    private static final String TAG = InformativeMessageView.class.getSimpleName();

    private ImageView icon;
    private TextView message;

    public InformativeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.informative_message_view, this);

        this.icon = (ImageView) findViewById(R.id.iconIV);
        this.message = (TextView) findViewById(R.id.messageTV);

        Theme.applyRegularTypeface(this.message);
        this.message.setTextColor(Theme.getStrokeColor());

        // Tints whatever drawable the inflated layout placed in the icon, so the image comes from
        // the layout resource and only its color is set here; this has to run after inflation and
        // the lookup above.
        this.icon.setImageDrawable(DrawableUtils.tintDrawable(this.icon.getDrawable(), Theme.getStrokeColor()));
    }

    /**
     * Null shows as empty text; unlike the other setters in this package, the message is not
     * trimmed.
     */
    public void setMessage(String message) {
        this.message.setText(message == null ? "" : message);
    }
}
