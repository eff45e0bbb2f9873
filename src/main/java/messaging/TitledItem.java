/*
 * Wraps one title string as a Displayable and returns it unchanged, possibly null, as display
 * text.
 */
package messaging;

import java.io.Serializable;

public class TitledItem implements Serializable, Displayable {

    private String title;

    public TitledItem(String title) {
        this.title = title;
    }

    @Override
    public String getDisplayText() {
        return title;
    }
}
