/*
 * Decides whether a menu item passes the current filter by combining an image-status category with
 * a name search that ignores case. The status picks a required image state, and ALL skips that
 * check. A non-blank search text also requires the item name to contain it, and both checks must
 * pass. The setters change the criteria used by later matches calls.
 */
package app.marketing;

import app.data.MenuItem;

import java.util.Locale;

public class OrderFilter {

    private static final FilterStatus DEFAULT_STATUS = FilterStatus.ALL;

    private FilterStatus status = DEFAULT_STATUS;

    public FilterStatus getStatus() {
        return status;
    }

    private String searchText = "";

    public String getSearchText() {
        return searchText;
    }


    public boolean matches(MenuItem item) {

        if (item == null) {
            return false;
        }

        try {
            // NO_IMAGE requires the item to have no image; REJECTED and PENDING require image
            // status 3 and 1 respectively.
            if (this.status != FilterStatus.ALL) {

                // NO IMAGE
                if (this.status == FilterStatus.NO_IMAGE) {
                    if (item.getImage() != null) {
                        return false;
                    }
                }

                // REJECTED
                if (this.status == FilterStatus.REJECTED) {
                    if (item.getImage() == null || item.getImage().getStatusID() != 3) {
                        return false;
                    }
                }

                // PENDING
                if (this.status == FilterStatus.PENDING) {
                    if (item.getImage() == null || item.getImage().getStatusID() != 1) {
                        return false;
                    }
                }

                // APPROVED
                if (this.status == FilterStatus.APPROVED) {
                    // APPROVED and HIDDEN both need status 4 and are split only by isVisible.
                    if (item.getImage() == null || item.getImage().getStatusID() != 4 || !item.getImage().isVisible()) {
                        return false;
                    }
                }

                // HIDDEN
                if (this.status == FilterStatus.HIDDEN) {
                    if (item.getImage() == null || item.getImage().getStatusID() != 4 || item.getImage().isVisible()) {
                        return false;
                    }
                }
            }

            // Null, empty or whitespace-only text means no name filter. Both sides are trimmed and
            // lower-cased in Locale.US, so " Pizza " matches "Cheese pizza", and an item with a
            // null name fails any non-blank search.
            if ((this.searchText != null ? this.searchText.trim().toLowerCase(Locale.US) : "").length() > 0) {
                boolean found = item.getName() != null && item.getName().toLowerCase(Locale.US).contains(this.searchText.trim().toLowerCase(Locale.US));
                if (!found) {
                    return false;
                }
            }
        } catch (Exception ex) {
            // Any exception thrown during the checks counts as no match.
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * A null status equals neither ALL nor any category, so only the search text is applied.
     */
    public void setStatus(FilterStatus status) {
        this.status = status;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /*===================================================================================================================================
   * ENUMERATION
   *===================================================================================================================================*/
    public enum FilterStatus {
        ALL,
        NO_IMAGE,
        REJECTED,
        PENDING,
        APPROVED,
        HIDDEN,
    }


}
