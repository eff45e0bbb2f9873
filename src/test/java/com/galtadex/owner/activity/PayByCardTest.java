/*
 * Pays a bill with a card typed into CreditCardFormView, with the backend set to approve payments.
 * A number that fails the form's check is refused first; the corrected number moves on to
 * ConfirmCreditCardActivity, where one-time use is chosen. The result is checked in the backend's
 * Payments and CreditCards lists and in CreditCardRepository on the device. openPayment is also
 * used by PayByBankAccountTest to reach the payment screen.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.CreditCardFormView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.screens.BillingFragment;
import app.screens.MakePaymentFragment;
import app.style2.CreditCardRepository;

/** Pays the bill with a new card on the pay-by-card screen, from the payment screen's "Pay by Credit Card". */
public class PayByCardTest extends AppTestBase {

    /** The payment screen, opened from the dashboard's payment reminder once the bill shows. */
    static HomeDrawerBaseActivity openPayment() {
        // Same owner login as the other payment tests; the reminder dialog's positive button
        // starts the payment screen.
        DashboardActivity dashboard = login(startToLogin(), "10001", "owner123");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV)); // the payment reminder
        HomeDrawerBaseActivity payment = follow(dashboard, HomeDrawerBaseActivity.class);
        assertTrue(payment.getCurrentFragment() instanceof MakePaymentFragment);
        RecyclerView cards = payment.findViewById(R.id.recyclerView);
        // Any row is enough here, since callers use the screen's pay-by buttons rather than its
        // rows by index.
        waitUntil("the bill and cards", () -> cards.getChildCount() > 0);
        return payment;
    }

    /**
     * Taps "Pay by Credit Card" and returns the checkout activity it starts.
     */
    static CheckoutCreditCardActivity openCheckout(HomeDrawerBaseActivity payment) {
        click(payment.findViewById(R.id.payByCreditCardBTN));
        return follow(payment, CheckoutCreditCardActivity.class);
    }

    @Test
    public void ownerPaysWithANewCardKeptOnTheDevice() throws Exception {
        HomeDrawerBaseActivity home = openPayment();
        // Approval is set before checkout, so the first send succeeds and no decline dialog
        // appears.
        backend.approvePayments();
        CheckoutCreditCardActivity checkout = openCheckout(home);
        CreditCardFormView form = checkout.findViewById(R.id.creditCardFormView); // no saved cards: the new-card page
        // Differs from the accepted number only in its last digit, so only the card number check
        // can refuse it.
        form.setCCNumber("4242 4242 4242 4241");
        form.setExpires("0930");
        form.setCVV("123");
        form.setHolder("Golden Noodle House");
        form.setBillingZipcode("94105 "); // a valid zip typed with a trailing space
        form.setAddressNumber("100");
        click(checkout.findViewById(R.id.continueBTN));
        assertTrue(answerDialog().endsWith("Card number is not valid."));
        // Only the number is corrected; the other fields keep what was typed above.
        form.setCCNumber("4242 4242 4242 4242");
        click(checkout.findViewById(R.id.continueBTN));

        ConfirmCreditCardActivity confirm = follow(checkout, ConfirmCreditCardActivity.class);
        click(confirm.findViewById(R.id.oneTimeRB));
        click(confirm.findViewById(R.id.sendPaymentBTN));
        // Confirms the send in the dialog the button shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));

        HomeDrawerBaseActivity billing = follow(confirm, HomeDrawerBaseActivity.class);
        assertTrue(billing.getCurrentFragment() instanceof BillingFragment);
        JSONObject bill = backend.store.getJSONArray("Payments").getJSONObject(1);
        assertTrue(bill.getBoolean("Paid"));
        assertEquals("Card ending 4242", bill.getString("PaidWith"));
        assertEquals(1, backend.store.getJSONArray("CreditCards").length()); // one-time: not stored there
        // Even so, the device's repository keeps the new card as its first card.
        assertEquals("4242 4242 4242 4242", CreditCardRepository.getFirstCard().getNumber());
    }
}
