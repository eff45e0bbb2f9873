/*
 * Pays the account's unpaid bill from a bank account, either the one stored by BankAccountManager
 * or a new one typed into the form. Which account is used depends only on which layout is visible,
 * and the tab bar switches that visibility. With no complete stored account, the tabs are hidden
 * and only the new form is shown. Submitting validates any new numbers, asks for confirmation,
 * then sends payBankAccount with the unpaid bill. On success the numbers are stored as the saved
 * account and the app navigates to the billing screen; the amount and date fields are display
 * only.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;
import com.galtadex.owner.view.BMTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.util.Date;

import app.net.ApiRequests;
import app.net.ErrorHandler;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.screens.BillingFragment;
import app.style2.BankAccountManager;
import app.style2.Theme;
import app.util.BankAccountUtils;
import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import listener.EditorActionListener;

import navigation.ActivityNavigator;

public class PayByBankAccountActivity extends BaseActivity {

    /**
     * Shown only when a stored account exists. Its two tabs carry the tags that
     * onPaymentTabSelected reads.
     */
    private BMTabLayout tabLayout;

    private LinearLayout savedAccountLayout;
    private BMEditText savedRoutingNumberEditText;
    private BMEditText savedAccountNumberEditText;
    private TextView savedAccountAddedOnHeaderView;
    private TextView savedAccountAddedOnValueView;

    private LinearLayout newAccountLayout;
    private BMEditText newRoutingNumberEditText;
    private BMEditText newAccountNumberEditText;
    private BMEditText newAccountNumberRepeatedEditText;
    private BMEditText payAmountEditText;
    private BMEditText payDateEditText;
    private TextView agreementTextView;
    private BMButton payButton;

    /**
     * The saved layout wins when visible and uses the stored numbers rather than the edit texts,
     * because the saved account field holds only a masked number.
     */
    private void submitPayment() {
        if (savedAccountLayout.getVisibility() == View.VISIBLE) {
            confirmPayment(BankAccountManager.getRoutingNumber(), BankAccountManager.getAccountNumber());
        } else if (newAccountLayout.getVisibility() == View.VISIBLE) {
            String routingNumber = newRoutingNumberEditText.getText().toString().trim();
            String accountNumber = newAccountNumberEditText.getText().toString().trim();
            String secondAccountNumber = newAccountNumberRepeatedEditText.getText().toString().trim();
            // An empty message means the routing number and both account entries passed
            // validation. Any other text is shown as the error, and nothing is sent.
            String message = BankAccountUtils.validateBankDetails(this, routingNumber, accountNumber, secondAccountNumber);
            if (message.length() > 0) {
                DialogUtils.showInvalidDataDialog(this, message);
            } else {
                confirmPayment(routingNumber, accountNumber);
            }
        } else {
            // Fallback for when neither layout is visible: only the generic error toast is shown.
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
        }
    }

    private void sendPayment(final String routingNumber, final String accountNumber) {
        try {
            ApiRequests.payBankAccount(routingNumber, accountNumber, App.getInstance().account.getUnpaidBill(), new ErrorHandler(this) {

                @Override
                protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> request) {
                    // The account is stored only after the server reports success, so a failed
                    // payment leaves any previously saved account unchanged.
                    BankAccountManager.saveBankAccount(routingNumber, accountNumber);
                    ActivityNavigator.navigate(PayByBankAccountActivity.this, BillingFragment.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while starting the request is printed and shown to the user as the
            // generic error toast.
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
        }
    }

    /**
     * The cancel button has no listener, so it only closes the dialog. Only OK leads to
     * sendPayment, with the same two numbers.
     */
    private void confirmPayment(final String routingNumber, final String accountNumber) {
        showAlert(StringUtils.getStringResource(this, R.string.pay_now), StringUtils.getStringResource(this, R.string.are_you_sure_you_want_to_pay_with_this_bank_account),
                StringUtils.getStringResource(this, R.string.button_cancel), null,
                StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener() {

                    @Override
                    public void onPositiveClick() {
                        sendPayment(routingNumber, accountNumber);
                    }
                });
    }

    /**
     * Tags must match the strings set when the tabs were added. A null tab, a non-string tag or an
     * unknown tag leaves both layouts as they are.
     */
    private void onPaymentTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            Object tag = tab.getTag();
            if (tag instanceof String) {
                String tagString = (String) tag;
                if ("SavedAccount".equals(tagString)) {
                    savedAccountLayout.setVisibility(View.VISIBLE);
                    newAccountLayout.setVisibility(View.GONE);
                    // The keyboard is hidden because the saved layout's fields are disabled.
                    KeyboardUtils.hideKeyboard(this);
                } else if ("NewAccount".equals(tagString)) {
                    savedAccountLayout.setVisibility(View.GONE);
                    newAccountLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_bank_account);

        tabLayout = findViewById(R.id.tabLayout);
        savedAccountLayout = findViewById(R.id.savedAccountLayout);
        BMEditTextWithHeader savedRoutingNumberETH = findViewById(R.id.savedRoutingNumberETH);
        savedRoutingNumberEditText = savedRoutingNumberETH.getEditText();
        BMEditTextWithHeader savedAccountNumberETH = findViewById(R.id.savedAccountNumberETH);
        savedAccountNumberEditText = savedAccountNumberETH.getEditText();
        savedAccountAddedOnHeaderView = findViewById(R.id.savedAccountAddedOnHeaderTV);
        savedAccountAddedOnValueView = findViewById(R.id.savedAccountAddedOnValueTV);

        newAccountLayout = findViewById(R.id.newAccountLayout);
        BMEditTextWithHeader newRoutingNumberETH = findViewById(R.id.newRoutingNumberETH);
        newRoutingNumberEditText = newRoutingNumberETH.getEditText();
        BMEditTextWithHeader newAccountNumberETH = findViewById(R.id.newAccountNumberETH);
        newAccountNumberEditText = newAccountNumberETH.getEditText();
        BMEditTextWithHeader newAccountNumberRepeatedETH = findViewById(R.id.newAccountNumberRepeatedETH);
        newAccountNumberRepeatedEditText = newAccountNumberRepeatedETH.getEditText();
        BMEditTextWithHeader payAmountETH = findViewById(R.id.payAmountETH);
        payAmountEditText = payAmountETH.getEditText();
        BMEditTextWithHeader payDateETH = findViewById(R.id.payDateETH);
        payDateEditText = payDateETH.getEditText();
        agreementTextView = findViewById(R.id.agreementTV);
        payButton = findViewById(R.id.payBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.button_pay_by_bank_account));

        String routingNumber = BankAccountManager.getRoutingNumber();
        String accountNumber = BankAccountManager.getAccountNumber();
        // A value of only whitespace counts as missing. Either value missing hides the tab bar,
        // leaving the new account form as the only path.
        if (routingNumber == null || routingNumber.trim().length() <= 0 || accountNumber == null || accountNumber.trim().length() <= 0) {
            tabLayout.setVisibility(View.GONE);
            savedAccountLayout.setVisibility(View.GONE);
            newAccountLayout.setVisibility(View.VISIBLE);
        } else {
            savedRoutingNumberETH.setHeader(StringUtils.getStringResource(this, R.string.routing_number));
            savedRoutingNumberEditText.setEnabled(false);
            savedRoutingNumberEditText.setText(routingNumber);

            savedAccountNumberETH.setHeader(StringUtils.getStringResource(this, R.string.account_number));
            savedAccountNumberEditText.setEnabled(false);
            // Only a masked form of the stored account number is displayed; submitPayment reads
            // the real number from BankAccountManager.
            savedAccountNumberEditText.setText(BankAccountUtils.maskAccountNumber(accountNumber));

            Theme.applyMediumTypeface(savedAccountAddedOnHeaderView);
            savedAccountAddedOnHeaderView.setTextColor(Theme.getStrokeColor());
            Theme.applyRegularTypeface(savedAccountAddedOnValueView);
            savedAccountAddedOnValueView.setTextColor(Theme.getTaupeColor());
            Date accountDate = BankAccountManager.getAccountDate();
            // The "added on" value is left empty when no date was stored.
            if (accountDate != null) {
                savedAccountAddedOnValueView.setText(DateUtils.formatLongDate(accountDate));
            }

            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.addTab(tabLayout.newTab().setText(StringUtils.getStringResource(this, R.string.saved_account)).setTag("SavedAccount"));
            tabLayout.addTab(tabLayout.newTab().setText(StringUtils.getStringResource(this, R.string.new_account)).setTag("NewAccount"));
            // The listener is added after both tabs exist. TabLayout selects the first tab added
            // as soon as it is added, before this listener exists, so no selection event reaches
            // it.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    onPaymentTabSelected(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });

            // For that reason the starting visibility is applied by hand from the selected tab,
            // which after the additions above is the saved account tab.
            onPaymentTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        }

        newRoutingNumberETH.setHeader(StringUtils.getStringResource(this, R.string.routing_number) + " *");
        // Autofill is turned off for all three number fields.
        KeyboardUtils.setImportantForAutofill(newRoutingNumberEditText, View.IMPORTANT_FOR_AUTOFILL_NO);
        newRoutingNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at 9 characters for the routing number and 17 for each account number
        // entry. The actual checks happen in validateBankDetails.
        newRoutingNumberEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        newRoutingNumberEditText.setNextFocusRightId(R.id.newAccountNumberETH);
        newRoutingNumberEditText.setNextFocusDownId(R.id.newAccountNumberETH);

        newAccountNumberETH.setHeader(StringUtils.getStringResource(this, R.string.account_number) + " *");
        KeyboardUtils.setImportantForAutofill(newAccountNumberEditText, View.IMPORTANT_FOR_AUTOFILL_NO);
        newAccountNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        newAccountNumberEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
        newAccountNumberEditText.setNextFocusRightId(R.id.newAccountNumberRepeatedETH);
        newAccountNumberEditText.setNextFocusDownId(R.id.newAccountNumberRepeatedETH);

        newAccountNumberRepeatedETH.setHeader(StringUtils.getStringResource(this, R.string.confirm_account_number) + " *");
        KeyboardUtils.setImportantForAutofill(newAccountNumberRepeatedEditText, View.IMPORTANT_FOR_AUTOFILL_NO);
        newAccountNumberRepeatedEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        newAccountNumberRepeatedEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
        // Pressing Done on the confirmation field submits just like the Pay button, then hides the
        // keyboard.
        newAccountNumberRepeatedEditText.setOnEditorActionListener(new EditorActionListener() {

            @Override
            protected void onActionDone() {
                submitPayment();
                KeyboardUtils.hideKeyboard(PayByBankAccountActivity.this);
            }
        });

        payAmountETH.setHeader(StringUtils.getStringResource(this, R.string.payment_amount));
        payAmountEditText.setEnabled(false);
        try {
            // The amount comes from the unpaid bill's total. If reading it throws, the field stays
            // empty and the exception is printed.
            BigDecimal amount = App.getInstance().account.getUnpaidBill().getTotal();
            payAmountEditText.setText(CurrencyUtils.formatCurrencyWithSymbol(amount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        payDateETH.setHeader(StringUtils.getStringResource(this, R.string.payment_date));
        payDateEditText.setEnabled(false);
        // Shows today's date for display only; sendPayment does not pass a date.
        payDateEditText.setText(DateUtils.formatLongDate(new Date()));

        Theme.applyRegularTypeface(agreementTextView);
        agreementTextView.setTextColor(Theme.getTaupeColor());

        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitPayment();
            }
        });
    }
}
