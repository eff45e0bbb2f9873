package state;

/**
 * Holds, for the whole process, the id of a menu item whose photo screen should open the next
 * time the dashboard is ready. An empty id means nothing is pending.
 */
public class PendingItemImage {

    private static final PendingItemImage instance = new PendingItemImage();

    private volatile String itemId = "";

    private PendingItemImage() {
    }

    public static PendingItemImage getInstance() {
        return instance;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
