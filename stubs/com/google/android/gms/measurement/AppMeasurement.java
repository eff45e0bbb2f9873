// Stand-in for Google Analytics' AppMeasurement (com.google.android.gms:play-services-measurement): no analytics service; logged events go only to the registered listeners.
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurement {

    private static AppMeasurement instance;

    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    public static synchronized AppMeasurement zza(Context context, Bundle bundle) {
        if (instance == null) {
            instance = new AppMeasurement();
        }
        return instance;
    }

    /**
     * Sets data collection on or off; nothing is collected here.
     */
    public void zza(boolean enabled) {
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        long now = System.currentTimeMillis();
        for (OnEventListener listener : listeners) {
            listener.onEvent(origin, name, params, now);
        }
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        listeners.add(listener);
    }
}
