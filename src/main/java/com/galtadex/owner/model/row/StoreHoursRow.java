/*
 * List row carrying nested lists of HourRange values and an expanded flag, both set through
 * setters after construction.
 */
package com.galtadex.owner.model.row;

import java.util.ArrayList;

import app.checkout.HourRange;

public class StoreHoursRow extends ListRow {
    private static final String TAG = StoreHoursRow.class.getSimpleName();

    private ArrayList<ArrayList<HourRange>> storeHours;
    private boolean isExpanded;

    public ArrayList<ArrayList<HourRange>> getStoreHours() { return storeHours; }
    public void setStoreHours(ArrayList<ArrayList<HourRange>> storeHours) { this.storeHours = storeHours; }
    public boolean isExpanded() { return isExpanded; }
    public void setExpanded(boolean isExpanded) { this.isExpanded = isExpanded; }

    /**
     * Only subclasses and classes in this package can call it; the title passed up is null, so
     * getTitle returns null.
     */
    protected StoreHoursRow() {
        super(null);
    }
}
