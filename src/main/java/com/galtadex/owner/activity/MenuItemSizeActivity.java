/*
 * Adds a new price size to a menu item, or edits an existing one when a positive size id is passed
 * in. Callers launch it through startAddSize or startEditSize, which put the item and size ids
 * into the intent; onCreate checks them and fills the form from the cached menu. The chosen combo
 * template id is kept in a field. A combo selection result changes it, saved state preserves it
 * across recreation, and onResume redraws it. Saving checks the price, sends an add or edit
 * request, and on success returns RESULT_OK and closes.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.data.MenuItemSize;
import app.data.ModifierTemplate;
import app.data.ModifierType;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.style2.Theme;

import app.util.CurrencyUtils;
import app.util.DeviceInfo;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import app.text.DecimalKeyListener;

public class MenuItemSizeActivity extends BaseActivity
{
    private TextView sizeDescriptionHeader;
    private BMEditText sizeDescriptionEditText;
    private TextView priceHeader;
    private BMEditText priceEditText;
    private LinearLayout comboLayout;
    private TextView comboHeader;
    private LinearLayout noComboContainer;
    private TextView noComboText;
    private BMButton chooseComboButton;
    private LinearLayout existingComboContainer;
    private TextView comboNameText;
    private LinearLayout optionsDescriptionContainer;
    private BMButton changeComboButton;
    private BMButton editComboButton;
    private BMButton saveButton;

    /**
     * The item this size belongs to. It must be positive, or onCreate closes the screen.
     */
    private long menuItemId;
    /**
     * A positive value means an existing size is being edited; -1, the default of the extra, means
     * a new size is being added.
     */
    private long editedSizeId;
    /**
     * The combo template linked to the size. A value of 0 or below means none, and
     * openComboDetails refuses such values.
     */
    private long comboTemplateId;

    /**
     * Creates the size on the server together with the current comboTemplateId, then reports
     * RESULT_OK to the caller and closes on success.
     */
    private void addMenuItemSize(String sizeDescription, BigDecimal price)
    {
        ApiRequests.addMenuItemSize(menuItemId, sizeDescription, price, comboTemplateId, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                MenuItemSizeActivity.this.setResult(RESULT_OK);
                MenuItemSizeActivity.this.finish();
            }
        });
    }

    private void openComboSelection()
    {
        // The request code 292 is what onActivityResult matches to read back the chosen template
        // id.
        ComboListToSelectActivity.start(this, comboTemplateId, 292);
    };

    private void openComboDetails()
    {
        // Only a positive id can be opened; when no combo is set (-1), an error toast appears
        // instead.
        if(comboTemplateId > 0)
        {
            ComboDetailsActivity.launch(this, comboTemplateId);
        }
        else {
            showToast(getLocalizedString(R.string.error_toast));
        }
    }

    /**
     * Works like addMenuItemSize but targets editedSizeId. Both send comboTemplateId, so the combo
     * link is saved along with the name and price.
     */
    private void updateMenuItemSize(String sizeDescription, BigDecimal price)
    {
        ApiRequests.editMenuItemSize(editedSizeId, sizeDescription, price, comboTemplateId, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                MenuItemSizeActivity.this.setResult(RESULT_OK);
                MenuItemSizeActivity.this.finish();
            }
        });
    }

    /**
     * Launcher shared by the add and edit entry points. CLEAR_TOP with SINGLE_TOP reuses an
     * instance already in the task instead of stacking a new one. If building or starting the
     * intent throws, the error is only printed and the caller never gets a result.
     */
    private static void startSizeEditor(BaseActivity activity, long menuItemId, long editedSizeId, int requestCode)
    {
        try {
            Intent intent = new Intent(activity, MenuItemSizeActivity.class);
            intent.putExtra("MenuItemSizeActivity_MenuItemID", menuItemId);
            intent.putExtra("MenuItemSizeActivity_EditedMenuItemSizeID", editedSizeId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startAddSize(BaseActivity activity, long menuItemId, int requestCode)
    {
        // Passing -1 as the size id puts the editor in add mode, because only positive ids count
        // as edits.
        startSizeEditor(activity, menuItemId, -1, requestCode);
    }

    public static void startEditSize(BaseActivity activity, long menuItemId, long editedSizeId, int requestCode)
    {
        startSizeEditor(activity, menuItemId, editedSizeId, requestCode);
    }

    /**
     * Checks run in order: an empty price is rejected first, then the price is parsed and
     * range-checked. The description may be empty. "0.05" is rejected for being below 0.10, while
     * "12.50" passes. A parse exception lands in the catch block below and shows the generic error
     * toast.
     */
    private void saveSize()
    {
        try
        {
            // check input
            String sizeDescription = sizeDescriptionEditText.getText().toString().trim();

            String priceString = priceEditText.getText().toString().trim();
            if(priceString.length() == 0)
            {
                showToast(StringUtils.getStringResource(MenuItemSizeActivity.this, R.string.price_must_not_be_empty));
                return;
            }

            // check price
            BigDecimal price = CurrencyUtils.parseMoney(priceString);

            // The allowed range is 0.10 to 149.99, with both ends included; any price outside it
            // asks the owner to contact support instead of saving.
            if (price.compareTo(CurrencyUtils.parseMoney("0.10")) < 0 || price.compareTo(CurrencyUtils.parseMoney("149.99")) > 0)
            {
                showToast(StringUtils.getStringResource(MenuItemSizeActivity.this, R.string.please_contact_our_support_team_to_perform_this_price_change));
                return;
            }

            // save
            if (editedSizeId > 0)
            {
                // A positive id from the intent means an existing size, so it is edited rather
                // than added.
                updateMenuItemSize(sizeDescription, price);
            }
            else
            {
                addMenuItemSize(sizeDescription, price);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showToast(getLocalizedString(R.string.error_toast));
        }
        ;
    }

    /**
     * Looks up the template in the cached menu. If the lookup throws or finds nothing, the "no
     * combo" panel is shown; otherwise the screen shows the template name and one text view per
     * modifier type.
     */
    private void refreshComboView() {
        ModifierTemplate modifierTemplate = null;
        try {
            modifierTemplate = App.getInstance().account.getMenu().getModifierBuilderTemplate(comboTemplateId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (modifierTemplate != null) {
            noComboContainer.setVisibility(View.GONE);
            existingComboContainer.setVisibility(View.VISIBLE);

            comboNameText.setText(modifierTemplate.getName());
            // Old option views are cleared first, so repeated refreshes on each resume and each
            // selection do not add duplicates.
            optionsDescriptionContainer.removeAllViews();
            ArrayList<TextView> views = ModifierType.createTextViews(this, modifierTemplate.getModifierTypeList());
            if (views != null) {
                for (TextView view : views) {
                    optionsDescriptionContainer.addView(view);
                }
            }
            // Hides the container when no views were created, for example for a template with no
            // modifier types or when createTextViews returns null.
            optionsDescriptionContainer.setVisibility(optionsDescriptionContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            noComboContainer.setVisibility(View.VISIBLE);
            existingComboContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the combo selection result is handled here. A cancel, or a result without the
        // template extra, leaves the current template in place.
        if(requestCode == 292)
        {
            if(resultCode == RESULT_OK)
            {
                if(data != null && data.hasExtra("ComboListToSelectActivity_OutputModifierBuilderTemplateID"))
                {
                    // save template id
                    comboTemplateId = data.getLongExtra("ComboListToSelectActivity_OutputModifierBuilderTemplateID", -1);
                    refreshComboView();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item_size);

        sizeDescriptionHeader = (TextView) findViewById(R.id.sizeDescriptionHeaderTV);
        sizeDescriptionEditText = (BMEditText) findViewById(R.id.sizeDescriptionET);
        priceHeader = (TextView) findViewById(R.id.priceHeaderTV);
        priceEditText = (BMEditText) findViewById(R.id.priceET);
        comboLayout = (LinearLayout) findViewById(R.id.comboLL);
        comboHeader = (TextView) findViewById(R.id.comboHeaderTV);
        noComboContainer = (LinearLayout) findViewById(R.id.noComboSelectedLL);
        noComboText = (TextView) findViewById(R.id.noComboSelectedTV);
        chooseComboButton = (BMButton) findViewById(R.id.chooseComboBTN);
        existingComboContainer = (LinearLayout) findViewById(R.id.existingComboLL);
        comboNameText = (TextView) findViewById(R.id.comboNameTV);
        optionsDescriptionContainer = (LinearLayout) findViewById(R.id.optionsDescriptionContainerLL);
        changeComboButton = (BMButton) findViewById(R.id.changeComboBTN);
        editComboButton = (BMButton) findViewById(R.id.editComboBTN);
        saveButton = (BMButton) findViewById(R.id.saveBTN);

        KeyboardUtils.setImportantForAutofill(sizeDescriptionEditText, View.IMPORTANT_FOR_AUTOFILL_NO);
        KeyboardUtils.setImportantForAutofill(priceEditText, View.IMPORTANT_FOR_AUTOFILL_NO);

        // check menu item id
        menuItemId = getIntent().getLongExtra("MenuItemSizeActivity_MenuItemID", -1);
        // A missing extra reads as -1, so a launch without a valid item id closes right away.
        if(menuItemId <= 0)
        {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        // check edit size
        editedSizeId = getIntent().getLongExtra("MenuItemSizeActivity_EditedMenuItemSizeID", -1);
        setActionBarTitle(getLocalizedString(editedSizeId > 0 ? R.string.edit_item_price : R.string.add_item_price));

        Theme.applyMediumTypeface(sizeDescriptionHeader);
        sizeDescriptionHeader.setTextColor(Theme.getStrokeColor());
        Theme.applyMediumTypeface(priceHeader);
        priceHeader.setTextColor(Theme.getStrokeColor());

        priceEditText.setKeyListener(new DecimalKeyListener(priceEditText, 3, 2));

        // handle save
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSize();
            }
        });

        // load item size to edit
        MenuItemSize menuItemSize = null;
        // The size is looked up only in edit mode. If it is not found, the form falls into the
        // reset branch below, but editedSizeId stays positive, so saving still sends an edit for
        // that id.
        if(editedSizeId > 0)
        {
            try {
                menuItemSize = App.getInstance().account.getMenu().getMenuItemSize(editedSizeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(menuItemSize != null)
        {
            // update UI
            sizeDescriptionEditText.setText(menuItemSize.getName());
            priceEditText.setText(CurrencyUtils.formatAmount(menuItemSize.getPrice()));
            // The stored size's template is only the starting value; saved state below can
            // override it.
            comboTemplateId = menuItemSize.getTemplateID();
        }
        else
        {
            // reset UI
            sizeDescriptionEditText.setText("");
            priceEditText.setText("");
            comboTemplateId = -1;
        }
        // After recreation, the saved template id takes priority over the stored size's, so a
        // combo picked but not yet saved is kept.
        if(savedInstanceState != null && savedInstanceState.containsKey("MenuItemSizeActivity_ComboTemplateID"))
        {
            comboTemplateId = savedInstanceState.getLong("MenuItemSizeActivity_ComboTemplateID", -1);
        }

        // set focus to size text box
        sizeDescriptionEditText.requestFocus();
        // Puts the cursor at the end of any description that was filled in.
        sizeDescriptionEditText.setSelection(sizeDescriptionEditText.length());

        GradientDrawable comboBackground = new GradientDrawable();

        // The 1-unit border width is scaled by screen density before it is applied.
        comboBackground.setStroke(DeviceInfo.scaleByDensity(1), Theme.getStrokeColor());
        comboBackground.setCornerRadius(Theme.cornerRadius);
        comboLayout.setBackground(comboBackground);

        Theme.applyMediumTypeface(comboHeader);
        comboHeader.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(noComboText);
        noComboText.setTextColor(Theme.getStoneColor());
        chooseComboButton.setSecondaryButtonMode(Color.WHITE, Theme.getPrimaryColor());
        chooseComboButton.setIconWithAutoTint(R.drawable.list_18);
        chooseComboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComboSelection();
            }
        });

        Theme.applyMediumTypeface(comboNameText);
        comboNameText.setTextColor(Theme.getStrokeColor());
        changeComboButton.setSecondaryButtonMode(Color.WHITE, Theme.getPrimaryColor());
        changeComboButton.setIconWithAutoTint(R.drawable.list_18);
        changeComboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComboSelection();
            }
        });
        editComboButton.setSecondaryButtonMode(Color.WHITE, Theme.getPrimaryColor());
        editComboButton.setIconWithAutoTint(R.drawable.edit_18);
        editComboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComboDetails();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the combo choice under the key that onCreate reads back after recreation.
        outState.putLong("MenuItemSizeActivity_ComboTemplateID", comboTemplateId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the combo panel on every resume, including on return from combo selection or
        // combo details.
        refreshComboView();
    }
}
