/*
 * List row pairing a title with a fixed value string and an expanded flag that callers toggle.
 */
package com.galtadex.owner.model.row;

public class ValueExpandableRow extends ListRow {
    private static final String TAG = ValueExpandableRow.class.getSimpleName();

    private String value;
    private boolean isExpanded;

    public ValueExpandableRow(String title, String value) {
        super(title);
        this.value = value;
        // New rows always start collapsed.
        this.isExpanded = false;
    }

    public String getValue() { return value; }
    public boolean isExpanded() { return isExpanded; }
    public void setExpanded(boolean isExpanded) { this.isExpanded = isExpanded; }

}
