/*
 * Forwards measurement events to the EventForwarder's sink as a bundle of name, timestamp and
 * params, tagged with code 3.
 */
package analytics2;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

final class AllEventListener implements AppMeasurement.OnEventListener
{
	private final EventForwarder forwarder;

	public
	AllEventListener(
		EventForwarder forwarder1)
	{
		forwarder = forwarder1;
	}

			@Override
	public final void
	onEvent(
		String origin, String name, Bundle params, long timestamp)
	{
		// Events with a null origin or the "crash" origin, and names that EventValidator rejects,
		// are dropped before any bundle is built.
		if (origin == null || origin.equals("crash") || !EventValidator.isValidEventName(name))
		{
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putLong("timestampInMillis", timestamp);
		bundle.putBundle("params", params);
		forwarder.sink.onEvent(3, bundle);
	}
}
