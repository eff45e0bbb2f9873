/*
 * Tests the modifiers of a combo: add, edit, reorder and delete. The test goes from the menu
 * dashboard through the combo list and combo details to the modifier list. After each change it
 * compares the list's shown texts with the order and prices in the backend's store, which it reads
 * through storedOrder(). Reordering is driven through the list's ItemTouchHelper callback, reached
 * by reflection, rather than by touch events.
 */
package com.galtadex.owner.activity;

import static com.galtadex.owner.activity.MenuItemTest.back;
import static com.galtadex.owner.activity.MenuItemTest.confirm;
import static com.galtadex.owner.activity.MenuItemTest.openMenuDashboard;
import static com.galtadex.owner.activity.MenuItemTest.texts;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Adds, edits, reorders and deletes the modifiers of a combo, from the menu dashboard. */
public class ModifierTest extends AppTestBase {

    /** The stand-in's modifiers of the combo in their order: "id price;". */
    private String storedOrder() {
        // Builds one "id price;" entry per stored modifier in list order, for example "801
        // 1.50;802 1.00;". The price is printed as opt returns it, and a missing id prints as 0.
        synchronized (backend) {
            StringBuilder s = new StringBuilder();
            JSONArray details = backend.store.optJSONObject("Menu").optJSONArray("ModifierBuilderDetailList");
            for (int i = 0; i < details.length(); i++) {
                s.append(details.optJSONObject(i).optLong("MenuModifierID")).append(' ').append(details.optJSONObject(i).opt("UnitPrice")).append(';');
            }
            return s.toString();
        }
    }

    @Test
    public void editComboModifiers() throws Exception {
        HomeDrawerBaseActivity home = openMenuDashboard();
        click(home.findViewById(R.id.editCombosCardView));
        ComboListActivity combos = follow(home, ComboListActivity.class);
        RecyclerView list = combos.findViewById(R.id.recyclerView);
        assertEquals("Noodle options|Add-ons: Extra beef ($1.50), Fried egg ($1.00)|Assigned to 2 items: Beef Noodle Soup, Dan Dan Noodles", texts(list));
        click(list.getChildAt(0));
        ComboDetailsActivity combo = follow(combos, ComboDetailsActivity.class);
        RecyclerView types = combo.findViewById(R.id.recyclerView);
        // The last row of the combo details opens the combo's modifier list.
        click(types.getChildAt(types.getChildCount() - 1));
        ModifierDetailListActivity modifiers = follow(combo, ModifierDetailListActivity.class);
        RecyclerView rows = modifiers.findViewById(R.id.recyclerView);
        assertEquals("Extra beef|$1.50|Fried egg|$1.00", texts(rows));

        // Add: a nameless modifier is refused with the code's message, then a named one is sent.
        click(modifiers.findViewById(R.id.addBTN));
        AddEditModifierActivity add = follow(modifiers, AddEditModifierActivity.class);
        ((TextView) add.findViewById(R.id.modifierPriceET)).setText("0.50");
        click(add.findViewById(R.id.saveBTN));
        // The dialog lists the validation message under its heading, and the price alone is not
        // enough.
        assertEquals("Error!|Please fix the following:\n\nModifier name must not be empty.|OK",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        confirm();
        ((TextView) add.findViewById(R.id.modifierNameATV)).setText("Scallions");
        click(add.findViewById(R.id.saveBTN));
        back(modifiers, add);
        // The new modifier is appended last in the store, with the id the backend gave it.
        assertEquals("801 1.50;802 1.00;100001 0.50;", storedOrder());
        assertEquals("Extra beef|$1.50|Fried egg|$1.00|Scallions|$0.50", texts(rows));

        // Edit the second one's price.
        click(rows.getChildAt(1));
        AddEditModifierActivity edit = follow(modifiers, AddEditModifierActivity.class);
        assertEquals("Fried egg", ((TextView) edit.findViewById(R.id.modifierNameATV)).getText().toString());
        ((TextView) edit.findViewById(R.id.modifierPriceET)).setText("1.25");
        click(edit.findViewById(R.id.saveBTN));
        back(modifiers, edit);
        assertEquals("Extra beef|$1.50|Fried egg|$1.25|Scallions|$0.50", texts(rows));

        // Drag the first one to the end, step by step as ItemTouchHelper reports it, then drop.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(rows.getItemDecorationAt(0));
        RecyclerView.ViewHolder dragged = rows.findViewHolderForAdapterPosition(0);
        // The same dragged holder is moved one step at a time, as during a real drag. The asserted
        // result is 801,802,100001 becoming 802,100001,801.
        drag.onMove(rows, dragged, rows.findViewHolderForAdapterPosition(1));
        drag.onMove(rows, dragged, rows.findViewHolderForAdapterPosition(2));
        // clearView ends the drag, and the new order is then sent to the backend, which is what
        // the wait below looks for.
        drag.clearView(rows, dragged);
        waitUntilShown("the new order", modifiers, () -> storedOrder().startsWith("802"));
        assertEquals("802 1.25;100001 0.50;801 1.50;", storedOrder());
        assertEquals("Fried egg|$1.25|Scallions|$0.50|Extra beef|$1.50", texts(rows));

        // After the reorder, row 1 is Scallions, and it is the row deleted.
        click(rows.getChildAt(1).findViewById(R.id.deleteBTN));
        confirm();
        waitUntil("the deleted row to go", () -> rows.getChildCount() == 2);
        assertEquals("802 1.25;801 1.50;", storedOrder());
        assertEquals("Fried egg|$1.25|Extra beef|$1.50", texts(rows));
    }
}
