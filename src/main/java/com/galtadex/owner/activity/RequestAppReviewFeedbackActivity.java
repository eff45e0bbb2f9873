/*
 * Collects free-text feedback after a negative answer on the review prompt. Submitting shows a
 * progress indicator immediately, and one second later replaces it with a thank-you alert.
 * Pressing OK on the alert or cancelling it returns to the dashboard. The close button, the
 * not-now control and the base-class close hook all go straight to the dashboard.
 */
package com.galtadex.owner.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import app.style2.Theme;

import app.util.DrawableUtils;
import app.util.KeyboardUtils;

public class RequestAppReviewFeedbackActivity extends BaseActivity {
    private ImageView closeButton;
    private TextView headerText;
    private BMEditText messageInput;
    private BMButton submitButton;
    private TextView notNowButton;

    /**
     * Starts the dashboard through the base-class clear-top helper, then finishes this activity so
     * the form is not left on the back stack.
     */
    private void returnToDashboard() {
        this.startActivityClearTop(DashboardActivity.class);
        this.finish();
    }

    /**
     * The alert appears one second after the progress indicator. Both the positive button and the
     * cancel listener lead to returnToDashboard, so closing the alert with back or an outside tap
     * also leaves this screen.
     */
    private void submitFeedback() {
        try {
            this.showProgress("");

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dismissProgress();
                        showAlert("Submit Feedback", "Thanks for your feedback!", null, null, "OK", new BMDialog.PositiveListener() {
                            @Override
                            public void onPositiveClick() {
                                returnToDashboard();
                            }
                        });
                        // This runs after showAlert, so the listener goes on whatever dialog
                        // currentDialog refers to at that point.
                        currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                returnToDashboard();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void close() {
        this.returnToDashboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_request_app_review_feedback);
        closeButton = findViewById(R.id.closeBTN);
        headerText = findViewById(R.id.headerMessageTV);
        messageInput = findViewById(R.id.messageET);
        submitButton = findViewById(R.id.submitBTN);
        notNowButton = findViewById(R.id.notNowBTN);

        // The screen draws its own close button, so the action bar is hidden when one is present.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        int contentColor = Theme.getStrokeColor();
        Drawable closeIcon = closeButton.getDrawable();
        closeIcon = DrawableUtils.tintDrawable(closeIcon, contentColor);
        closeButton.setImageDrawable(closeIcon);

        Drawable closeButtonBg = Theme.createBackgroundDrawable();
        closeButton.setBackground(closeButtonBg);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToDashboard();
            }
        });

        Theme.applyRegularTypeface(headerText);
        headerText.setTextColor(contentColor);

        KeyboardUtils.setImportantForAutofill(messageInput, 2);
        // Focus is given to the message field, so it is the active input when the screen opens.
        messageInput.requestFocus();

        // The submit button uses the same fixed color as the positive answer on the review prompt.
        submitButton.setBackgroundColor(Color.parseColor("#4F8524"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        Theme.applyRegularTypeface(notNowButton);
        notNowButton.setTextColor(Theme.getTaupeColor());

        Drawable notNowBg = Theme.createBackgroundDrawable();
        notNowButton.setBackground(notNowBg);
        // Not now skips the feedback and goes directly to the dashboard without showing progress
        // or an alert.
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToDashboard();
            }
        });
    }
}
