/*
 * Holds one mutable list position for subclasses, starting at -1 until a caller sets it.
 */
package app.data;

public class HeaderedItem {

    private int headerPositionOnList = -1;

    public int getHeaderPositionOnList() {
        return headerPositionOnList;
    }

    public void setHeaderPositionOnList(int headerPositionOnList) {
        this.headerPositionOnList = headerPositionOnList;
    }
}
