/*
 * Lets the owner change one menu item's description. start opens this screen for a result, with
 * the item id as an extra. onCreate rejects a negative id and fills the box from the menu cached
 * on App. Save shows a confirmation dialog, and only OK sends the text to the server. Only when
 * the request reaches its success callback does the screen set RESULT_OK and close, so the caller
 * is told only about a change that was saved.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import app.data.MenuItem;
import app.net.ErrorHandler;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import com.galtadex.owner.core.BMDialog;

public class EditItemDescriptionActivity extends BaseActivity {

    private BMEditText editText;
    private BMButton saveButton;
    private long menuItemId;

    private void updateDescription(final String description) {
        // Only the success path is overridden here. Failure handling is left to ErrorHandler, and
        // this code calls setResult and finish only on success.
        ApiRequests.editMenuItemDescription(menuItemId, description, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> bmCall) {
                EditItemDescriptionActivity.this.setResult(RESULT_OK);
                EditItemDescriptionActivity.this.finish();
            }
        });
    }

    public static void start(BaseActivity baseActivity, long menuItemId, int requestCode) {
        try {
            Intent intent = new Intent(baseActivity, EditItemDescriptionActivity.class);
            intent.putExtra("MenuItemID", menuItemId);
            // With CLEAR_TOP and SINGLE_TOP, an instance of this screen already in the task is
            // brought forward instead of a second copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSaveClicked() {
        try {
            // The trimmed text goes on even when it is empty, so, unlike the name screen, a blank
            // description can be confirmed and sent. Any exception is only printed.
            String description = editText.getText().toString().trim();
            showConfirmDialog(description);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showConfirmDialog(final String description) {
        showAlert(StringUtils.getStringResource(this, R.string.item_description),
                StringUtils.getStringResource(this, R.string.item_description_confirm_dialog_message),
                StringUtils.getStringResource(this, R.string.button_cancel),
                null,
                StringUtils.getStringResource(this, R.string.button_ok),
                new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        // Runs only for OK. The cancel button gets a null listener, so cancelling
                        // sends nothing.
                        updateDescription(description);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_item_description);
        editText = (BMEditText) findViewById(R.id.editText);
        saveButton = (BMButton) findViewById(R.id.saveBTN);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            menuItemId = bundle.getLong("MenuItemID", -1);

        if (menuItemId < 0) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.item_description));
        KeyboardUtils.setImportantForAutofill(editText, 2);

        try {
            MenuItem menuItem = App.getInstance().account.getMenu().getMenuItem(menuItemId);
            // A null, empty or whitespace-only description leaves the box empty. Otherwise the
            // trimmed text is shown and setSelection puts the cursor at its end.
            if (menuItem.getDescription() != null && menuItem.getDescription().trim().length() > 0) {
                editText.setText(menuItem.getDescription().trim());
                editText.setSelection(editText.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveClicked();
            }
        });
    }
}
