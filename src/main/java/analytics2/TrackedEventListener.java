/*
 * Reacts only to measurement events whose name is in the bridge's trackedEvents set. It sends the
 * sink a bundle holding just the mapped name under the key "events", with code 2.
 */
package analytics2;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

final class TrackedEventListener implements AppMeasurement.OnEventListener
{
	private final AnalyticsBridge bridge;

	public
	TrackedEventListener(
		AnalyticsBridge analyticsBridge	)
	{
		bridge = analyticsBridge;
	}

		@Override
	public final void
	onEvent(
		String origin, String name, Bundle params, long timestamp)
	{
		// Only events registered with the bridge are forwarded
		if (!bridge.trackedEvents.contains(name))
		{
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("events", EventValidator.mapEventName(name));
		bridge.sink.onEvent(2, bundle);
	}
}
