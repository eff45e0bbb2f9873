/*
 * Lets the user edit two per-order fees, a surcharge and a credit card processing fee. Each fee
 * has a title picked from a fixed list, a fixed dollar amount and a percentage. Every edit writes
 * straight into one OrderFees object built from the account's restaurant, so the fields only
 * display that object. Saving checks the object's combined values against two limits. Only if both
 * pass does it send the object with editOtherFees, and the screen closes once that request
 * succeeds.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeaderToLeft;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.row.HeaderRowCell;
import com.galtadex.owner.view.storesetup.DollarPlusPercentageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import app.marketing.SelectableItem;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order2.OrderFees;
import app.util.CurrencyUtils;
import app.util.PickerDialogs;
import app.util.StringUtils;

import org.json.JSONObject;

import app.text.SimpleTextWatcher;

public class OtherFeesActivity extends BaseActivity {

    /**
     * Fixed title choices for the surcharge picker. Being static, the list is shared by every
     * instance and is passed unchanged as the option list of the choice dialog.
     */
    @SuppressWarnings("RedundantArrayCreation")
    private static final ArrayList<String> surchargeOptions = new ArrayList<>(Arrays.asList(
            new String[] {"Online Ordering Fee", "Packing Fee", "Bag Fee", "Processing Fee", "Convenience Fee", "Service Fee"}
    ));

    /**
     * Fixed title choices for the credit card fee picker, used the same way as the surcharge list.
     */
    @SuppressWarnings("RedundantArrayCreation")
    private static final ArrayList<String> creditCardFeeOptions = new ArrayList<>(Arrays.asList(
            new String[] {"Credit Card Processing Fee", "Service Fee", "Transaction Fee"}
    ));

    private HeaderRowCell surchargeHeader;
    private BMDropDownPicker surchargeTitlePicker;
    private BMEditText surchargeDollarEditText;
    private BMEditText surchargePercentageEditText;

    private HeaderRowCell creditCardHeader;
    private BMDropDownPicker creditCardTitlePicker;
    private BMEditText creditCardDollarEditText;
    private BMEditText creditCardPercentageEditText;

    private BMButton saveButton;

    /**
     * The single editable copy of the fees. The text watchers and title dialogs write into it,
     * while validation and saving read only from it and never from the fields' text.
     */
    private OrderFees feeSettings;

    /**
     * Sends the current fee settings, and the screen stays open until the server answers with
     * success. If building or sending the request throws, the exception is only printed and the
     * user sees no change.
     */
    private void saveFees() {
        try {
            ApiRequests.editOtherFees(feeSettings, new ErrorHandler(this) {

                @Override
                protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> request) {
                    // finish() runs only on success, returning to whichever screen opened this
                    // one.
                    OtherFeesActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSaveClicked() {
        try {
            // Each fee is the fixed amount plus its percentage weighted by 0.3, checked against its limit
            BigDecimal surchargeDollar = feeSettings.getSurchargeFixedFeePerOrder();
            BigDecimal surchargePercentage = feeSettings.getSurchargePercentage();
            // Worked case: a fixed fee of 1.00 and a percentage of 2.5 give 1.00 + 2.5 × 0.3 =
            // 1.75, which is under the 1.8 limit. A percentage of 3 gives 1.90, which is refused.
            BigDecimal surchargeTotal = surchargeDollar.add(surchargePercentage.multiply(new BigDecimal("0.3")));
            BigDecimal creditCardDollar = feeSettings.getCreditCardProcessingFixedFeePerOrder();
            BigDecimal creditCardPercentage = feeSettings.getCreditCardProcessingPercentage();
            BigDecimal creditCardTotal = creditCardDollar.add(creditCardPercentage.multiply(new BigDecimal("0.3")));
            // The surcharge is checked first, so when both totals are over their limits only the
            // surcharge alert appears. Only values strictly above a limit fail: a credit card fee
            // of 0.60 plus 2 percent gives 0.60 + 0.60 = 1.20 and is still allowed.
            if (surchargeTotal.compareTo(new BigDecimal("1.8")) > 0) {
                showAlert(getLocalizedString(R.string.surcharge_is_too_high), "Error!");
            } else if (creditCardTotal.compareTo(new BigDecimal("1.2")) > 0) {
                showAlert(getLocalizedString(R.string.credit_card_processing_fee_is_too_high), "Error!");
            } else {
                // Reached only when neither total exceeds its limit. An exception anywhere in the
                // checks is printed and skips both the alert and the save.
                saveFees();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a single choice dialog over the credit card title list, passing the stored title along
     * with the options. A pick updates the model first and then the visible picker.
     */
    private void showCreditCardTitleDialog() {
        try {
            PickerDialogs.showStringChoiceDialog(this,
                getLocalizedString(R.string.title), creditCardFeeOptions,
                feeSettings.getCreditCardProcessingFeeText(),
                new PickerDialogs.OnChoiceSelectedListener() {

                    @Override
                    public void onChoiceSelected(SelectableItem selectableItem) {
                        try {
                            // The item's value, cast to String, is what gets stored and later
                            // sent; its name is only what the picker displays.
                            feeSettings.setCreditCardProcessingFeeText((String) selectableItem.getValue());
                            creditCardTitlePicker.setValue(selectableItem.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the credit card title dialog, but over the surcharge list and the surcharge
     * title field.
     */
    private void showSurchargeTitleDialog() {
        try {
            PickerDialogs.showStringChoiceDialog(this,
                getLocalizedString(R.string.title), surchargeOptions,
                feeSettings.getSurchargeText(),
                new PickerDialogs.OnChoiceSelectedListener() {

                    @Override
                    public void onChoiceSelected(SelectableItem selectableItem) {
                        try {
                            feeSettings.setSurchargeText((String) selectableItem.getValue());
                            surchargeTitlePicker.setValue(selectableItem.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, builds the fee model and fills the form. Everything after the null check
     * relies on feeSettings being set. That is why the screen finishes and returns before any
     * listener is attached when the model cannot be built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fees);

        surchargeHeader = findViewById(R.id.surchargeHeader);
        // The picker and the two edit texts are taken out of compound views. The compound views
        // are kept only as locals, for setting headers and weights.
        BMDropDownPickerWithHeaderToLeft surchargeTitleDDH = findViewById(R.id.surchargeTitleDDH);
        surchargeTitlePicker = surchargeTitleDDH.getDropDownPicker();
        DollarPlusPercentageView surchargeFeeView = findViewById(R.id.surchargeFeeView);
        surchargeDollarEditText = surchargeFeeView.getDollarEditText();
        surchargePercentageEditText = surchargeFeeView.getPercentageEditText();

        creditCardHeader = findViewById(R.id.creditCardHeader);
        BMDropDownPickerWithHeaderToLeft creditCardTitleDDH = findViewById(R.id.creditCardTitleDDH);
        creditCardTitlePicker = creditCardTitleDDH.getDropDownPicker();
        DollarPlusPercentageView creditCardFeeView = findViewById(R.id.creditCardFeeView);
        creditCardDollarEditText = creditCardFeeView.getDollarEditText();
        creditCardPercentageEditText = creditCardFeeView.getPercentageEditText();

        saveButton = findViewById(R.id.saveBTN);

        setActionBarTitle(getLocalizedString(R.string.other_fees));

        try {
            // A failure while reading the account or converting the restaurant leaves feeSettings
            // null, which the check below handles with an error toast and finish().
            feeSettings = OrderFees.from(App.getInstance().account.getRestaurant());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (feeSettings == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        surchargeHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.surcharge)));
        surchargeTitleDDH.setHeader(getLocalizedString(R.string.title));
        surchargeTitleDDH.setWeights(1.0f, 2.0f);
        surchargeTitlePicker.setValue(feeSettings.getSurchargeText());
        surchargeTitlePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSurchargeTitleDialog();
            }
        });

        // The text is set before the watcher is added, so filling in the formatted starting value
        // does not parse it back into the model.
        surchargeDollarEditText.setText(CurrencyUtils.formatAmount(feeSettings.getSurchargeFixedFeePerOrder()));
        surchargeDollarEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            protected void onTextChanged(String text) {
                try {
                    // Parsed on every text change. If parsing throws, for example on partly typed
                    // or empty text, the setter is skipped and the model keeps the last value that
                    // parsed.
                    BigDecimal dollarAmount = CurrencyUtils.parseMoney(text);
                    feeSettings.setSurchargeFixedFeePerOrder(dollarAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Percentages use OrderFees' own format and parse pair rather than the currency helpers
        // used for the dollar amounts.
        surchargePercentageEditText.setText(OrderFees.format(feeSettings.getSurchargePercentage()));
        surchargePercentageEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            protected void onTextChanged(String text) {
                try {
                    BigDecimal percentage = OrderFees.parseAmount(text);
                    feeSettings.setSurchargePercentage(percentage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        creditCardHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.credit_card_processing_fee)));
        creditCardTitleDDH.setHeader(getLocalizedString(R.string.title));
        creditCardTitleDDH.setWeights(1.0f, 2.0f);
        creditCardTitlePicker.setValue(feeSettings.getCreditCardProcessingFeeText());
        creditCardTitlePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCreditCardTitleDialog();
            }
        });

        // Same pattern as the surcharge fields: fill first, then watch, so the initial value is
        // not written back into the model.
        creditCardDollarEditText.setText(CurrencyUtils.formatAmount(feeSettings.getCreditCardProcessingFixedFeePerOrder()));
        creditCardDollarEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            protected void onTextChanged(String text) {
                try {
                    BigDecimal dollarAmount = CurrencyUtils.parseMoney(text);
                    feeSettings.setCreditCardProcessingFixedFeePerOrder(dollarAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same fill-then-watch order for the credit card percentage, using the OrderFees parser.
        creditCardPercentageEditText.setText(OrderFees.format(feeSettings.getCreditCardProcessingPercentage()));
        creditCardPercentageEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            protected void onTextChanged(String text) {
                try {
                    BigDecimal percentage = OrderFees.parseAmount(text);
                    feeSettings.setCreditCardProcessingPercentage(percentage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        try {
            // Focuses the surcharge dollar field and puts the cursor after its existing text, so
            // typing continues from the end.
            surchargeDollarEditText.requestFocus();
            int length = surchargeDollarEditText.length();
            surchargeDollarEditText.setSelection(length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
