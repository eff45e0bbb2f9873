/*
 * A timed slideshow of SplashImage slides with a progress bar, tracking which slides have been
 * seen. showCurrent displays the slide at currentIndex and starts a ProgressThread that ticks
 * every 25 ms and posts progress updates to the main thread. When the ticks run out it posts
 * advance, which wraps the index and calls showCurrent again, so the cycle repeats. The volatile
 * running flag, set by start and cleared by stop, lets the thread exit without advancing. A slide
 * counts as viewed once it has stayed on screen for over two seconds.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtadex.owner.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.marketing.SplashImage;

public class SecureInfoCarouselView extends LinearLayout {
    private static final String TAG = SecureInfoCarouselView.class.getSimpleName();
    private ProgressView progressView;
    private ImageView secureImageView;
    private ArrayList<SplashImage> secureInfoList;
    private ArrayList<Boolean> viewedFlags;//this flag list will be updated only when switching to a new slide
    /**
     * -1 means nothing has been shown yet; showCurrent moves it to 0.
     */
    private int currentIndex = -1;
    private SecureInfoCarouselView.ProgressThread progressThread;
    /**
     * Bound to the main looper so the callbacks that ProgressThread posts run on the UI thread,
     * where views may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    /**
     * elapsedRealtime of the last slide display; 0 means none yet, which turns off the viewed-time
     * checks.
     */
    private long lastShownTime = 0;

    public SecureInfoCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.secure_info_carousel_view, this);

        progressView = (ProgressView) findViewById(R.id.progressView);
        secureImageView = (ImageView) findViewById(R.id.secureImageIV);
    }

    private boolean isSlideViewed(int slideIndex) {
        // Missing flags or an out-of-range index count as viewed, so hasUnviewed never reports
        // them.
        if (viewedFlags == null || viewedFlags.size() <= 0 || slideIndex < 0 || slideIndex >= viewedFlags.size()) {
            return true;
        }

        if (viewedFlags.get(slideIndex)) {
            return true;
        } else {
            //the current slide counts as viewed once it has been displayed for more than 2 seconds
            if (slideIndex == currentIndex && lastShownTime > 0 && ((SystemClock.elapsedRealtime() - lastShownTime) > 2 * 1000)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Wraps to the first slide after the last, e.g. with 3 slides index 2 becomes 0.
     */
    private void advance() {
        try {
            if (secureInfoList != null && secureInfoList.size() > 0) {
                if (currentIndex >= secureInfoList.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }

                showCurrent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateProgress(float progress) {
        try {
            progressView.setProgressValue(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call moves the running thread 40 ticks ahead, about one second of display at 25 ms per
     * tick.
     */
    public void skipCurrent() {
        try {
            if (progressThread != null && progressThread.isAlive()) {
                progressThread.fastForward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or unset list returns false. Otherwise it returns true for any slide that is not
     * flagged, unless that slide is the current one and has been shown over two seconds.
     */
    public boolean hasUnviewed() {
        if (viewedFlags != null && viewedFlags.size() > 0) {
            for (int i = 0; i < viewedFlags.size(); ++i) {
                if (!isSlideViewed(i)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public int getSecureImageWidth() {
        return secureImageView.getWidth();
    }

    /**
     * The thread notices within one 25 ms tick and returns without posting advance, so the
     * carousel stays on the current slide.
     */
    public void stop() {
        running = false;
    }

    public void start() {
        running = true;

        showCurrent();
    }

    public void finishCurrent() {
        try {
            if (progressThread != null && progressThread.isAlive()) {
                progressThread.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCurrent() {
        try {
            if (secureInfoList != null && secureInfoList.size() > 0) {
                if (currentIndex < 0) {
                    currentIndex = 0;
                }

                // Before a slide is shown, the slide before it is flagged viewed if it was on
                // screen for over two seconds; for index 0 that is the last slide.
                if (lastShownTime > 0) {
                    //previous slide counts as viewed if it was displayed for more than 2 seconds
                    int previousSlideIndex = currentIndex - 1;
                    if (previousSlideIndex < 0) {
                        previousSlideIndex = secureInfoList.size() - 1;
                    }

                    if ((SystemClock.elapsedRealtime() - lastShownTime) > 2 * 1000) {
                        viewedFlags.set(previousSlideIndex, true);
                    }
                }

                SplashImage splashImage = secureInfoList.get(currentIndex);

                if (splashImage != null) {
                    secureImageView.setImageBitmap(splashImage.decodeSecureImage());

                    // Each display starts a fresh thread and replaces the field, so skipCurrent
                    // and finishCurrent act on the newest one.
                    progressThread = new SecureInfoCarouselView.ProgressThread(splashImage);
                    progressThread.start();

                    lastShownTime = SystemClock.elapsedRealtime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSecureInfoList(ArrayList<SplashImage> secureInfoList) {
        this.secureInfoList = secureInfoList;
        // Creates one false flag per slide, keeping flags and slides index-aligned; a null list
        // leaves the flags empty.
        viewedFlags = new ArrayList<>();

        if (this.secureInfoList != null) {
            for (int i = 0; i < secureInfoList.size(); ++i) {
                viewedFlags.add(false);
            }
        }
    }

    private class ProgressThread extends Thread {
        private final int duration;
        private AtomicInteger progress = new AtomicInteger(0);

        private ProgressThread(SplashImage info) {
            // Converts the display time to 25 ms ticks, e.g. 5000 ms gives 200 ticks.
            duration = (int) (info.getShowIntervalMillis() / 25);
        }

        public void fastForward() {
            try {
                progress.getAndAdd(40);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void finish() {
            try {
                // Jumping to duration ends the loop at its next check, which then posts advance.
                progress.getAndSet(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                while (progress.get() < duration) {
                    try {
                        Thread.sleep(25);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!running) {
                        return;
                    }

                    int current = progress.get();

                    if (current < duration) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // current is read before the increment, so the posted fraction
                                // covers the tick about to complete, e.g. with 200 ticks it runs
                                // from 0.005 to 1.0.
                                updateProgress((float) (current + 1) / (float) (duration * 1.0));
                            }
                        });

                        progress.getAndIncrement();
                    } else {
                        break;
                    }
                }

                //advance to next splash slide
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        advance();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
