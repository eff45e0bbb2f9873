/*
 * A drawer entry with no fields or behaviour of its own.
 */
package app.marketing;

public class EmptyDrawerItem implements DrawerEntry {

    public EmptyDrawerItem() {
        super();
    }
}
