package pro.piwik.sdk.extra;

import android.app.Application;

import tracking.TrackingDispatcher;

/**
 * Base application whose only added work is flushing the tracking dispatcher, when one is set, on
 * memory trim.
 */
public abstract class PiwikApplication extends Application {

    private TrackingDispatcher dispatcher;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Flush pending data when the UI is hidden or the process is about to be killed
        if ((level == 20 || level == 80) && this.dispatcher != null) {
            this.dispatcher.flush();
        }
        super.onTrimMemory(level);
    }
}
