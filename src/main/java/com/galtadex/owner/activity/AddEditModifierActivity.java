/*
 * Adds a new modifier to a modifier builder type, or edits an existing one, from a name with
 * autocomplete suggestions and a price. start passes the type id and an optional ModifierDetail as
 * intent extras. onCreate rejects a missing or non-positive type id, chooses add or edit mode by
 * whether a ModifierDetail was passed, and prefills the fields in edit mode. saveModifier
 * validates the input locally, then calls updateModifier or createModifier, and each of these
 * closes the screen once the server reports success. No result code is returned to the caller.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMAutocompleteTextView;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import java.math.BigDecimal;

import app.adapter.NameAutocompleteAdapter;
import app.data.ModifierDetail;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.CurrencyUtils;

import org.json.JSONObject;

import app.text.DecimalKeyListener;
import app.text.SimpleTextWatcher;

public class AddEditModifierActivity extends BaseActivity
{
    private long modifierBuilderTypeId;
    private ModifierDetail editedModifier;
    private TextView modifierNameHeader;
    private BMAutocompleteTextView modifierNameField;
    private NameAutocompleteAdapter suggestionAdapter;
    private TextView modifierPriceHeader;
    private BMEditText modifierPriceField;
    private BMButton saveButton;

    /**
     * Pass null as editedModifier to open the screen in add mode. A non-null detail is sent as a
     * serializable extra and switches the screen to edit mode.
     */
    public static void start(BaseActivity baseActivity, long modifierBuilderTypeId, ModifierDetail editedModifier)
    {
        try
        {
            Intent intent = new Intent(baseActivity, AddEditModifierActivity.class);
            intent.putExtra("AddEditModifierActivity_ModifierBuilderTypeID", modifierBuilderTypeId);
            intent.putExtra("AddEditModifierActivity_EditedModifierDetail", editedModifier);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseActivity.startActivity(intent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void saveModifier()
    {
        try
        {
            // The name is trimmed, so an entry of only spaces counts as empty below.
            String modifierName = modifierNameField.getText().toString().trim();
            BigDecimal modifierPrice = CurrencyUtils.parseMoney(modifierPriceField.getText().toString());

            // Each problem is appended after a newline. If both checks fail, the alert shows the
            // header and a colon, then a blank line, then the name message and the price message
            // on separate lines.
            StringBuilder errorMessage = new StringBuilder();
            if (modifierName.trim().length() == 0)
            {
                errorMessage.append("\n").append(getLocalizedString(R.string.modifier_name_must_not_be_empty));
            }
            // A null price from parseMoney skips this check and is sent on as null. Zero is
            // allowed, while a price such as -0.50 compares below zero and is rejected.
            if (modifierPrice != null && modifierPrice.compareTo(BigDecimal.ZERO) < 0)
            {
                errorMessage.append("\n").append(getLocalizedString(R.string.modifier_price_must_not_be_negative));
            }

            String errorMessageStr = errorMessage.toString();

            // Any appended message makes this string non-empty. In that case the alert is shown
            // and nothing is sent.
            if (errorMessageStr.trim().length() > 0)
            {
                showAlert(getLocalizedString(R.string.validation_please_fix_the_following) + ":\n" + errorMessageStr, "Error!");
                return;
            }

            // Edit mode updates the modifier by its own id. Add mode attaches the new modifier to
            // the builder type id from the intent.
            if (editedModifier != null)
            {
                updateModifier(editedModifier.getId(), modifierName, modifierPrice);
            }
            else
            {
                createModifier(modifierBuilderTypeId, modifierName, modifierPrice);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the screen once the server accepts the change; only the success path is handled here.
     */
    private void updateModifier(long modifierId, String modifierName, BigDecimal modifierPrice)
    {
        ApiRequests.editModifierBuilderDetail(modifierId, modifierName, modifierPrice, new ErrorHandler(this)
        {
            @Override
            protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> serverCall)
            {
                AddEditModifierActivity.this.finish();
            }
        });
    }

    /**
     * Same success handling as updateModifier, but it creates the modifier under the builder type
     * instead of editing one.
     */
    private void createModifier(long modifierBuilderTypeId, String modifierName, BigDecimal modifierPrice)
    {
        ApiRequests.addModifierBuilderDetail(modifierBuilderTypeId, modifierName, modifierPrice, new ErrorHandler(this)
        {
            @Override
            protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> serverCall)
            {
                AddEditModifierActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_edit_modifier);

        modifierNameHeader = (TextView) findViewById(R.id.modifierNameHeaderTV);
        modifierNameField = (BMAutocompleteTextView) findViewById(R.id.modifierNameATV);
        modifierPriceHeader = (TextView) findViewById(R.id.modifierPriceHeaderTV);
        modifierPriceField = (BMEditText) findViewById(R.id.modifierPriceET);
        saveButton = (BMButton) findViewById(R.id.saveBTN);

        // -1 is the fallback when the extra is absent. A missing id and a non-positive id both end
        // the screen with an error toast before anything else is set up, even in edit mode.
        modifierBuilderTypeId = getIntent().getLongExtra("AddEditModifierActivity_ModifierBuilderTypeID", -1L);
        if (modifierBuilderTypeId <= 0)
        {
            showToast(getLocalizedString(R.string.error_toast));
            finish();
            return;
        }

        editedModifier = (ModifierDetail) getIntent().getSerializableExtra("AddEditModifierActivity_EditedModifierDetail");

        setActionBarTitle(getLocalizedString(editedModifier != null ? R.string.edit_modifier : R.string.add_modifier));

        Theme.applyMediumTypeface(modifierNameHeader);
        modifierNameHeader.setTextColor(Theme.getStrokeColor());

        suggestionAdapter = new NameAutocompleteAdapter(this);

        // The name is prefilled only when the edited detail has a modifier attached; otherwise the
        // field starts empty.
        if (editedModifier != null && editedModifier.getModifier() != null)
        {
            modifierNameField.setText(editedModifier.getModifier().getName());
        }
        else
        {
            modifierNameField.setText("");
        }

        // The adapter and watcher are attached after the prefill, so setting the initial name does
        // not trigger a suggestion lookup.
        modifierNameField.setAdapter(suggestionAdapter);
        modifierNameField.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            protected void onTextChanged(String updatedSuggestionText)
            {
                if (suggestionAdapter != null)
                {
                    suggestionAdapter.updateSuggestions(updatedSuggestionText);
                }
            }
        });

        Theme.applyMediumTypeface(modifierPriceHeader);
        modifierPriceHeader.setTextColor(Theme.getStrokeColor());

        // In edit mode the price is shown through formatAmount; for a new modifier the field is
        // left blank.
        if (editedModifier != null)
        {
            modifierPriceField.setText(CurrencyUtils.formatAmount(editedModifier.getPrice()));
        }
        else
        {
            modifierPriceField.setText("");
        }
        modifierPriceField.setKeyListener(new DecimalKeyListener(modifierPriceField, 3, 2));

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveModifier();
            }
        });

        // Focus starts on the name, with the cursor after the prefilled text.
        try
        {
            modifierNameField.requestFocus();
            modifierNameField.setSelection(modifierNameField.length());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
