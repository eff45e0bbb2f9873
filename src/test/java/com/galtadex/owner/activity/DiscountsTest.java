/*
 * Opens the discount list from store setup, which starts with one discount (SAVE10). It then adds
 * cash, free-item and custom discounts, edits one and deletes one, checking both the list text and
 * the backend's "Discounts" array. The add and save helpers share the list, rows and options
 * fields: add sets options, and save clears it after passing on the editor's result.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMEditTextWithHeader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Discounts: from the store setup list to the discount list; each kind of new discount, edit and delete. */
public class DiscountsTest extends StoreTestBase {

    /**
     * The list screen and its RecyclerView are set by openList, which each test calls first.
     */
    private DiscountListActivity list;
    private View rows;
    /**
     * Non-null only between add and the next save. Edits reached straight from the list leave it
     * null, so save skips the result step.
     */
    private DiscountOptionsActivity options;

    private JSONObject discount(int index) {
        // Reads while holding the backend's lock. optJSONObject gives null for an index past the
        // end, which the delete check relies on.
        synchronized (backend) {
            return backend.store.optJSONArray("Discounts").optJSONObject(index);
        }
    }

    private void openList() {
        // Opens row 109 of the store-setup list and waits for the single starting discount.
        list = (DiscountListActivity) openRow(openStoreSetup(), 109);
        rows = list.findViewById(R.id.recyclerView);
        waitUntil("the discounts", () -> texts(rows).equals("10% off $30+\nDiscount Code: SAVE10\n"));
    }

    /** "Add", then the option row; returns the editor it opens. */
    private <T extends Activity> T add(int optionRow, Class<T> editor) {
        click(list.findViewById(R.id.addBTN));
        options = follow(list, DiscountOptionsActivity.class);
        click(options.findViewById(optionRow));
        return follow(options, editor);
    }

    /** Saves; the editor's result closes the options screen and the list, shown again, reloads. */
    private String save(Activity editor, String listed) {
        click(editor.findViewById(R.id.saveBTN));
        waitUntil("the discount saved", editor::isFinishing);
        // The editor's result is handed to the options screen by hand. That screen must then
        // finish, and the field is cleared so the next save does not repeat the step.
        if (options != null) {
            shadowOf(options).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
            assertEquals(true, options.isFinishing());
            options = null;
        }
        // The list is resumed so it reloads, then the wait lasts until the new label appears.
        resume(list);
        waitUntil("the list reloaded", () -> texts(rows).contains(listed));
        return texts(rows);
    }

    @Test
    public void cashAndFreeItemDiscountsAreAdded() {
        openList();
        AddDiscountCashActivity cash = add(R.id.cashDiscountRV, AddDiscountCashActivity.class);
        click(cash.findViewById(R.id.saveBTN));
        // An empty cash form fails because the amount is zero.
        assertEquals("Please fix the following:\n\nDiscount amount must be greater than zero.", answerDialog());
        click(cash.findViewById(R.id.discountTypeCurrencyRB));
        ((TextView) cash.findViewById(R.id.discountAmountET)).setText("5");
        click(cash.findViewById(R.id.setUpMinimumOrderAmountSV));
        ((TextView) cash.findViewById(R.id.minimumOrderAmountET)).setText("25");
        String code = "\nDiscount Code: ";
        String shown = save(cash, "$5.00 off orders over $25.00");
        // The new cash discount is listed second. Its code is generated, so it is read back from
        // the store at index 1.
        assertEquals("10% off $30+" + code + "SAVE10\n$5.00 off orders over $25.00" + code + discount(1).optString("DiscountCode") + "\n", shown);
        // Choosing currency stores basis type 2, and the minimum goes into ToAmount as "25.00".
        assertEquals(2, discount(1).optInt("BasisTypeID"));
        assertEquals("25.00", discount(1).optString("ToAmount"));

        AddDiscountFreeMenuItemActivity free = add(R.id.freeMenuItemDiscountRV, AddDiscountFreeMenuItemActivity.class);
        click(free.findViewById(R.id.saveBTN));
        assertEquals("Please fix the following:\n\nFree menu item name is required.", answerDialog());
        AutoCompleteTextView name = free.findViewById(R.id.freeMenuItemNameATV);
        name.setText("dan");
        name.showDropDown();
        // The suggestion popup is read from AutoCompleteTextView's private mPopup field. The text
        // "dan" matches exactly one menu item.
        ListPopupWindow suggestions = ReflectionHelpers.getField(name, "mPopup");
        assertEquals(1, suggestions.getListView().getCount());
        click(suggestions.getListView(), 0);
        assertEquals("Dan Dan Noodles", name.getText().toString());
        String before = shown;
        shown = save(free, "Free Dan Dan Noodles");
        assertEquals(before + "Free Dan Dan Noodles" + code + discount(2).optString("DiscountCode") + "\n", shown);
    }

    @Test
    public void customDiscountIsAddedEditedAndDeleted() {
        openList();
        AddEditDiscountActivity custom = add(R.id.customDiscountRV, AddEditDiscountActivity.class);
        click(custom.findViewById(R.id.saveBTN));
        // A custom discount needs either a cash amount or a free item.
        assertEquals("Please fix the following:\n\nPlease offer either a cash discount or a free menu item.", answerDialog());
        click(custom.findViewById(R.id.offerCashDiscountSV));
        ((TextView) custom.findViewById(R.id.discountAmountET)).setText("15");
        ((BMEditTextWithHeader) custom.findViewById(R.id.discountCodeETH)).getEditText().setText("FIFTEEN");
        // With no minimum set, the label is just the percentage.
        assertEquals("10% off $30+\nDiscount Code: SAVE10\n15% off\nDiscount Code: FIFTEEN\n", save(custom, "FIFTEEN"));

        click(rowOf(withText(rows, "10% off $30+")));
        AddEditDiscountActivity edit = follow(list, AddEditDiscountActivity.class);
        ((TextView) edit.findViewById(R.id.discountAmountET)).setText("20");
        // Editing SAVE10's amount to 20 changes the label to show the existing $30.00 minimum.
        assertEquals("20% off orders over $30.00\nDiscount Code: SAVE10\n15% off\nDiscount Code: FIFTEEN\n", save(edit, "20% off"));
        assertEquals("20.00", discount(0).optString("Amount"));

        // The delete button is looked up in the parent of the code label's view.
        click(((View) withText(rows, "Discount Code: FIFTEEN").getParent()).findViewById(R.id.deleteBTN));
        answerDialog();
        waitUntil("the discount deleted", () -> texts(rows).equals("20% off orders over $30.00\nDiscount Code: SAVE10\n"));
        // Only one discount is left, so index 1 reads as null.
        assertEquals(null, discount(1));
    }
}
