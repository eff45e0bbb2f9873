/*
 * Sends analytics calls from SDK callers to a single AppMeasurement instance that is created once
 * per process. getInstance builds the shared bridge lazily and, for the default app, links data
 * collection change events to that measurement. registerHandler keeps one handler object per
 * origin in a concurrent map. logEvent and setUserProperty run EventValidator checks first and
 * quietly drop anything rejected before calling the measurement's internal methods.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import events.EventDispatcher;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import analytics2.EventForwarder;
import analytics2.EventValidator;
import config.AnalyticsConfig;
import config.DataCollectionChange;

public class AnalyticsBridge implements AnalyticsApi {

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built bridge. It stays
     * null until the first getInstance call completes.
     */
    private static volatile AnalyticsApi analytics = null;

    /**
     * Keyed by origin. Only registerHandler adds entries, and each value is a handler object
     * wrapping the caller's listener.
     */
    @VisibleForTesting
    final Map<String, Object> listeners;

    @VisibleForTesting private final AppMeasurement measurement;

    @KeepForSdk
    public static AnalyticsApi getInstance(final AnalyticsConfig analyticsConfig,
                                           Context context,
                                           final EventDispatcher emitter) {
        Preconditions.checkNotNull(analyticsConfig);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(emitter);
        Preconditions.checkNotNull(context.getApplicationContext());

        // Double-checked locking means only the first call builds the bridge. On later calls the
        // config, context and emitter are null-checked and otherwise ignored.
        if (analytics == null) {
            synchronized (AnalyticsBridge.class) {
                if (analytics == null) {
                    Bundle bundle = new Bundle(1);
                    // Only the default app subscribes to data collection changes and gets the
                    // default-enabled flag; any other app's measurement is built from an empty
                    // bundle. Runnable::run runs the handler on whatever thread the dispatcher
                    // runs it from. The handler reads the static instance under the class lock,
                    // the same lock getInstance holds while assigning it.
                    if (analyticsConfig.isDefaultApp()) {
                        // Forward data collection changes to the measurement instance.
                        emitter.subscribe(DataCollectionChange.class,
                                Runnable::run, event -> {
                                    boolean enable = ((DataCollectionChange) event.getPayload()).enabled;
                                    synchronized (AnalyticsBridge.class) {
                                        ((AnalyticsBridge) analytics).measurement.zza(enable);
                                    }
                                });

                        bundle.putBoolean("dataCollectionDefaultEnabled",
                                analyticsConfig.isDataCollectionDefaultEnabled());
                    }
                    analytics = new AnalyticsBridge(AppMeasurement.zza(context, bundle));
                }
            }
        }
        return analytics;
    }

    private AnalyticsBridge(AppMeasurement measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Whether a handler is already registered for this origin.
     */
    private boolean hasListener(String origin) {
        // An empty origin never counts as already registered.
        return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
    }

    @Override
    @KeepForSdk
    public Registration registerHandler(String origin, EventListener listener) {
        Preconditions.checkNotNull(listener);

        // Validate the Event Origin.
        if (!EventValidator.isValidOrigin(origin)) {
            return null;
        }

        // Only one handler per origin.
        if (hasListener(origin)) {
            return null;
        }

        AppMeasurement measurement = this.measurement;
        Object listenerHandler;
        // Only "fiam" and "crash" get a handler. Any other origin that passes validation still
        // returns null and stores nothing.
        if ("fiam".equals(origin)) {
            listenerHandler = new analytics2.AnalyticsBridge(measurement, listener);
        } else if ("crash".equals(origin)) {
            listenerHandler = new EventForwarder(measurement, listener);
        } else {
            listenerHandler = null;
        }

        if (listenerHandler != null) {
            // The returned Registration is an empty marker, so the map entry is the only record of
            // the handler.
            listeners.put(origin, listenerHandler);
            return new Registration() {

            };
        }
        return null;
    }

    @Override
    @KeepForSdk
    public void logEvent(String origin, String name, Bundle params) {
        // A null bundle is replaced by an empty one, so every validator below receives a non-null
        // bundle.
        if (params == null) {
            params = new Bundle();
        }

        // Validate Event Origin.
        if (!EventValidator.isValidOrigin(origin)) {
            return;
        }

        // Validate Event Log.
        if (!EventValidator.isValidEvent(name, params)) {
            return;
        }

        // Check the event is allowed for this origin.
        if (!EventValidator.isAllowedForOrigin(origin, name, params)) {
            return;
        }

        // Reached only after the origin, event and per-origin permission checks all pass. Each
        // rejection above returns with no error or log.
        measurement.logEventInternal(origin, name, params);
    }

    @Override
    @KeepForSdk
    public void setUserProperty(String origin, String name, Object value) {

        // Validate the Event Origin.
        if (!EventValidator.isValidOrigin(origin)) {
            return;
        }

        // Validate User Property Events
        if (!EventValidator.isValidUserProperty(origin, name)) {
            return;
        }

        // The value is passed on as given, with no type check at this level.
        measurement.setUserPropertyInternal(origin, name, value);
    }
}
