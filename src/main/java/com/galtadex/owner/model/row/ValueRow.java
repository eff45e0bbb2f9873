/*
 * List row pairing a title with a value string, both fixed once constructed.
 */
package com.galtadex.owner.model.row;

public class ValueRow extends ListRow {
    private static final String TAG = ValueRow.class.getSimpleName();

    private String value;

    public ValueRow(String title, String value) {
        super(title);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
