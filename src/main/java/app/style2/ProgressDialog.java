/*
 * Modal loading dialog with a message and, when asked for, a horizontal progress bar. The
 * constructor picks one of two layouts, drops the title, makes the window transparent, and styles
 * a white rounded card from the Theme class; it cannot be dismissed by touching outside.
 * setMessage hides the message view when the text is blank, and setProgress does nothing unless
 * the bar layout was chosen.
 */
package app.style2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.util.DeviceInfo;

public class ProgressDialog extends Dialog {

    private final static String TAG = ProgressDialog.class.getSimpleName();
    private ViewGroup rootView;
    private ViewGroup backgroundView;
    private TextView messageView;
    private ProgressBar progressBar;

    /**
     * showProgressBar selects the layout and decides whether the progress bar is looked up at all.
     */
    public ProgressDialog(Context ctx, boolean showProgressBar) {
        super(ctx, R.style.BMProgressDialog);

        // Request no title
        try {
            // The no-title feature must be requested before setContentView, so this call has to
            // stay ahead of the layout inflation.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both layouts must contain the rootVG, bgVG and messageTV views, since the lookups below
        // assume they exist.
        setContentView(LayoutInflater.from(ctx).inflate(showProgressBar
                ? R.layout.bm_progress_dialog_with_percentage_bar
                : R.layout.bm_progress_dialog, null));

        // Make the window background transparent so the custom background shows.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Don't dismiss the dialog when the user touches outside of it.
        setCanceledOnTouchOutside(false);

        rootView = (ViewGroup) findViewById(R.id.rootVG);
        backgroundView = (ViewGroup) findViewById(R.id.bgVG);
        messageView = (TextView) findViewById(R.id.messageTV);
        // Without the bar layout progressBar stays null, which is what makes setProgress and the
        // tint step below no-ops.
        if (showProgressBar) {
            progressBar = (ProgressBar) findViewById(R.id.horizontalProgressBar);
        }

        // Define background for the root view
        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setColor(Color.TRANSPARENT);
        // An inset of zero scaled pixels means the transparent root background has no margin.
        Drawable backgroundDrawable = new InsetDrawable(backgroundShape,
                DeviceInfo.scaleByDensity(0));

        rootView.setBackgroundDrawable(backgroundDrawable);

        // Define background for the content view
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        // The white card behind the message carries the rounding, with its radius set by
        // Theme.cornerRadius.
        gradientDrawable.setCornerRadius(Theme.cornerRadius);
        backgroundView.setBackgroundDrawable(gradientDrawable);

        // Define typeface for the message
        Theme.applyRegularTypeface(messageView);
        // Define text color for the message
        messageView.setTextColor(Theme.getStrokeColor());

        if (progressBar != null) {
            // Apply a color filter to change the default progress bar color
            try {
                // SRC_IN tints the bar's drawable with the theme red; a failure is only printed,
                // leaving the default color.
                progressBar.getProgressDrawable().setColorFilter(Theme
                        .getRedColor(), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blank or null text hides the message view; other text is shown trimmed, so "  Loading  "
     * appears as "Loading".
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.toString().trim().length() > 0) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message.toString().trim());
        } else {
            messageView.setVisibility(View.GONE);
            messageView.setText("");
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
