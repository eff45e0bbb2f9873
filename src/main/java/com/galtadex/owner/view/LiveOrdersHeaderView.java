/*
 * Header for a live orders screen that combines a refresh countdown, a spinner shown instead of
 * the countdown, and a button for order reports. Callers drive it by calling setTimer with the
 * remaining seconds. The button click goes to a listener that is read at click time.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

import app.util.StringUtils;

public class LiveOrdersHeaderView extends LinearLayout {
    private static final String TAG = LiveOrdersHeaderView.class.getSimpleName();

    private TextView timerView;
    private ProgressBar progressBar;
    private BMButton orderHistoryButton;
    private LiveOrdersListener listener;

    public LiveOrdersHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.live_orders_header_view, this);

        timerView = (TextView) findViewById(R.id.timerTV);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        orderHistoryButton = (BMButton) findViewById(R.id.orderHistoryBTN);

        Theme.applyRegularTypeface(timerView);
        timerView.setTextColor(Theme.getStrokeColor());

        // Tints the spinner's indeterminate drawable with the theme red using SRC_IN, so only the
        // spinner's shape takes the color.
        progressBar.getIndeterminateDrawable().setColorFilter(Theme.getRedColor(), PorterDuff.Mode.SRC_IN);

        orderHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderReportsClicked();
                }
            }
        });
    }

    /**
     * Replaces the listener; with null, a button click does nothing.
     */
    public void setOrderReportsButtonClickListener(final LiveOrdersListener listener) {
        this.listener = listener;
    }

    /**
     * Positive seconds show the countdown: 5 gives the refreshing-in label, a space, 5, a space
     * and the seconds label. Zero or a negative value hides the text and shows the spinner.
     * INVISIBLE rather than GONE keeps both in the layout, so the header does not shift when they
     * swap. Locale.US keeps the number in ASCII digits whatever the device locale is.
     */
    public void setTimer(final int seconds) {
        if (seconds > 0) {
            timerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            timerView.setText(String.format(Locale.US, "%s %d %s", StringUtils.getStringResource(getContext(), R.string.label_refreshing_in), seconds, StringUtils.getStringResource(getContext(), R.string.label_seconds)));
        } else {
            timerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            timerView.setText("");
        }
    }

    //--------------------------------------------------------------------------- LiveOrdersListener class
    public interface LiveOrdersListener {
        void onOrderReportsClicked();
    }
}
