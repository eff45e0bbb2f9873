/*
 * Shows a card summary (masked number, expiry, holder) and a total, asks the user to choose
 * recurring or one-time payment, and after a confirmation dialog pays the account's unpaid bill
 * with that card. The card arrives as a serializable intent extra; without it the screen finishes
 * at once. The radio buttons write the shared paymentMode field. The pay button, the dialog text
 * and the dialog's OK handler all read that field. After a successful response the card may be
 * stored on the device, and the app then navigates to the billing screen.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.model.row.ValueRow;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMRadioButton;
import com.galtadex.owner.view.row.StringRowCell;

import java.math.BigDecimal;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import navigation.ActivityNavigator;

import app.screens.BillingFragment;

import app.style2.CreditCardRepository;
import app.style2.Theme;

import app.util.CardUtils;
import app.util.CartStateUtils;
import app.util.CurrencyUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import app.marketing.PaymentCard;

public class ConfirmCreditCardActivity extends BaseActivity {

    /**
     * The two choices offered by the radio buttons. They map to the isRecurring flag that
     * processPayment sends.
     */
    private enum PaymentMode {
        RECURRING,
        ONE_TIME
    }

    private TextView creditCardHeaderTV;
    private StringRowCell creditCardRow;
    private StringRowCell expirationDateRow;
    private StringRowCell holderRow;
    private StringRowCell totalRow;

    private TextView paymentModeHeaderTV;
    private BMRadioButton recurringRadio;
    private TextView recurringMessageTV;
    private BMRadioButton oneTimeRadio;

    private BMButton sendPaymentButton;

    private PaymentCard creditCard;

    /**
     * Stays null until a radio button is checked. The pay button shows a toast instead of
     * continuing while it is null.
     */
    private ConfirmCreditCardActivity.PaymentMode paymentMode = null;

    /**
     * Puts the card under the key "CreditCard", which onCreate reads back with getSerializable.
     * Launch errors are printed and ignored.
     */
    public static void start(BaseActivity baseActivity, PaymentCard creditCard) {
        try {
            Intent intent = new Intent(baseActivity, ConfirmCreditCardActivity.class);
            intent.putExtra("CreditCard", creditCard);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a payment for the account's current unpaid bill with the held card; isRecurring is
     * true for the recurring mode. Only the success path is overridden here, so every other
     * response is left to ErrorHandler's own handling.
     */
    private void processPayment(boolean isRecurring) {
        try {

            ApiRequests.payByCreditCard(
                    creditCard,
                    App.getInstance().account.getUnpaidBill(),
                    isRecurring,
                    new ErrorHandler(this) {
                        @Override
                        protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> me) {
                            try {
                                // The card is stored locally only if it holds data, the user asked
                                // to save it, and no equal card is already stored. A failure in
                                // this block is printed and does not stop the navigation below.
                                if (!creditCard.isEmpty() && creditCard.getShouldSaveForFutureUse()) {
                                    UserCreditCard localCard = UserCreditCard.fromCheckoutCreditCard(creditCard);
                                    if (!CreditCardRepository.isDuplicate(localCard)) {
                                        CreditCardRepository.saveCard(localCard);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Navigation to billing runs after any successful payment, whether or
                            // not the card was saved.
                            ActivityNavigator.navigate(
                                    ConfirmCreditCardActivity.this,
                                    BillingFragment.class);
                        }
                    }
            );
        } catch (Exception e) {
            // An exception while building or sending the request shows a generic error toast and
            // does not navigate.
            e.printStackTrace();
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
        }
    }

    /**
     * Chooses the dialog message from paymentMode. With no mode selected it logs an error and
     * shows no dialog, so no payment can start from here.
     */
    private void confirmPayment() {
        String title = StringUtils.getStringResource(this, R.string.screen_pay_by_credit_card);
        String message = null;
        if (paymentMode == PaymentMode.RECURRING) {
            message = StringUtils.getStringResource(this, R.string.recurring_payment_by_credit_card_question_message);
        } else if (paymentMode == PaymentMode.ONE_TIME) {
            message = StringUtils.getStringResource(this, R.string.one_time_payment_by_credit_card_question_message);
        } else {
            logMessage(StringUtils.getStringResource(this, R.string.error_toast));
            return;
        }
        String negativeBTN = StringUtils.getStringResource(this, R.string.button_cancel);
        String positiveBTN = StringUtils.getStringResource(this, R.string.button_ok);

        showAlert(title, message, negativeBTN, null, positiveBTN, new BMDialog.PositiveListener() {
            @Override
            public void onPositiveClick() {
                // paymentMode is read again when OK is pressed, not captured when the dialog
                // opened. With neither mode set, pressing OK does nothing.
                if (paymentMode == PaymentMode.RECURRING) {
                    processPayment(true);
                } else if (paymentMode == PaymentMode.ONE_TIME) {
                    processPayment(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_credit_card);

        creditCardHeaderTV = (TextView) findViewById(R.id.creditCardHeaderTV);
        creditCardRow = (StringRowCell) findViewById(R.id.creditCardRow);
        expirationDateRow = (StringRowCell) findViewById(R.id.expirationDateRow);
        holderRow = (StringRowCell) findViewById(R.id.holderRow);
        totalRow = (StringRowCell) findViewById(R.id.totalRow);

        paymentModeHeaderTV = (TextView) findViewById(R.id.paymentModeHeaderTV);
        recurringRadio = (BMRadioButton) findViewById(R.id.recurringRB);
        recurringMessageTV = (TextView) findViewById(R.id.recurringMessageTV);
        oneTimeRadio = (BMRadioButton) findViewById(R.id.oneTimeRB);

        sendPaymentButton = (BMButton) findViewById(R.id.sendPaymentBTN);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            creditCard = (PaymentCard) extras.getSerializable("CreditCard");
        }

        // Without a card there is nothing to show or pay, so the screen logs an error and closes
        // before any view is filled.
        if (creditCard == null) {
            logMessage(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_confirm_credit_card));

        Theme.applyMediumTypeface(creditCardHeaderTV);
        creditCardHeaderTV.setTextColor(Theme.getStrokeColor());

        creditCardRow.setStringRow(
                new ValueRow(
                        StringUtils.getStringResource(this, R.string.credit_card),
                        CardUtils.maskCardNumber(this, creditCard.getNumber())
                )
        );
        expirationDateRow.setStringRow(
                new ValueRow(
                        StringUtils.getStringResource(this, R.string.expiration_date),
                        creditCard.getExpirationDisplay()
                )
        );
        holderRow.setStringRow(
                new ValueRow(
                        StringUtils.getStringResource(this, R.string.card_holder),
                        creditCard.getHolder()
                )
        );

        // The displayed total is read from the cart state. processPayment, by contrast, sends the
        // account's unpaid bill object.
        BigDecimal totalAmount = CartStateUtils.getCartTotal();
        String totalDisplay;
        // Logged-in users see the amount formatted as USD. Everyone else sees it formatted with a
        // currency symbol by CurrencyUtils.
        if (App.getInstance().isLoggedIn()) {
            totalDisplay = CurrencyUtils.formatCurrencyUsd(totalAmount);
        } else {
            totalDisplay = CurrencyUtils.formatCurrencyWithSymbol(totalAmount);
        }

        totalRow.setStringRow(
                new ValueRow(
                        StringUtils.getStringResource(this, R.string.total),
                        totalDisplay
                )
        );
        // The total's value is drawn in the theme's red colour.
        totalRow.setValueAppearance(Theme.getRedColor(), true);


        Theme.applyMediumTypeface(paymentModeHeaderTV);
        paymentModeHeaderTV.setTextColor(Theme.getStrokeColor());

        // Only the checked event writes the mode, and unchecking leaves the field as it was. So
        // paymentMode holds the mode of the last radio that became checked.
        recurringRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    paymentMode = PaymentMode.RECURRING;
                }
            }
        });

        Theme.applyRegularTypeface(recurringMessageTV);
        recurringMessageTV.setTextColor(Theme.getTaupeColor());

        oneTimeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    paymentMode = PaymentMode.ONE_TIME;
                }
            }
        });

        // Clicking is the only way into confirmPayment, and it is blocked until a mode exists.
        sendPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentMode != null) {
                    confirmPayment();
                } else {
                    showToast(StringUtils.getStringResource(ConfirmCreditCardActivity.this, R.string.please_select_a_payment_mode_toast));
                }
            }
        });
    }
}
