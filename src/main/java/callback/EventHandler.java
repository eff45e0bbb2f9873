/*
 * Declares a handler with start and stop, dispatch of a Message, and setters for a NamedValue
 * config entry and a LabeledPayload.
 */
package callback;

import attribute.LabeledPayload;
import attribute.Message;
import attribute.NamedValue;

public abstract interface EventHandler
{
	public abstract void
	dispatch(
		Message message		);

	public abstract void start();

	public abstract void stop();

	public abstract void
	setConfig(
		NamedValue configEntry		);

	public abstract void
	setEvent(
		LabeledPayload orderedKey		);
}
