/*
 * Pairs a label string with a Payload as an Attribute, held in final fields with no checks.
 */
package attribute;

import payload.Payload;

public class LabeledPayload extends Attribute {

    private final Payload payload;
    private final String label;

    public LabeledPayload(String label, Payload payload) {
        this.payload = payload;
        this.label = label;
    }
}
