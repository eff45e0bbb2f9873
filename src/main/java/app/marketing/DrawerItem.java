/*
 * Drawer entry holding an ID, an icon resource ID and the class to open when chosen, plus a
 * selection flag that starts false and can be changed later.
 */
package app.marketing;

public class DrawerItem implements DrawerEntry {

    private int id;

    private int iconResId;

    private Class targetClass;

    private boolean selected;

    public DrawerItem(int id, int iconResId, Class targetClass) {
        super();
        this.id = id;
        this.iconResId = iconResId;
        this.targetClass = targetClass;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
