/*
 * List row pairing a title with a checked flag that is fixed at construction, since no setter
 * exists.
 */
package com.galtadex.owner.model.row;

public class CheckedRow extends ListRow {
    private static final String TAG = CheckedRow.class.getSimpleName();

    private boolean isChecked;

    public CheckedRow(String title, boolean isChecked) {
        super(title);
        this.isChecked = isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }
}
