package com.galtadex.owner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galtadex.owner.R;

import app.style2.Theme;

/** This class is intended to render a progress bar view */
public class ProgressView extends RoundedRelativeLayout {
    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = ProgressView.class.getSimpleName();

    /**
     * Views
     */
    private RoundedRelativeLayout backgroundBar;
    private View foregroundBar;

    /**
     * Properties
     */
    private float progressValue;
    /**
     * progressValue keeps the value as given (negatives raised to 0). progressFraction is capped
     * at 1 and drives the bar width.
     */
    private float progressFraction;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     * @param attrs  set of attributes from XML
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.progress_view, this);

        // Get views
        this.backgroundBar = (RoundedRelativeLayout) this.findViewById(R.id.roundedRL);
        this.foregroundBar = this.findViewById(R.id.pv);

        // The foreground width is recomputed whenever the background bar is resized.
        this.backgroundBar.setOnSizeChangeListener(new SizeChangeListener() {
            @Override
            public void sizeChanged() {
                scheduleWidthUpdate();
            }
        });

        // Apply view theme
        this.backgroundBar.setCornerRadius(Theme.cornerRadius);
        this.setBackgroundBarColor(Theme.getStoneColor());
        this.setForegroundBarColor(Theme.getPrimaryColor());
    }

    // Helper methods
    private void scheduleWidthUpdate() {
        try {
            // If layout of view is not ready yet, delay width update by 1 second
            if(this.backgroundBar.getWidth() > 0) {
                // Before layout the bar width is 0. The update is then retried once after 1
                // second, and a width still at 0 gives an empty bar.
                this.applyForegroundWidth();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyForegroundWidth();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyForegroundWidth() {
        try {
            ViewGroup.LayoutParams params = this.foregroundBar.getLayoutParams();

            // For example, 0.25 × 301 px = 75.25, which rounds up to 76 px. Rounding up means any
            // progress above zero shows at least 1 px.
            params.width = (int) Math.ceil(this.progressFraction * this.backgroundBar.getWidth());

            this.foregroundBar.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Getters and setters
    public float getProgressValue() {
        // May be above 1, since only the drawn fraction is capped.
        return progressValue;
    }

    /**
     * Sets the color of background bar
     *
     * @param color  color to be set on the background bar
     */
    public void setBackgroundBarColor(int color) {
        this.backgroundBar.setBackgroundColor(color);
    }

    /**
     * Sets the color of foreground bar
     *
     * @param color  color to be set on the foreground bar
     */
    public void setForegroundBarColor(int color) {
        this.foregroundBar.setBackgroundColor(color);
    }

    /**
     * Sets the progress value of progress view within range 0-1
     *
     * @param progressValue  progress value of progress view within range 0-1
     */
    public void setProgressValue(float progressValue) {
        // Negative values become 0. Values above 1 are kept, but the bar is drawn full.
        if(progressValue < 0) {
            progressValue = 0;
        }

        this.progressValue = progressValue;

        if(progressValue > 1) {
            // Progress value exceeds 100%
            this.progressFraction = 1.0f;
        } else {
            // Progress value falls within range
            this.progressFraction = progressValue;
        }

        this.scheduleWidthUpdate();
    }
}
