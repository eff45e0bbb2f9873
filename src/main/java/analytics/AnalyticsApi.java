package analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Analytics entry points scoped by an origin string.
 */
public interface AnalyticsApi {

    /**
     * Listener registered for a specific origin.
     */
    @KeepForSdk
    interface EventListener {
        @KeepForSdk
        void onEvent(int type, Bundle params);
    }

    /**
     * Handle returned for a registered {@link AnalyticsApi.EventListener}.
     */
    @KeepForSdk
    interface Registration {
    }

    /**
     * Registers a listener for the given origin; returns null if the origin is invalid or
     * already has a listener.
     */
    @KeepForSdk
    Registration registerHandler(String origin, EventListener listener);

    /**
     * Calls that fail validation for their origin are expected to be dropped.
     */
    @KeepForSdk
    void logEvent(String origin, String name, Bundle params);

    @KeepForSdk
    void setUserProperty(String origin, String name, Object value);
}
