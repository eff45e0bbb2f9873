package app.style2;

import android.app.Activity;

/**
 * Waits the splash time on its own thread, then reports on the activity's UI thread. Nothing is
 * reported once the activity is finishing.
 */
public class SplashDelayTask extends Thread {

    /** Same wait as SplashTimerService. */
    private static final long DELAY_MS = 5000;

    public interface SplashDelayListener {
        void onDelayFinished();
    }

    private final Activity activity;
    private final SplashDelayListener listener;

    public SplashDelayTask(Activity activity, SplashDelayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && listener != null)
                    listener.onDelayFinished();
            }
        });
    }
}
