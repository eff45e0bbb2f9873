/*
 * Drives a bill payment from login to a payment's detail page. The reminder dialog leads to
 * MakePaymentFragment, where tapping the new-payment-method row must leave the amount due
 * unchanged and start no screen. After backend.approvePayments(), the saved-card row opens
 * PayWithSavedCreditCardActivity, and its pay button lands on BillingFragment. The checks read
 * both the screens and the bill object held from the backend's Payments list. That object is
 * fetched before paying, so the later asserts rely on the backend updating the same JSONObject in
 * place.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.screens.BillingFragment;
import app.screens.MakePaymentFragment;

/** Pays the bill from the payment reminder: the sheet answers not paid, then the saved card pays. */
@Config(qualifiers = "h2000dp") // the bill, all four card rows and the pay-by entries below them
public class PayBillTest extends AppTestBase {

    @Test
    public void savedCardPaysTheBillAndTheStatementsShowNoAmountDue() throws Exception {
        // The owner login leaves the payment reminder dialog on top, so the next line can press
        // its positive button without waiting for the dashboard.
        DashboardActivity dashboard = login(startToLogin(), "10001", "owner123");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV)); // the payment reminder
        HomeDrawerBaseActivity home = follow(dashboard, HomeDrawerBaseActivity.class);
        assertTrue(home.getCurrentFragment() instanceof MakePaymentFragment);
        RecyclerView cards = home.findViewById(R.id.recyclerView);
        // Waits for exactly four rows because the rows are read by index below; with fewer laid
        // out, getChildAt would return null.
        waitUntil("the cards", () -> cards.getChildCount() == 4);
        assertEquals("95.50 USD", ((TextView) home.findViewById(R.id.amountDueValueTV)).getText().toString());
        assertEquals("2026-11-01 - 2026-11-30", ((TextView) home.findViewById(R.id.billedMonthsValueTV)).getText().toString());

        // Rows: auto-pay on, the saved card, a new payment method, manage cards.
        JSONObject bill = backend.store.getJSONArray("Payments").getJSONObject(1);
        // Index 2 is the new-payment-method row, per the row list above; the two assertions after
        // it prove the tap changed nothing.
        click(cards.getChildAt(2)); // the payments sheet answers "not paid"
        assertEquals("95.50 USD", ((TextView) home.findViewById(R.id.amountDueValueTV)).getText().toString());
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        // From here the backend approves payments, so the saved card's charge can go through.
        backend.approvePayments();
        // Index 1 is the saved card row.
        click(cards.getChildAt(1));
        PayWithSavedCreditCardActivity pay = follow(home, PayWithSavedCreditCardActivity.class);
        // The description shows the card's last four digits behind four bullet characters.
        assertEquals("Visa \u2022\u2022\u2022\u2022 4242", ((TextView) pay.findViewById(R.id.ccDescTV)).getText().toString());
        assertEquals("95.50 USD", ((TextView) pay.findViewById(R.id.totalTV)).getText().toString());
        click(pay.findViewById(R.id.payBTN));

        // Paying moves on to another HomeDrawerBaseActivity, which must hold the statements
        // fragment.
        HomeDrawerBaseActivity statements = follow(pay, HomeDrawerBaseActivity.class);
        assertTrue(bill.getBoolean("Paid"));
        assertEquals("Card ending 4242", bill.getString("PaidWith"));
        assertTrue(statements.getCurrentFragment() instanceof BillingFragment);
        assertEquals("No amount due", ((TextView) statements.findViewById(R.id.amountDueTV)).getText().toString());
        RecyclerView list = statements.findViewById(R.id.recyclerView);
        // Two statement rows are expected; the test then opens the one at index 1.
        waitUntil("the statements", () -> list.getChildCount() == 2);

        click(list.getChildAt(1));
        PaymentDetailWebViewActivity detail = follow(statements, PaymentDetailWebViewActivity.class);
        // The expected URL is built from the backend's base URL, so it checks the page the app
        // asked for, not a fixed host.
        assertEquals(backend.getBaseUrl() + "/page/payment?ID=3002",
                Shadows.shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
