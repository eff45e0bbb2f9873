/*
 * Serializable base for every list row: the title is set once by the constructor, while the header
 * position is assigned afterwards by callers.
 */
package com.galtadex.owner.model.row;

import java.io.Serializable;

public abstract class ListRow implements Serializable {
    private static final String TAG = ListRow.class.getSimpleName();

    protected String title;
    /**
     * Stays 0 until setHeaderPositionOnList is called.
     */
    protected int headerPositionOnList;

    public ListRow(String title) {
        this.title = title;
    }

    public int getHeaderPositionOnList() {
        return headerPositionOnList;
    }

    public String getTitle() {
        return title;
    }

    public void setHeaderPositionOnList(int headerPositionOnList) {
        this.headerPositionOnList = headerPositionOnList;
    }

}
