/*
 * Pays a bill from a bank account through three outcomes. A repeated account number that differs
 * is refused with nothing sent. A submission made while the backend has not approved payments is
 * declined, and the bill stays unpaid. An approved one marks the bill paid and saves the account
 * through BankAccountManager. A second unpaid bill is added to the store first, so the saved
 * account can pay again from the same payment activity. The saved PrefsStore record must then be
 * unchanged.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.BMEditTextWithHeader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.screens.BillingFragment;
import app.style2.BankAccountManager;
import app.style2.PrefsStore;

/** Pays the bill from a bank account, from the payment screen's "Pay by Bank Account". */
public class PayByBankAccountTest extends AppTestBase {

    /**
     * Writes into the EditText inside a BMEditTextWithHeader field, the way the form's inputs are
     * wrapped.
     */
    static void type(PayByBankAccountActivity pay, int field, String text) {
        ((BMEditTextWithHeader) pay.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void ownerPaysFromANewBankAccountThenFromTheSavedOne() throws Exception {
        JSONObject bill = backend.store.getJSONArray("Payments").getJSONObject(1);
        // The copy goes through a toString round trip, so setting log ID 3003 changes only the new
        // entry and leaves bill, which the asserts read, untouched.
        backend.store.getJSONArray("Payments").put(new JSONObject(bill.toString()).put("BusinessEntityPaymentLogID", 3003));
        HomeDrawerBaseActivity payment = PayByCardTest.openPayment();
        click(payment.findViewById(R.id.payByBankAccountBTN));
        PayByBankAccountActivity pay = follow(payment, PayByBankAccountActivity.class);
        // The amount comes prefilled from the bill, formatted as "$95.50" here rather than the
        // payment screen's "95.50 USD".
        assertEquals("$95.50", ((BMEditTextWithHeader) pay.findViewById(R.id.payAmountETH)).getEditText().getText().toString());
        type(pay, R.id.newRoutingNumberETH, "121000358");
        type(pay, R.id.newAccountNumberETH, "123456789");
        // Differs from the account number only in its last digit, which is enough to trip the
        // match check.
        type(pay, R.id.newAccountNumberRepeatedETH, "123456780");
        click(pay.findViewById(R.id.payBTN));
        assertTrue(answerDialog().endsWith("Confirmed account number does not match."));
        assertFalse(bill.getBoolean("Paid"));

        type(pay, R.id.newAccountNumberRepeatedETH, "123456789");
        click(pay.findViewById(R.id.payBTN));
        // Presses the positive button of the dialog that the pay button shows before sending.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        // The payment service has not approved it: declined, the bill stays unpaid.
        waitUntil("the decline", () -> "The payment was declined.".equals(dialogMessage()));
        answerDialog();
        assertFalse(bill.getBoolean("Paid"));

        // The form keeps its typed values, so the same details are sent again, now with payments
        // approved.
        backend.approvePayments();
        click(pay.findViewById(R.id.payBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        HomeDrawerBaseActivity billing = follow(pay, HomeDrawerBaseActivity.class);
        assertTrue(billing.getCurrentFragment() instanceof BillingFragment);
        assertTrue(bill.getBoolean("Paid"));
        assertEquals("Bank account", bill.getString("PaidWith"));
        // The successful payment leaves the account number readable from BankAccountManager.
        assertEquals("123456789", BankAccountManager.getAccountNumber());

        // The same details paid again keep the stored record and its date.
        String saved = PrefsStore.getString("BankAccountManager_BankAccount");
        // The test goes back through the original payment activity, which it still holds.
        click(payment.findViewById(R.id.payByBankAccountBTN));
        pay = follow(payment, PayByBankAccountActivity.class);
        // The saved account appears masked, with bullets and thin spaces, and only its last four
        // digits visible.
        assertEquals("\u2022\u2006\u2022\u2006\u2022\u20066789", ((BMEditTextWithHeader) pay.findViewById(R.id.savedAccountNumberETH)).getEditText().getText().toString());
        click(pay.findViewById(R.id.payBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        follow(pay, HomeDrawerBaseActivity.class);
        // Index 2 is the copied bill added at the start, so this checks the second payment and not
        // the first.
        assertTrue(backend.store.getJSONArray("Payments").getJSONObject(2).getBoolean("Paid"));
        // The whole stored string is compared, so any rewrite of the record fails here, even one
        // with the same account number.
        assertEquals(saved, PrefsStore.getString("BankAccountManager_BankAccount"));
    }
}
