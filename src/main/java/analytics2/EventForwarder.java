/*
 * Registers an AllEventListener with the given AppMeasurement at construction. That listener reads
 * the package-private sink field to pass on each event it accepts.
 */
package analytics2;

import com.google.android.gms.measurement.AppMeasurement;

import analytics.AnalyticsApi;

public final class EventForwarder
{
	private AppMeasurement measurement;
	AnalyticsApi.EventListener sink;
	private AllEventListener listener;

	public
	EventForwarder(
		AppMeasurement firebaseAppMeasurement,
		AnalyticsApi.EventListener eventListener)
	{
		this.measurement = firebaseAppMeasurement;
		sink = eventListener;
		this.listener = new AllEventListener(this);
		this.measurement.registerOnMeasurementEventListener(listener);
	}
}
