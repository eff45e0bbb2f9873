/*
 * Holds a display name, an optional attached value, and a checked flag that callers can toggle,
 * for lists whose entries can be selected.
 */
package app.marketing;

import java.io.Serializable;

public class SelectableItem implements Serializable {

    @SuppressWarnings("unused")
    private static final String TAG = SelectableItem.class.getSimpleName();

    private String name;
    private Object value;
    private boolean isChecked;

    /**
     * Leaves the value null, for items that need only a name and a checked state.
     */
    public SelectableItem(String name, boolean isChecked) {
        this(name, null, isChecked);
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public SelectableItem(String name, Object value, boolean isChecked) {
        this.name = name;
        this.value = value;
        this.isChecked = isChecked;
    }
}
