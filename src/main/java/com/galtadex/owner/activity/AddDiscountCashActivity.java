/*
 * Lets the user define a percent-off or currency-off discount, with an optional minimum order
 * amount, and sends it to the server. onCreate binds and styles the views, selects percent mode
 * through updateDiscountType, and wires the radios, the minimum-order switch and the save button.
 * saveDiscount reads the mode and both amount fields, then builds and validates a Discount.
 * submitDiscount posts it and, on success, returns RESULT_OK to the caller that used start. The
 * minimum-order field is read on every save, whether or not the switch is on, so the switch
 * handler keeps it at zero while it is hidden.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMRadioButton;
import com.galtadex.owner.view.SwitchView;

import java.math.BigDecimal;

import app.checkout.Discount;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.CurrencyUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import app.text.DecimalKeyListener;

public class AddDiscountCashActivity extends BaseActivity
{
    private TextView discountTypeHeader;
    private BMRadioButton percentRadio;
    private BMRadioButton currencyRadio;
    private TextView discountAmountHeader;
    private TextView discountAmountDollar;
    private BMEditText discountAmountEdit;
    private TextView discountAmountPercent;
    private TextView discountAmountOff;
    private SwitchView minimumOrderSwitch;
    private LinearLayout minimumOrderLayout;
    private TextView minimumOrderHeader;
    private TextView minimumOrderDollar;
    private BMEditText minimumOrderEdit;
    private TextView minimumOrderMessage;
    private BMButton saveButton;

    /**
     * Opens the screen for a result under the given request code. The caller gets RESULT_OK only
     * after the server accepts a new discount, and the platform's default cancelled result if the
     * user leaves without saving. CLEAR_TOP with SINGLE_TOP reuses an instance already in the task
     * instead of stacking a second one.
     */
    public static void start(BaseActivity activityClass, int requestCodeInt)
    {
        try
        {
            Intent intent = new Intent(activityClass, AddDiscountCashActivity.class);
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
            // Mode codes match updateDiscountType: 1 is percent off and 2 is currency off.
            int discountType;

            if (percentRadio.isChecked())
            {
                discountType = 1;
            }
            else if (currencyRadio.isChecked())
            {
                discountType = 2;
            }
            else
            {
                // If neither radio is checked, a generic error toast is shown and no discount is
                // built.
                showToast(StringUtils.getStringResource(this, R.string.error_toast));
                return;
            }

            // Both amounts go through parseMoney. The minimum order is always included, and while
            // its switch is off the field holds a formatted zero, so the discount carries a zero
            // minimum.
            String discountAmountStr = discountAmountEdit.getText().toString();
            BigDecimal discountAmount = CurrencyUtils.parseMoney(discountAmountStr);
            String minimumOrderStr = minimumOrderEdit.getText().toString();
            BigDecimal minimumOrderAmount = CurrencyUtils.parseMoney(minimumOrderStr);

            Discount discount = Discount.create(discountType, discountAmount, minimumOrderAmount);

            // Range rules for the amounts live in Discount.validateAmounts. An empty result means
            // no problems and the request is sent. Otherwise its message appears in an alert
            // titled "Error!", and the user can correct the fields and tap save again.
            Discount.ValidationResult validationResult = discount.validateAmounts(this);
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
            // Any exception here is only printed, and no request is sent.
            ex.printStackTrace();
        }
    }
    /**
     * Posts the discount. Only the success callback is overridden; it sets RESULT_OK before
     * finishing, so the caller receives the OK code when the screen closes.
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
                    AddDiscountCashActivity.this.setResult(RESULT_OK);
                    AddDiscountCashActivity.this.finish();
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // 1 = percent off, 2 = currency off
    private void updateDiscountType(int discountType)
    {
        try
        {
            // Checks the matching radio and shows either the dollar label or the percent label
            // beside the amount field. Any other code matches no case and changes nothing.
            switch (discountType)
            {
                case 1:
                {
                    percentRadio.setChecked(true);
                    discountAmountDollar.setVisibility(View.GONE);
                    discountAmountPercent.setVisibility(View.VISIBLE);
                }
                break;
                case 2:
                {
                    currencyRadio.setChecked(true);
                    discountAmountDollar.setVisibility(View.VISIBLE);
                    discountAmountPercent.setVisibility(View.GONE);
                }
                break;
            }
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

        setContentView(R.layout.activity_add_discount_cash);

        discountTypeHeader = (TextView) findViewById(R.id.discountTypeHeaderTV);

        percentRadio = (BMRadioButton) findViewById(R.id.discountTypePercentRB);
        currencyRadio = (BMRadioButton) findViewById(R.id.discountTypeCurrencyRB);

        discountAmountHeader = (TextView) findViewById(R.id.discountAmountHeaderTV);
        discountAmountDollar = (TextView) findViewById(R.id.discountAmountDollarTV);
        discountAmountEdit = (BMEditText) findViewById(R.id.discountAmountET);
        discountAmountPercent = (TextView) findViewById(R.id.discountAmountPercentTV);
        discountAmountOff = (TextView) findViewById(R.id.discountAmountOffTV);

        minimumOrderSwitch = (SwitchView) findViewById(R.id.setUpMinimumOrderAmountSV);
        minimumOrderLayout = (LinearLayout) findViewById(R.id.minimumOrderAmountLayout);
        minimumOrderHeader = (TextView) findViewById(R.id.minimumOrderAmountHeaderTV);
        minimumOrderDollar = (TextView) findViewById(R.id.minimumOrderAmountDollarTV);
        minimumOrderEdit = (BMEditText) findViewById(R.id.minimumOrderAmountET);
        minimumOrderMessage = (TextView) findViewById(R.id.minimumOrderAmountMessageTV);

        saveButton = (BMButton) findViewById(R.id.saveBTN);

        setActionBarTitle(getLocalizedString(R.string.add_cash_discount));

        Theme.applyMediumTypeface(discountTypeHeader);
        discountTypeHeader.setTextColor(Theme.getStrokeColor());

        // Starts in percent mode before the listener is attached, so this first check does not run
        // the listener.
        updateDiscountType(1);
        // Both radios share this listener. It reads their current states rather than the isChecked
        // argument, so it acts the same whichever button fired, and percent takes precedence when
        // it is checked. Calling updateDiscountType from here re-checks a radio that is already
        // checked, which leaves its state unchanged.
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                try
                {
                    if (percentRadio.isChecked())
                    {
                        updateDiscountType(1);
                    }
                    else if (currencyRadio.isChecked())
                    {
                        updateDiscountType(2);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        percentRadio.setOnCheckedChangeListener(checkedListener);
        currencyRadio.setOnCheckedChangeListener(checkedListener);

        Theme.applyMediumTypeface(discountAmountHeader);
        discountAmountHeader.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(discountAmountDollar);
        discountAmountDollar.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(discountAmountPercent);
        discountAmountPercent.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(discountAmountOff);
        discountAmountOff.setTextColor(Theme.getStrokeColor());

        discountAmountEdit.setKeyListener(new DecimalKeyListener(discountAmountEdit, 3, 2));

        minimumOrderSwitch.setTitle(getLocalizedString(R.string.setup_discount_minimum_order));
        minimumOrderSwitch.setChecked(false);
        // The click handler toggles the switch itself: it flips the current state, then shows or
        // hides the amount block to match.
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
                        // Puts the cursor after the existing text, so typing continues from the
                        // shown amount.
                        minimumOrderEdit.setSelection(minimumOrderEdit.length());
                    }
                    else
                    {
                        minimumOrderLayout.setVisibility(View.GONE);
                        // Resetting to a formatted zero matters because saveDiscount reads this
                        // field whatever the switch state. Without the reset, a hidden value would
                        // still be submitted as the minimum.
                        minimumOrderEdit.setText(CurrencyUtils.formatAmount(BigDecimal.ZERO));
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        // Hidden at start to match the switch, which was set off above.
        minimumOrderLayout.setVisibility(View.GONE);

        Theme.applyMediumTypeface(minimumOrderHeader);
        minimumOrderHeader.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(minimumOrderDollar);
        minimumOrderDollar.setTextColor(Theme.getStrokeColor());

        // This initial text is the same formatted zero that the switch handler restores when the
        // switch is turned off.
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

        // Focus goes to the discount amount, with the cursor at the end of its text. A failure
        // here is only printed, and the screen still works.
        try
        {
            discountAmountEdit.requestFocus();
            discountAmountEdit.setSelection(discountAmountEdit.length());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
