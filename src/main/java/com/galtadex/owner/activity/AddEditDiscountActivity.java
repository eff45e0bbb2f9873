/*
 * Lets the user create a new discount or edit an existing one, working on the Discount object that
 * arrives in the launching Intent, and sends the result to the backend. onCreate finds every view
 * and reads the discount and the store info. It then fills each control from the discount and
 * attaches listeners that write every change straight back into the shared discount field. Section
 * switches show or hide their controls, and turning a section off also resets the values it holds.
 * The update helpers keep the radio buttons and the dollar/percent labels matched to the numeric
 * codes stored in the discount. saveDiscount validates the discount, sends it as an add or an
 * update depending on its ID, and on success returns RESULT_OK and closes the screen.
 */
package com.galtadex.owner.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMAutocompleteTextView;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;
import com.galtadex.owner.view.BMRadioButton;
import com.galtadex.owner.view.SwitchView;

import app.adapter.SearchAutocompleteAdapter;
import app.checkout.Discount;
import app.checkout.StoreInfo;
import app.net.ApiRequests;
import app.net.ErrorHandler;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.DrawableUtils;
import app.util.StringUtils;

import app.text.DecimalKeyListener;
import app.text.SimpleTextWatcher;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

/**
 * All listeners created in onCreate read and write the single discount field. onCreate closes the
 * screen before any listener is attached if that field would be null, so the handlers use it
 * without further checks, except the two text watchers that test for null explicitly.
 */
public class AddEditDiscountActivity extends BaseActivity {
    /**
     * Opens this screen for a result. The extra key used here must match the one read in onCreate;
     * otherwise the activity finds no discount, shows an error toast and finishes at once. The
     * caller gets detailActivityRequestCode back in onActivityResult, and RESULT_OK is set only
     * after a successful add or update. Any exception while building or starting the intent is
     * printed and swallowed, so a failed launch gives the caller no signal.
     */
    public static void start(BaseActivity caller, Discount discount, int detailActivityRequestCode) {
        try {
            Intent intent = new Intent(caller, AddEditDiscountActivity.class);
            intent.putExtra("AddEditDiscountActivity_Discount", discount);
            // With CLEAR_TOP plus SINGLE_TOP, if this activity is already in the task, Android
            // removes the activities above it and delivers the intent to that instance instead of
            // stacking a second editor.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            caller.startActivityForResult(intent, detailActivityRequestCode);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Views
    private SwitchView offerCashDiscountSwitch;
    private LinearLayout cashDiscountLayout;
    private TextView discountTypeHeader;
    private BMRadioButton discountTypePercentRadio, discountTypeCurrencyRadio;
    private TextView discountAmountHeader;
    private TextView discountAmountDollar;
    private BMEditText discountAmountEditText;
    private TextView discountAmountPercent;
    private TextView discountAmountOff;
    private SwitchView freeMenuItemSwitch;
    private LinearLayout freeMenuItemLayout;
    private TextView freeMenuItemNameHeader;
    private BMAutocompleteTextView freeMenuItemNameField;
    private TextView freeMenuItemNameMessage;
    private SwitchView minimumOrderSwitch;
    private LinearLayout minimumOrderLayout;
    private TextView minimumOrderHeader;
    private TextView minimumOrderDollar;
    private BMEditText minimumOrderEditText;
    private TextView minimumOrderMessage;
    private LinearLayout advancedSettingsRow;
    private TextView advancedSettingsText;
    private ImageView advancedSettingsIcon;
    private LinearLayout advancedSettingsLayout;
    private BMEditText discountCodeEditText;
    private TextView discountCodeMessage;
    private TextView howManyTimesHeader;
    private BMRadioButton useNoLimitRadio, useOneTimeRadio;
    private TextView availableWeekdaysHeader;
    private SwitchView mondaySwitch, tuesdaySwitch, wednesdaySwitch, thursdaySwitch, fridaySwitch, saturdaySwitch, sundaySwitch;
    private SwitchView limitedInTimeSwitch;
    private LinearLayout limitedInTimeLayout;
    private BMDropDownPicker fromDatePicker, toDatePicker;
    private SwitchView activeSwitch;
    private SwitchView doNotShowOnWebsiteSwitch;
    private SwitchView availableForDineInSwitch;
    private SwitchView availableForPickupSwitch;
    private SwitchView availableForDeliverySwitch;
    private BMButton saveButton;


    // Data fields
    private Discount discount; // modifiable copy of the Discount that is/will be saved to Backend when the save button is pressed
    /**
     * Supplies suggestions for the free menu item field. The name watcher in onCreate passes it
     * the field's full text on every change.
     */
    private SearchAutocompleteAdapter freeMenuItemAdapter;


    /**
     * @return `true` if the `discount` is an existing discount that needs to be updated, or
     * `false` if the `discount` is a new discount that needs to be added. */
    private boolean isExistingDiscount() {
        // A positive ID marks a discount the backend already has; 0 or a negative ID means a new
        // one. For example, ID 0 gives the add title and calls addDiscount on save, while ID 42
        // gives the update title and calls editDiscount. The null check only matters if this is
        // called before onCreate has loaded the discount.
        return discount != null && discount.getDiscountID() > 0;
    }


    @Override
    protected void onCreate(Bundle savedBundleState) {
        super.onCreate(savedBundleState);
        // The layout must be inflated before the lookups below, or every findViewById call would
        // return null.
        setContentView(R.layout.activity_add_edit_discount);


        // Find views
        offerCashDiscountSwitch = (SwitchView)findViewById(R.id.offerCashDiscountSV);
        cashDiscountLayout = (LinearLayout)findViewById(R.id.cashDiscountLayout);
        discountTypeHeader = (TextView)findViewById(R.id.discountTypeHeaderTV);
        discountTypePercentRadio = (BMRadioButton)findViewById(R.id.discountTypePercentRB);
        discountTypeCurrencyRadio = (BMRadioButton)findViewById(R.id.discountTypeCurrencyRB);
        discountAmountHeader = (TextView)findViewById(R.id.discountAmountHeaderTV);
        discountAmountDollar = (TextView)findViewById(R.id.discountAmountDollarTV);
        discountAmountEditText = (BMEditText)findViewById(R.id.discountAmountET);
        discountAmountPercent = (TextView)findViewById(R.id.discountAmountPercentTV);
        discountAmountOff = (TextView)findViewById(R.id.discountAmountOffTV);
        freeMenuItemSwitch = (SwitchView)findViewById(R.id.offerFreeMenuItemSV);
        freeMenuItemLayout = (LinearLayout)findViewById(R.id.freeMenuItemLayout);
        freeMenuItemNameHeader = (TextView)findViewById(R.id.freeMenuItemNameHeaderTV);
        freeMenuItemNameField = (BMAutocompleteTextView)findViewById(R.id.freeMenuItemNameATV);
        freeMenuItemNameMessage = (TextView)findViewById(R.id.freeMenuItemNameMessageTV);
        minimumOrderSwitch = (SwitchView)findViewById(R.id.setUpMinimumOrderAmountSV);
        minimumOrderLayout = (LinearLayout)findViewById(R.id.minimumOrderAmountLayout);
        minimumOrderHeader = (TextView)findViewById(R.id.minimumOrderAmountHeaderTV);
        minimumOrderDollar = (TextView)findViewById(R.id.minimumOrderAmountDollarTV);
        minimumOrderEditText = (BMEditText)findViewById(R.id.minimumOrderAmountET);
        minimumOrderMessage = (TextView)findViewById(R.id.minimumOrderAmountMessageTV);
        advancedSettingsRow = (LinearLayout)findViewById(R.id.advancedSettingsRow);
        advancedSettingsText = (TextView)findViewById(R.id.advancedSettingsTV);
        advancedSettingsIcon = (ImageView)findViewById(R.id.advancedSettingsExpandCollapseIV);
        advancedSettingsLayout = (LinearLayout)findViewById(R.id.advancedSettingsLayout);
        BMEditTextWithHeader discountCodeHeader = (BMEditTextWithHeader)findViewById(R.id.discountCodeETH);
        // Only the inner edit text is kept as a field. The wrapper stays a local variable because
        // it is needed once more, further down, to set its header text.
        discountCodeEditText = discountCodeHeader.getEditText();
        discountCodeMessage = (TextView)findViewById(R.id.discountCodeMessageTV);
        howManyTimesHeader = (TextView)findViewById(R.id.howManyTimesCanUseHeaderTV);
        useNoLimitRadio = (BMRadioButton)findViewById(R.id.useNoLimitRB);
        useOneTimeRadio = (BMRadioButton)findViewById(R.id.useOneTimeRB);
        availableWeekdaysHeader = (TextView)findViewById(R.id.availableWeekdaysHeaderTV);
        mondaySwitch = (SwitchView)findViewById(R.id.mondaySV);
        tuesdaySwitch = (SwitchView)findViewById(R.id.tuesdaySV);
        wednesdaySwitch = (SwitchView)findViewById(R.id.wednesdaySV);
        thursdaySwitch = (SwitchView)findViewById(R.id.thursdaySV);
        fridaySwitch = (SwitchView)findViewById(R.id.fridaySV);
        saturdaySwitch = (SwitchView)findViewById(R.id.saturdaySV);
        sundaySwitch = (SwitchView)findViewById(R.id.sundaySV);
        limitedInTimeSwitch = (SwitchView)findViewById(R.id.limitedInTimeSV);
        limitedInTimeLayout = (LinearLayout)findViewById(R.id.limitedInTimeLayout);
        BMDropDownPickerWithHeader fromDateHeader = (BMDropDownPickerWithHeader)findViewById(R.id.fromDateDDH);
        fromDatePicker = fromDateHeader.getDropDownPicker();
        BMDropDownPickerWithHeader toDateHeader = (BMDropDownPickerWithHeader)findViewById(R.id.toDateDDH);
        toDatePicker = toDateHeader.getDropDownPicker();
        activeSwitch = (SwitchView)findViewById(R.id.activeSV);
        doNotShowOnWebsiteSwitch = (SwitchView)findViewById(R.id.doNotShowOnWebsiteOrAppSV);
        availableForDineInSwitch = (SwitchView)findViewById(R.id.availableForDineInSV);
        availableForPickupSwitch = (SwitchView)findViewById(R.id.availableForPickupSV);
        availableForDeliverySwitch = (SwitchView)findViewById(R.id.availableForDeliverySV);
        saveButton = (BMButton)findViewById(R.id.saveBTN);


        // Load data that was passed into this Activity
        StoreInfo storeInfo = null;
        // Both values come from outside this class. A failure in either is printed and leaves that
        // value null, and the check that follows catches this.
        try {
            storeInfo = App.getInstance().account.getRestaurant();
            discount = (Discount)getIntent().getSerializableExtra("AddEditDiscountActivity_Discount");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Everything below dereferences discount and storeInfo, so the screen closes here instead
        // of building controls with nothing to bind them to. The return is needed because finish()
        // does not stop the rest of onCreate from running.
        if (discount == null || storeInfo == null) {
            showToast(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.error_toast));
            finish();
            return;
        }


        // Apply texts and styles
        setActionBarTitle(getLocalizedString(isExistingDiscount() ? R.string.update_discount : R.string.add_discount));

        offerCashDiscountSwitch.setTitle(getLocalizedString(R.string.offer_cash_discount));
        // The cash discount counts as on only when the amount is strictly positive. For example,
        // null or 0.00 gives an unchecked switch and a hidden section, while 5 gives a checked
        // switch and a visible section.
        boolean enableCashDiscount = discount.getAmount() != null && discount.getAmount().compareTo(BigDecimal.ZERO) > 0;
        offerCashDiscountSwitch.setChecked(enableCashDiscount);
        // SwitchView state is flipped here by hand on each click. Turning the section off writes a
        // formatted zero into the amount field, and the amount watcher attached below parses that
        // into the discount, so a hidden section does not keep an old amount. Turning it on only
        // reveals the section and puts the cursor at the end of the existing text.
        offerCashDiscountSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean oldChecked = offerCashDiscountSwitch.isChecked();
                    boolean newChecked = !oldChecked;
                    offerCashDiscountSwitch.setChecked(newChecked);

                    if (newChecked) {
                        cashDiscountLayout.setVisibility(View.VISIBLE);
                        discountAmountEditText.setSelection(discountAmountEditText.length());
                    }
                    else {
                        cashDiscountLayout.setVisibility(View.GONE);
                        discountAmountEditText.setText(CurrencyUtils.formatAmount(BigDecimal.ZERO));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The initial visibility follows the switch state computed from the discount, because the
        // click handler above only runs on user clicks.
        cashDiscountLayout.setVisibility(enableCashDiscount ? View.VISIBLE : View.GONE);

        Theme.applyMediumTypeface(discountTypeHeader);
        discountTypeHeader.setTextColor(Theme.getStrokeColor());
        // This runs before the radio listeners are attached, so setting the initial radio from the
        // stored basis type does not trigger the listener code.
        updateDiscountTypeUi();

        // Both radio listeners share one body. They ask which button is checked rather than using
        // the isChecked argument, so either callback produces the same result: basis type 1 when
        // percent is checked, 2 when currency is checked, and no change if neither is.
        // updateDiscountTypeUi then swaps the dollar and percent labels to match.
        discountTypePercentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (discountTypePercentRadio.isChecked()) {
                        discount.setBasisTypeID(1);
                    }
                    else if (discountTypeCurrencyRadio.isChecked()) {
                        discount.setBasisTypeID(2);
                    }

                    updateDiscountTypeUi();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Identical to the percent listener, so whichever button's change arrives first brings the
        // discount and labels into line.
        discountTypeCurrencyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (discountTypePercentRadio.isChecked()) {
                        discount.setBasisTypeID(1);
                    }
                    else if (discountTypeCurrencyRadio.isChecked()) {
                        discount.setBasisTypeID(2);
                    }

                    updateDiscountTypeUi();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        Theme.applyMediumTypeface(discountAmountHeader);
        discountAmountHeader.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(discountAmountDollar);
        discountAmountDollar.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(discountAmountPercent);
        discountAmountPercent.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(discountAmountOff);
        discountAmountOff.setTextColor(Theme.getStrokeColor());

        // The field is filled before its watcher is attached, so this initial fill does not run
        // parseMoney and write back into the discount.
        discountAmountEditText.setText(CurrencyUtils.formatAmount(discount.getAmount()));
        discountAmountEditText.setKeyListener(new DecimalKeyListener(discountAmountEditText, 3, 2));
        // Every edit reparses the whole text into the discount amount. If parseMoney throws,
        // setAmount is never reached, and the discount keeps the last amount that did parse.
        discountAmountEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(String newText) {
                try {
                    discount.setAmount(CurrencyUtils.parseMoney(newText));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        freeMenuItemSwitch.setTitle(getLocalizedString(R.string.offer_free_menu_item));
        // The free item counts as on only if the stored name has at least one non-space character.
        // For example, null or "   " gives an unchecked switch and a hidden section.
        boolean enableFreeMenuItem = discount.getDiscountMenuItemName() != null && discount.getDiscountMenuItemName().trim().length() > 0;
        freeMenuItemSwitch.setChecked(enableFreeMenuItem);
        // Same toggle pattern as the cash switch. Turning it off clears the name field, and the
        // name watcher then stores an empty name on the discount.
        freeMenuItemSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean oldChecked = freeMenuItemSwitch.isChecked();
                    boolean newChecked = !oldChecked;
                    freeMenuItemSwitch.setChecked(newChecked);

                    if (newChecked) {
                        freeMenuItemLayout.setVisibility(View.VISIBLE);
                        freeMenuItemNameField.setSelection(freeMenuItemNameField.length());
                    }
                    else {
                        freeMenuItemLayout.setVisibility(View.GONE);
                        freeMenuItemNameField.setText("");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        freeMenuItemLayout.setVisibility(enableFreeMenuItem ? View.VISIBLE : View.GONE);

        Theme.applyMediumTypeface(freeMenuItemNameHeader);
        freeMenuItemNameHeader.setTextColor(Theme.getStrokeColor());

        // The adapter is attached before the field text is set. The text is set before the watcher
        // is added, so the starting name neither triggers a suggestion update nor rewrites the
        // discount.
        freeMenuItemAdapter = new SearchAutocompleteAdapter(this);
        freeMenuItemNameField.setAdapter(freeMenuItemAdapter);
        freeMenuItemNameField.setText(discount.getDiscountMenuItemName());
        // Each change stores the raw typed text as the item name and asks the adapter for new
        // suggestions based on that same text. Either step is skipped when its target is null.
        freeMenuItemNameField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(String newText) {
                if (discount != null) {
                    discount.setDiscountMenuItemName(newText);
                }

                if (freeMenuItemAdapter != null) {
                    freeMenuItemAdapter.updateSuggestions(newText);
                }
            }
        });

        Theme.applyRegularTypeface(freeMenuItemNameMessage);
        freeMenuItemNameMessage.setTextColor(Theme.getTaupeColor());


        minimumOrderSwitch.setTitle(getLocalizedString(R.string.setup_discount_minimum_order));
        // The minimum order section is driven by the discount's toAmount and counts as on only
        // when it is above zero, the same rule used for the cash amount.
        boolean enableMinimumOrderAmount = discount.getToAmount() != null && discount.getToAmount().compareTo(BigDecimal.ZERO) > 0;
        minimumOrderSwitch.setChecked(enableMinimumOrderAmount);
        // Same toggle pattern. Turning it off writes a formatted zero, which the watcher below
        // parses into toAmount.
        minimumOrderSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean oldChecked = minimumOrderSwitch.isChecked();
                    boolean newChecked = !oldChecked;
                    minimumOrderSwitch.setChecked(newChecked);

                    if (newChecked) {
                        minimumOrderLayout.setVisibility(View.VISIBLE);
                        minimumOrderEditText.setSelection(minimumOrderEditText.length());
                    }
                    else {
                        minimumOrderLayout.setVisibility(View.GONE);
                        minimumOrderEditText.setText(CurrencyUtils.formatAmount(BigDecimal.ZERO));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        minimumOrderLayout.setVisibility(enableMinimumOrderAmount ? View.VISIBLE : View.GONE);

        Theme.applyMediumTypeface(minimumOrderHeader);
        minimumOrderHeader.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(minimumOrderDollar);
        minimumOrderDollar.setTextColor(Theme.getStrokeColor());

        // Filled before the watcher is attached, for the same reason as the discount amount field.
        minimumOrderEditText.setText(CurrencyUtils.formatAmount(discount.getToAmount()));
        minimumOrderEditText.setKeyListener(new DecimalKeyListener(minimumOrderEditText, 3, 2));
        // Reparses the whole text into toAmount on every edit. A parse failure leaves the previous
        // value in place.
        minimumOrderEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(String newText) {
                try {
                    discount.setToAmount(CurrencyUtils.parseMoney(newText));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Theme.applyRegularTypeface(minimumOrderMessage);
        minimumOrderMessage.setTextColor(Theme.getTaupeColor());


        advancedSettingsRow.setBackgroundDrawable(Theme.createBackgroundDrawable());
        // The layout's current visibility is the only record of whether this section is expanded.
        // Each click inverts it: collapsed opens, expanded closes.
        advancedSettingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdvancedSettingsExpanded(advancedSettingsLayout.getVisibility() != View.VISIBLE);
            }
        });

        // Advanced settings start collapsed. saveDiscount may open them again when validation
        // flags a problem.
        setAdvancedSettingsExpanded(false);

        Theme.applyRegularTypeface(advancedSettingsText);
        advancedSettingsText.setTextColor(Theme.getStrokeColor());


        discountCodeHeader.setHeader(getLocalizedString(R.string.discount_code));
        discountCodeEditText.setText(discount.getDiscountCode());
        // The input type only asks the keyboard for capital letters. The watcher stores the text
        // exactly as typed, with no case conversion here.
        discountCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        discountCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(String newText) {
                if (discount != null) {
                    discount.setDiscountCode(newText);
                }
            }
        });

        Theme.applyRegularTypeface(discountCodeMessage);
        discountCodeMessage.setTextColor(Theme.getTaupeColor());


        Theme.applyMediumTypeface(howManyTimesHeader);
        howManyTimesHeader.setTextColor(Theme.getStrokeColor());

        // Sets the initial radio from the stored use limit before the listeners exist.
        updateUseLimitUi();

        // Both use-limit listeners share one body: no limit stores -1, one time stores 1, and
        // neither checked leaves the value unchanged. updateUseLimitUi then re-applies the stored
        // code to the radios.
        useNoLimitRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (useNoLimitRadio.isChecked()) {
                        discount.setEveryCustomerCanUseMaxTimes(-1);
                    }
                    else if (useOneTimeRadio.isChecked()) {
                        discount.setEveryCustomerCanUseMaxTimes(1);
                    }

                    updateUseLimitUi();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        useOneTimeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (useNoLimitRadio.isChecked()) {
                        discount.setEveryCustomerCanUseMaxTimes(-1);
                    }
                    else if (useOneTimeRadio.isChecked()) {
                        discount.setEveryCustomerCanUseMaxTimes(1);
                    }

                    updateUseLimitUi();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        Theme.applyMediumTypeface(availableWeekdaysHeader);
        availableWeekdaysHeader.setTextColor(Theme.getStrokeColor());


        // Every weekday switch follows the same pattern: flip the discount's flag based on the
        // switch's current state, then set the switch from the discount. The discount stays the
        // source of truth, and each day is independent of the others.
        mondaySwitch.setTitle(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.monday));
        mondaySwitch.setChecked(discount.isMonday());
        mondaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setMonday(!mondaySwitch.isChecked());
                    mondaySwitch.setChecked(discount.isMonday());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tuesdaySwitch.setTitle(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.tuesday));
        tuesdaySwitch.setChecked(discount.isTuesday());
        tuesdaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setTuesday(!tuesdaySwitch.isChecked());
                    tuesdaySwitch.setChecked(discount.isTuesday());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wednesdaySwitch.setTitle(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.wednesday));
        wednesdaySwitch.setChecked(discount.isWednesday());
        wednesdaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setWednesday(!wednesdaySwitch.isChecked());
                    wednesdaySwitch.setChecked(discount.isWednesday());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thursdaySwitch.setTitle(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.thursday));
        thursdaySwitch.setChecked(discount.isThursday());
        thursdaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setThursday(!thursdaySwitch.isChecked());
                    thursdaySwitch.setChecked(discount.isThursday());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fridaySwitch.setTitle(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.friday));
        fridaySwitch.setChecked(discount.isFriday());
        fridaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setFriday(!fridaySwitch.isChecked());
                    fridaySwitch.setChecked(discount.isFriday());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        saturdaySwitch.setTitle(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.saturday));
        saturdaySwitch.setChecked(discount.isSaturday());
        saturdaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setSaturday(!saturdaySwitch.isChecked());
                    saturdaySwitch.setChecked(discount.isSaturday());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sundaySwitch.setTitle(StringUtils.getStringResource(AddEditDiscountActivity.this, R.string.sunday));
        sundaySwitch.setChecked(discount.isSunday());
        sundaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setSunday(!sundaySwitch.isChecked());
                    sundaySwitch.setChecked(discount.isSunday());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        limitedInTimeSwitch.setTitle(getLocalizedString(R.string.limited_in_time));
        // hasCustomDateRange sets both this switch and, below, the layout visibility, so a
        // discount saved with custom dates opens with the date pickers shown.
        limitedInTimeSwitch.setChecked(discount.hasCustomDateRange());
        // Turning the switch on only reveals the pickers; the dates stay as they are until the
        // user picks new ones. Turning it off calls resetDates on the discount and shows the
        // resulting dates in both pickers.
        limitedInTimeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean oldChecked = limitedInTimeSwitch.isChecked();
                    boolean newChecked = !oldChecked;
                    limitedInTimeSwitch.setChecked(newChecked);

                    if (newChecked) {
                        limitedInTimeLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        limitedInTimeLayout.setVisibility(View.GONE);
                        discount.resetDates();
                        fromDatePicker.setValue(DateUtils.formatSlashDate(discount.getFromDateTime()));
                        toDatePicker.setValue(DateUtils.formatSlashDate(discount.getToDateTime()));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        limitedInTimeLayout.setVisibility(discount.hasCustomDateRange() ? View.VISIBLE : View.GONE);

        fromDateHeader.setHeader(getLocalizedString(R.string.from_date));
        fromDatePicker.setValue(DateUtils.formatSlashDate(discount.getFromDateTime()));
        fromDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar calendar = new GregorianCalendar();

                    // The dialog opens on today when the stored start date is already past, and on
                    // the stored date otherwise. For example, a stored date of yesterday opens on
                    // today, while a stored date next week opens next week.
                    if (discount.getFromDateTime().getTime() < new Date().getTime()) {
                        calendar.setTime(new Date());
                    }
                    else {
                        calendar.setTime(discount.getFromDateTime());
                    }

                    DatePickerDialog dialog = new DatePickerDialog(AddEditDiscountActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                // The three-argument GregorianCalendar constructor sets the time
                                // to midnight local time, so the stored start date has no time of
                                // day. DatePicker months are zero-based, as Calendar expects, so
                                // they pass through unchanged.
                                Calendar pickedCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                                discount.setFromDateTime(pickedCalendar.getTime());
                                fromDatePicker.setValue(DateUtils.formatSlashDate(discount.getFromDateTime()));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        toDateHeader.setHeader(getLocalizedString(R.string.to_date));
        toDatePicker.setValue(DateUtils.formatSlashDate(discount.getToDateTime()));
        toDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar calendar = new GregorianCalendar();

                    // The dialog opens on the stored end date only while it is earlier than
                    // Discount.END_DATE. A stored date equal to or later than END_DATE opens the
                    // dialog on today.
                    if (discount.getToDateTime().getTime() < Discount.END_DATE.getTime().getTime()) {
                        calendar.setTime(discount.getToDateTime());
                    }
                    else {
                        calendar.setTime(new Date());
                    }

                    DatePickerDialog dialog = new DatePickerDialog(AddEditDiscountActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                // Built the same way as the start date: local midnight of the
                                // picked day, with the zero-based month passed straight through.
                                Calendar pickedCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                                discount.setToDateTime(pickedCalendar.getTime());
                                toDatePicker.setValue(DateUtils.formatSlashDate(discount.getToDateTime()));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        activeSwitch.setTitle(getLocalizedString(R.string.active));
        activeSwitch.setChecked(discount.isActive());
        activeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same flip-then-mirror pattern as the weekday switches, applied to the active
                    // flag.
                    discount.setActive(!activeSwitch.isChecked());
                    activeSwitch.setChecked(discount.isActive());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        doNotShowOnWebsiteSwitch.setTitle(getLocalizedString(R.string.do_not_show_on_website_or_app));
        // This switch shows the inverse of showOnWebsite: checked means the discount is not shown.
        doNotShowOnWebsiteSwitch.setChecked(!discount.isShowOnWebsite());
        doNotShowOnWebsiteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Writes the switch's state from before the click into showOnWebsite, which is
                    // the inverse of the new "do not show" state. For example, checked before the
                    // click gives showOnWebsite = true, and the switch then becomes unchecked.
                    discount.setShowOnWebsite(doNotShowOnWebsiteSwitch.isChecked());
                    doNotShowOnWebsiteSwitch.setChecked(!discount.isShowOnWebsite());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Each order-type switch is shown only when the store supports that order type. A hidden
        // switch is still loaded from the discount and its flag is never touched, so it is saved
        // with the value it already had.
        if (storeInfo.isDineInOrderEnable()) {
            availableForDineInSwitch.setVisibility(View.VISIBLE);
        }
        else {
            availableForDineInSwitch.setVisibility(View.GONE);
        }
        availableForDineInSwitch.setTitle(getLocalizedString(R.string.available_for_dine_in_orders));
        availableForDineInSwitch.setChecked(discount.isDineInOrderEnable());
        availableForDineInSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setDineInOrderEnable(!availableForDineInSwitch.isChecked());
                    availableForDineInSwitch.setChecked(discount.isDineInOrderEnable());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Pickup availability follows the store's take-out setting, while the value edited here is
        // the discount's pickup flag.
        if (storeInfo.isTakeOutOrderEnable()) {
            availableForPickupSwitch.setVisibility(View.VISIBLE);
        }
        else {
            availableForPickupSwitch.setVisibility(View.GONE);
        }
        availableForPickupSwitch.setTitle(getLocalizedString(R.string.available_for_pickup_orders));
        availableForPickupSwitch.setChecked(discount.isPickupOrderEnable());
        availableForPickupSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setPickupOrderEnable(!availableForPickupSwitch.isChecked());
                    availableForPickupSwitch.setChecked(discount.isPickupOrderEnable());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Delivery follows the same show-or-hide rule as dine-in and pickup.
        if (storeInfo.isDeliveryOrderEnable()) {
            availableForDeliverySwitch.setVisibility(View.VISIBLE);
        }
        else {
            availableForDeliverySwitch.setVisibility(View.GONE);
        }
        availableForDeliverySwitch.setTitle(getLocalizedString(R.string.available_for_delivery_orders));
        availableForDeliverySwitch.setChecked(discount.isDeliveryOrderEnable());
        availableForDeliverySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    discount.setDeliveryOrderEnable(!availableForDeliverySwitch.isChecked());
                    availableForDeliverySwitch.setChecked(discount.isDeliveryOrderEnable());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Saving only sends data when validation passes; see saveDiscount.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDiscount();
            }
        });


        try {
            // Focus goes to the amount field with the cursor at the end, even when the cash
            // discount section starts hidden.
            discountAmountEditText.requestFocus();
            discountAmountEditText.setSelection(discountAmountEditText.length());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps basis type 1 to the percent radio with the percent label, and 2 to the currency radio
     * with the dollar label. Any other code leaves the radios and labels as they were. Called at
     * startup and after every radio change.
     */
    private void updateDiscountTypeUi() {
        try {
            switch (discount.getBasisTypeID()) {
                case 1: {
                    discountTypePercentRadio.setChecked(true);

                    discountAmountDollar.setVisibility(View.GONE);
                    discountAmountPercent.setVisibility(View.VISIBLE);

                    break;
                }
                case 2: {
                    discountTypeCurrencyRadio.setChecked(true);

                    discountAmountDollar.setVisibility(View.VISIBLE);
                    discountAmountPercent.setVisibility(View.GONE);

                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps use limit -1 to the no-limit radio and 1 to the one-time radio. Any other value checks
     * neither, leaving the radios as the layout defined them.
     */
    private void updateUseLimitUi() {
        try {
            switch (discount.getEveryCustomerCanUseMaxTimes()) {
                case -1: {
                    useNoLimitRadio.setChecked(true);
                    break;
                }
                case 1: {
                    useOneTimeRadio.setChecked(true);
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets section visibility and the matching expand or collapse icon together, so the icon
     * always reflects the current state. The icon is tinted with the theme stroke color each time
     * it is swapped.
     */
    private void setAdvancedSettingsExpanded(boolean expanded) {
        try {
            advancedSettingsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            int iconResId = expanded ? R.drawable.expandable_string_row_cell_expanded : R.drawable.expandable_string_row_cell_collapsed;
            Drawable iconDrawable = DrawableUtils.tintDrawable(getResources().getDrawable(iconResId), Theme.getStrokeColor());
            advancedSettingsIcon.setImageDrawable(iconDrawable);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs validation over the whole discount. An empty result sends it to the backend. Otherwise
     * the validation message is shown in an alert, and a flagged result also expands advanced
     * settings so those controls are visible. Nothing is sent while validation reports anything.
     */
    private void saveDiscount() {
        try {
            Discount.ValidationResult validation = discount.validateAll(AddEditDiscountActivity.this);

            if (validation.isEmpty()) {
                // Add versus update depends only on the discount's ID, as decided by
                // isExistingDiscount.
                if (isExistingDiscount()) { // Discount already exists so we need to update it
                    updateExistingDiscount(discount);
                }
                else { // Discount doesn't exist yet so we need to add a new one
                    saveNewDiscount(discount);
                }
            }
            else {
                showAlert(validation.getMessage(), "Error!");
                if (validation.isFlagged()) {
                    setAdvancedSettingsExpanded(true);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the edited discount as a new one. Only the success callback is overridden here: it
     * sets RESULT_OK for the caller's request code and closes the screen. Any other outcome is
     * left to ErrorHandler.
     */
    private void saveNewDiscount(Discount newDiscount) {
        try {
            ApiRequests.addDiscount(newDiscount, new ErrorHandler(AddEditDiscountActivity.this) {
                @Override
                protected void handleSuccess(JSONObject successResponse, BmCall<ResponseHandler> callDetailsIfNeeded) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole edited discount, not just the changed fields, as an update. On success it
     * returns RESULT_OK and finishes, the same as an add.
     */
    private void updateExistingDiscount(Discount discountChanges) {
        try {
            ApiRequests.editDiscount(discountChanges, new ErrorHandler(AddEditDiscountActivity.this) {
                @Override
                protected void handleSuccess(JSONObject successResponse, BmCall<ResponseHandler> callDetailsIfNeeded) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}
