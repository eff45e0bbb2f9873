/*
 * Shows sensitive information for the order in OrderDetailsActivity.currentOrder as an image
 * carousel, with the window marked secure. The request waits for the first layout pass, so the
 * carousel can report the image width to ask for. A single tap skips the current image and a
 * double tap finishes it. Closing while images are still unviewed asks for confirmation. The
 * screen finishes itself on any pause, and after five minutes through TimeoutThread, which onPause
 * cancels.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.SecureInfoCarouselView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.marketing.SplashImage;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.util.StringUtils;

import org.json.JSONObject;

public class SecureInfoActivity extends BaseActivity {
    private SecureInfoCarouselView carouselView;
    private PermanentMessageView messageView;
    private GestureDetector gestureDetector;
    private TimeoutThread timeoutThread;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onDown returns true so the detector keeps tracking the gesture. Without it, the tap and
     * double-tap callbacks would not fire.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                carouselView.finishCurrent();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        }

        // The single tap is confirmed only once a double tap has been ruled out, so a double tap
        // does not also skip the current image.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            try {
                carouselView.skipCurrent();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        }
    };

    /**
     * Images are read from the "ListDetails" array. A missing or empty list hides the carousel,
     * keeping its space with INVISIBLE, and shows a message instead. A parse exception is logged
     * and leaves the views unchanged.
     */
    private void loadSecureInfo(long orderId, int imageWidth) {
        ApiRequests.getSecureOrderInfo(orderId, imageWidth, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call) {
                try {
                    ArrayList<SplashImage> splashImages = SplashImage.listFromJson(json.optJSONArray("ListDetails"));

                    if (splashImages != null && splashImages.size() > 0) {
                        carouselView.setVisibility(View.VISIBLE);
                        carouselView.setSecureInfoList(splashImages);
                        carouselView.showCurrent();
                        messageView.setVisibility(View.GONE);
                    } else {
                        carouselView.setVisibility(View.INVISIBLE);
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setMessage(
                                StringUtils.getStringResource(
                                        SecureInfoActivity.this, R.string.no_additional_information_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void close() {
        // Confirmation is asked only while images remain unviewed. Cancel just dismisses the
        // alert. OK calls the base close directly, bypassing this override so the alert is not
        // shown again.
        if (carouselView.hasUnviewed()) {
            this.showAlert(getLocalizedString(R.string.warning),
                    getLocalizedString(R.string.close_payment_information_confirmation_message),
                    getLocalizedString(R.string.button_cancel),
                    null,
                    getLocalizedString(R.string.button_ok),
                    new BMDialog.PositiveListener() {
                        @Override
                        public void onPositiveClick() {
                            SecureInfoActivity.super.close();
                        }
                    }
            );
        } else {
            super.close();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector before normal dispatch, so taps are seen even
        // when a child view consumes them. The detector's return value is ignored.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevent screenshots and screen recording
        try {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setContentView(R.layout.activity_secure_info);
        carouselView = findViewById(R.id.secureInfoCarouselView);
        messageView = findViewById(R.id.permanentMessageView);
        gestureDetector = new GestureDetector(this, gestureListener);

        // Without a current order, the screen finishes before any request is sent or the timer is
        // started.
        if (OrderDetailsActivity.currentOrder == null) {
            this.showToast(StringUtils.getStringResource(this, R.string.error_toast));
            this.finish();
            return;
        }

        try {
            // Waiting for layout lets getSecureImageWidth use the measured size. The listener
            // removes itself first, so the request is sent only once even though global layout
            // fires repeatedly.
            this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        loadSecureInfo(OrderDetailsActivity.currentOrder.getReceiptInfo().getOrderId(), carouselView.getSecureImageWidth());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 5 * 60 * 1000 gives 300000 ms, which the thread counts off as 300 sleeps of one second
        // each.
        timeoutThread = new TimeoutThread(5 * 60 * 1000);  // 5 minutes timeout
        timeoutThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (carouselView != null) {
            carouselView.stop();
        }

        // Cancelling only stops the thread's loop. The screen is finished directly just below.
        if (timeoutThread != null && timeoutThread.isAlive()) {
            timeoutThread.cancel();
        }

        // Any pause, such as switching apps, ends the screen, so its information is not shown
        // again when the user comes back.
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (carouselView != null) {
            carouselView.start();
        }
    }

    // Closes the screen once the duration has passed, unless cancelled first
    private class TimeoutThread extends Thread {
        private final long durationMillis;
        /**
         * The flag starts true and cancel sets it false from the UI thread. AtomicBoolean makes
         * that change visible to the sleeping thread.
         */
        private final AtomicBoolean running;

        public TimeoutThread(long durationMillis) {
            this.durationMillis = durationMillis;
            this.running = new AtomicBoolean(true);
        }

        public void cancel() {
            try {
                this.running.set(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                long elapsedMillis = 0;

                // Cancellation is noticed only when the current one-second sleep ends, so the
                // thread can outlive cancel by up to about a second. An interrupted sleep still
                // counts as a full second.
                while (elapsedMillis < durationMillis) {
                    long loopDurationMillis = 1000;

                    try {
                        Thread.sleep(loopDurationMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!running.get()) {
                        return;
                    } else {
                        elapsedMillis += loopDurationMillis;
                    }
                }

                // finish is posted to the main thread through mainHandler. The isFinishing check
                // skips it if the screen is already closing.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!SecureInfoActivity.this.isFinishing()) {
                                SecureInfoActivity.this.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
