/*
 * Drives the owner's card-on-file flow end to end: from the dashboard's card cell to the card
 * list, through the add form and its payment confirmation, then into the edit screen to turn
 * auto-pay off and delete the new card. After each step it checks the "CreditCards" array in
 * backend.store. The list starts with one card, the one ending in 4242. clickRow is the shared
 * helper that finds a row by its text.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.SwitchView;
import com.stripe.android.Stripe;
import com.stripe.android.view.CardInputWidget;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Cards on file: the dashboard's card cell, add a card, turn its auto-pay off, delete it. */
public class CardsOnFileTest extends AppTestBase {

    /** Clicks the list row that shows the text (or its button with the text), scrolling to it first. */
    static void clickRow(RecyclerView list, String text) {
        // Positions are visited one at a time and scrolled to, because the RecyclerView only has a
        // view holder for rows it has laid out. The wait makes sure the holder exists before it is
        // searched. If no row contains the text, the test fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int row = i;
            waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(row) != null);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            ArrayList<View> found = new ArrayList<>();
            holder.itemView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The matched view may be a plain label that takes no clicks, so in that case the
                // whole row is clicked instead.
                click((found.get(0).isClickable() ? found.get(0) : holder.itemView));
                return;
            }
        }
        fail("No row shows " + text);
    }

    @Test
    public void ownerAddsACardTurnsAutoPayOffAndDeletesIt() throws Exception {
        DashboardActivity dashboard = startAndLogin();
        clickRow(dashboard.findViewById(R.id.recyclerView), "Manage your credit cards");
        CreditCardListActivity list = follow(dashboard, CreditCardListActivity.class);
        RecyclerView cards = list.findViewById(R.id.recyclerView);
        // The store starts with exactly one card.
        waitUntil("the cards", () -> cards.getAdapter().getItemCount() == 1);

        click(list.findViewById(R.id.addBTN));
        CreditCardAddActivity add = follow(list, CreditCardAddActivity.class);
        waitUntil("the card form", () -> add.findViewById(R.id.contentLL).getVisibility() == View.VISIBLE);
        click(add.findViewById(R.id.saveBTN));
        // Saving the empty form is refused with this message.
        assertEquals("Invalid input!", answerDialog());
        ((CardInputWidget) add.findViewById(R.id.cardInputWidget)).setCardNumber("4000056655665556");
        // The static value is cleared in the finally block, so a failure inside the try does not
        // leave it set for later tests.
        Stripe.confirmedPaymentMethodId = "pm_5556";
        try {
            click(add.findViewById(R.id.saveBTN));
            // Saving starts an activity for a result. The test answers that request with
            // RESULT_OK, which lets the add screen go on and finish.
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        } finally {
            Stripe.confirmedPaymentMethodId = null;
        }
        waitUntil("the card saved", add::isFinishing);
        JSONArray stored = backend.store.getJSONArray("CreditCards");
        // The new card is appended at index 1 with charge type 1, and the earlier card at index 0
        // now shows type 2.
        assertEquals(2, stored.length());
        assertEquals(1, stored.getJSONObject(1).getInt("CreditCardChargeTypeID"));
        assertEquals(2, stored.getJSONObject(0).getInt("CreditCardChargeTypeID"));

        // The list screen is resumed by hand so that it reloads the cards.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitUntil("both cards", () -> cards.getAdapter().getItemCount() == 2);
        // The row label is the brand, four bullet characters, and the last four digits.
        clickRow(cards, "Visa \u2022\u2022\u2022\u2022 5556");
        CreditCardEditActivity edit = follow(list, CreditCardEditActivity.class);
        SwitchView autoPay = edit.findViewById(R.id.enableAutoPaySV);
        assertTrue(autoPay.isChecked());
        click(autoPay);
        waitUntil("auto-pay off", () -> !autoPay.isChecked());
        // The same array reference read earlier is checked again, so this and the later assertions
        // depend on the backend changing that array in place.
        assertEquals(2, stored.getJSONObject(1).getInt("CreditCardChargeTypeID"));

        click(edit.findViewById(R.id.deleteBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        waitUntil("the card deleted", edit::isFinishing);
        // After the delete, only the original 4242 card is left.
        assertEquals(1, stored.length());
        assertEquals("4242", stored.getJSONObject(0).getString("Last4"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitUntil("one card", () -> cards.getAdapter().getItemCount() == 1);
        assertFalse(list.isFinishing());
    }
}
