/*
 * Holds a sink and a set of tracked event names. The constructor registers a TrackedEventListener
 * that reads both fields, so only names later added to trackedEvents reach the sink.
 */
package analytics2;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.HashSet;
import java.util.Set;

import analytics.AnalyticsApi;

public final class AnalyticsBridge
{
	private AppMeasurement measurement;
	AnalyticsApi.EventListener sink;
	private TrackedEventListener listener;
	Set<String> trackedEvents;

	public
	AnalyticsBridge(
		AppMeasurement measurement, AnalyticsApi.EventListener eventListener)
	{
		sink = eventListener;
		this.measurement = measurement;
		listener = new TrackedEventListener(this);
		this.measurement.registerOnMeasurementEventListener(listener);
		trackedEvents = new HashSet<String>();
	}
}
