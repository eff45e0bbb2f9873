/*
 * Lets the user define a discount that makes a named menu item free, optionally only above a
 * minimum order amount, and sends it to the server. onCreate binds and styles the views and
 * connects the item name field to a suggestion adapter that refreshes on each text change. It also
 * wires the minimum-order switch and the save button. saveDiscount builds and validates the
 * free-item Discount, and submitDiscount posts it and returns RESULT_OK to the caller that used
 * start. The minimum-order field is read on every save, so the switch handler resets it to zero
 * whenever it is hidden.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMAutocompleteTextView;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.SwitchView;

import java.math.BigDecimal;

import app.adapter.SearchAutocompleteAdapter;
import app.checkout.Discount;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.CurrencyUtils;

import org.json.JSONObject;

import app.text.DecimalKeyListener;
import app.text.SimpleTextWatcher;

public class AddDiscountFreeMenuItemActivity extends BaseActivity
{
    private TextView freeItemNameHeader;
    private BMAutocompleteTextView freeItemNameField;
    private TextView freeItemNameMessage;
    private SwitchView minimumOrderSwitch;
    private LinearLayout minimumOrderLayout;
    private TextView minimumOrderHeader;
    private TextView minimumOrderDollar;
    private BMEditText minimumOrderEdit;
    private TextView minimumOrderMessage;
    private BMButton saveButton;
    private SearchAutocompleteAdapter suggestionAdapter;

    /**
     * Opens the screen for a result under the caller's request code, and RESULT_OK is set only
     * after the server accepts the discount. CLEAR_TOP with SINGLE_TOP reuses an instance already
     * in the task rather than adding another.
     */
    public static void start(BaseActivity activityClass, int requestCodeInt)
    {
        try
        {
            Intent intent = new Intent(activityClass, AddDiscountFreeMenuItemActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activityClass.startActivityForResult(intent, requestCodeInt);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Request validation and display errors. If validation passed, submit for new discount.
     */
    private void saveDiscount()
    {
        try
        {
            // The name is passed on untrimmed; validateFreeItem decides what counts as a valid
            // item name.
            String freeItemName = freeItemNameField.getText().toString();
            String minimumOrderStr = minimumOrderEdit.getText().toString();
            // Read even when the switch is off. In that case the field holds the formatted zero
            // set in onCreate or by the switch handler.
            BigDecimal minimumOrderAmount = CurrencyUtils.parseMoney(minimumOrderStr);

            Discount discount = Discount.createFreeItem(freeItemName, minimumOrderAmount);

            // An empty result means no problems, and the request goes out. Otherwise its message
            // is shown in an alert titled "Error!" and nothing is sent.
            Discount.ValidationResult validationResult = discount.validateFreeItem(this);
            if (validationResult.isEmpty())
            {
                submitDiscount(discount);
            }
            else
            {
                showAlert(validationResult.getMessage(), "Error!");
            }
        }
        catch (Exception ex)
        {
            // Any exception is only printed, and no request is sent.
            ex.printStackTrace();
        }
    }

    /**
     * Only the success callback is overridden; it sets RESULT_OK and closes the screen, so the
     * caller receives the OK code.
     */
    private void submitDiscount(Discount discount)
    {
        try
        {
            ApiRequests.addDiscount(discount, new ErrorHandler(this)
            {
                @Override
                protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> serverCall)
                {
                    AddDiscountFreeMenuItemActivity.this.setResult(RESULT_OK);
                    AddDiscountFreeMenuItemActivity.this.finish();
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_discount_free_menu_item);

        freeItemNameHeader = (TextView) findViewById(R.id.freeMenuItemNameHeaderTV);
        freeItemNameField = (BMAutocompleteTextView) findViewById(R.id.freeMenuItemNameATV);
        freeItemNameMessage = (TextView) findViewById(R.id.freeMenuItemNameMessageTV);

        minimumOrderSwitch = (SwitchView) findViewById(R.id.setUpMinimumOrderAmountSV);
        minimumOrderLayout = (LinearLayout) findViewById(R.id.minimumOrderAmountLayout);
        minimumOrderHeader = (TextView) findViewById(R.id.minimumOrderAmountHeaderTV);
        minimumOrderDollar = (TextView) findViewById(R.id.minimumOrderAmountDollarTV);
        minimumOrderEdit = (BMEditText) findViewById(R.id.minimumOrderAmountET);
        minimumOrderMessage = (TextView) findViewById(R.id.minimumOrderAmountMessageTV);

        saveButton = (BMButton) findViewById(R.id.saveBTN);

        setActionBarTitle(getLocalizedString(R.string.add_free_menu_item));

        Theme.applyMediumTypeface(freeItemNameHeader);
        freeItemNameHeader.setTextColor(Theme.getStrokeColor());

        // Created before the watcher below refers to it. Each text change asks the adapter to
        // refresh suggestions for the current text.
        suggestionAdapter = new SearchAutocompleteAdapter(this);

        freeItemNameField.setAdapter(suggestionAdapter);
        freeItemNameField.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            protected void onTextChanged(String text)
            {
                if (suggestionAdapter != null)
                {
                    suggestionAdapter.updateSuggestions(text);
                }
            }
        });

        Theme.applyRegularTypeface(freeItemNameMessage);
        freeItemNameMessage.setTextColor(Theme.getTaupeColor());

        minimumOrderSwitch.setTitle(getLocalizedString(R.string.setup_discount_minimum_order));
        minimumOrderSwitch.setChecked(false);
        // Toggles the switch by hand on click. Turning it on shows the amount block and moves the
        // cursor to the end. Turning it off hides the block and resets the amount to a formatted
        // zero, so a hidden value is not submitted.
        minimumOrderSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    boolean isChecked = !minimumOrderSwitch.isChecked();

                    minimumOrderSwitch.setChecked(isChecked);

                    if (isChecked)
                    {
                        minimumOrderLayout.setVisibility(View.VISIBLE);
                        minimumOrderEdit.setSelection(minimumOrderEdit.length());
                    }
                    else
                    {
                        minimumOrderLayout.setVisibility(View.GONE);
                        minimumOrderEdit.setText(CurrencyUtils.formatAmount(BigDecimal.ZERO));
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        // Hidden at start to match the switch, which was just set off.
        minimumOrderLayout.setVisibility(View.GONE);

        Theme.applyMediumTypeface(minimumOrderHeader);
        minimumOrderHeader.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(minimumOrderDollar);
        minimumOrderDollar.setTextColor(Theme.getStrokeColor());

        // This is the same formatted zero that the switch handler restores when the switch is
        // turned off.
        minimumOrderEdit.setText(CurrencyUtils.formatAmount(BigDecimal.ZERO));
        minimumOrderEdit.setKeyListener(new DecimalKeyListener(minimumOrderEdit, 3, 2));

        Theme.applyRegularTypeface(minimumOrderMessage);
        minimumOrderMessage.setTextColor(Theme.getTaupeColor());

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveDiscount();
            }
        });

        // Focus starts on the item name with the cursor after any text; failures are only printed.
        try
        {
            freeItemNameField.requestFocus();
            freeItemNameField.setSelection(freeItemNameField.length());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
