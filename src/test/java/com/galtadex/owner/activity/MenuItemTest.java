/*
 * Robolectric tests that drive the menu screens by clicks and check both the shown texts and the
 * backend's store after each save. The static helpers here (views, texts, openMenuDashboard,
 * openMenu, back, confirm, stored) are imported by the other tests in this package. Each screen is
 * reached by clicking in the previous activity and then following it. Returning from a screen
 * needs back(), so the parent gets the child's result before the next assertion. The test goes
 * from the menu list to one item, renames it, changes one size's price and checks that the change
 * shows on every screen it went through.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.MenuItemCell;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.style.DashboardEntry;
import backend.BackendServer;

/** Renames a menu item and changes one of its prices, from the dashboard's menu cell. */
public class MenuItemTest extends AppTestBase {

    /**
     * Walks the tree depth first, the root before its children and the children in index order,
     * and collects only views that are shown. The "|"-joined assertions built on texts() depend on
     * this order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The shown texts under a view, joined by "|". */
    static String texts(View root) {
        // Joins the texts in tree order. For example, the first menu cell yields "Approved
        // image|Beef Noodle Soup|$12.95+|Slow-braised beef".
        return views(root, TextView.class).stream().map(t -> t.getText().toString()).collect(Collectors.joining("|"));
    }

    /** Dashboard → menu cell → the menu dashboard screen. */
    static HomeDrawerBaseActivity openMenuDashboard() {
        DashboardActivity dashboard = startAndLogin();
        int position = dashboard.scrollToSection(DashboardEntry.DashboardType.MENU_DASHBOARD);
        // The position comes back before the row is laid out, so the child view can be null until
        // the list binds it.
        waitUntil("the menu cell", () -> dashboard.getChildViewAt(position) != null);
        click(dashboard.getChildViewAt(position));
        return follow(dashboard, HomeDrawerBaseActivity.class);
    }

    static MenuActivity openMenu() {
        HomeDrawerBaseActivity home = openMenuDashboard();
        click(home.findViewById(R.id.menuCardView));
        MenuActivity menu = follow(home, MenuActivity.class);
        // Waits until at least one item cell is shown, so callers can take get(0) without an empty
        // list.
        waitUntil("menu items", () -> !views(menu.getWindow().getDecorView(), MenuItemCell.class).isEmpty());
        return menu;
    }

    /** The child has finished: the parent, hidden behind it, comes back with its result, as on Android. */
    static void back(Activity parent, Activity child) {
        // The steps follow Android's order for a parent that was hidden behind a finished child.
        // The result arrives after onStart and before onResume, so the parent's onActivityResult
        // runs before it resumes. Idling the main looper then runs any work that was posted, so
        // assertions see the refreshed screen.
        waitUntil(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(parent);
        host.callActivityOnStop(parent);
        host.callActivityOnRestart(parent);
        host.callActivityOnStart(parent);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        host.callActivityOnResume(parent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the shown dialog. */
    static void confirm() {
        // Expects a dialog to be showing that has a positiveTV button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
    }

    /** The stand-in's entry at the index of a menu list. */
    static JSONObject stored(BackendServer backend, String list, int index) {
        // Holds the backend's lock while reading. The opt calls return null for a missing key or
        // index, so a missing "Menu" or list fails on the next call.
        synchronized (backend) {
            return backend.store.optJSONObject("Menu").optJSONArray(list).optJSONObject(index);
        }
    }

    @Test
    public void renameItemAndChangePrice() throws Exception {
        MenuActivity menu = openMenu();
        MenuItemCell first = views(menu.getWindow().getDecorView(), MenuItemCell.class).get(0);
        assertEquals("Approved image|Beef Noodle Soup|$12.95+|Slow-braised beef", texts(first));
        click(first);
        ItemImageActivity item = follow(menu, ItemImageActivity.class);
        assertEquals("Item Prices|Regular ($12.95), Large ($14.95)", texts(item.findViewById(R.id.itemPricesRV)));

        // A blank name is refused before anything is sent.
        click(item.findViewById(R.id.itemNameRV));
        EditItemNameActivity name = follow(item, EditItemNameActivity.class);
        ((TextView) name.findViewById(R.id.editText)).setText("  ");
        click(name.findViewById(R.id.saveBTN));
        assertEquals("Item name must not be empty.", ShadowToast.getTextOfLatestToast());
        ((TextView) name.findViewById(R.id.editText)).setText("Beef Noodles");
        click(name.findViewById(R.id.saveBTN));
        // Saving asks for confirmation first, and the name screen finishes only after this click.
        confirm();
        back(item, name);
        assertEquals("Beef Noodles", stored(backend, "MenuItemList", 0).getString("MenuItemName"));
        assertEquals("Item Name|Beef Noodles", texts(item.findViewById(R.id.itemNameRV)));

        click(item.findViewById(R.id.itemPricesRV));
        MenuItemSizeListActivity sizes = follow(item, MenuItemSizeListActivity.class);
        RecyclerView list = sizes.findViewById(R.id.recyclerView);
        // The item has two sizes, Regular and Large, in that order.
        assertEquals(2, list.getChildCount());
        click(list.getChildAt(0));
        MenuItemSizeActivity size = follow(sizes, MenuItemSizeActivity.class);
        ((TextView) size.findViewById(R.id.priceET)).setText("11.95");
        click(size.findViewById(R.id.saveBTN));
        back(sizes, size);
        assertEquals("11.95", stored(backend, "MenuItemSizeList", 0).getString("DefaultUnitPrice"));
        // Only the edited size changes; the Large entry at index 1 keeps 14.95.
        assertEquals("14.95", stored(backend, "MenuItemSizeList", 1).getString("DefaultUnitPrice"));
        assertEquals("Regular|$11.95|Add-ons: Extra beef ($1.50), Fried egg ($1.00)|Large|$14.95|Add-ons: Extra beef ($1.50), Fried egg ($1.00)", texts(list));
        // Finishes the size list so back() can hand its result to the item screen.
        sizes.onBackPressed();
        back(item, sizes);
        assertEquals("Item Prices|Regular ($11.95), Large ($14.95)", texts(item.findViewById(R.id.itemPricesRV)));
        item.onBackPressed();
        back(menu, item);
        // The menu refreshes after it resumes, so this waits. The cell's price goes from $12.95+
        // to $11.95+, following the Regular price set above.
        waitUntil("the new name in the menu", () -> texts(menu.getWindow().getDecorView()).contains("Beef Noodles|$11.95+"));
    }
}
