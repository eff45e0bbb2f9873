package app.util;

import com.galtadex.owner.core.App;

import java.util.Collection;
import java.util.Collections;

import app.data.Menu;
import app.data.MenuItem;

/**
 * How far the logged-in store's menu is covered with photos.
 */
public class ProgressCalculator {

    private static Collection<MenuItem> items() {
        Menu menu = (App.getInstance() != null && App.getInstance().account != null) ? App.getInstance().account.getMenu() : null;
        if (menu == null || menu.getMenuItemMap() == null)
            return Collections.emptyList();
        return menu.getMenuItemMap().values();
    }

    /** Menu items that have an image. */
    public static int getSpecialItemCount() {
        int count = 0;
        for (MenuItem item : items()) {
            if (item.getImage() != null)
                count++;
        }
        return count;
    }

    public static int getItemCount() {
        return items().size();
    }

    /** The share of items with an image, 0 to 1; 0 for an empty menu. */
    public static float getCompletionScore() {
        int itemCount = getItemCount();
        return itemCount == 0 ? 0f : getSpecialItemCount() * 1f / itemCount;
    }
}
