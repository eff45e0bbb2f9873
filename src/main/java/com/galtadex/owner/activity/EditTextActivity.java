/*
 * A general one-line text editor that returns its result to the screen that started it. The caller
 * packs a title, an input mode and the starting text into a Serializable EditTextConfig and passes
 * it as the "Helper" extra. onCreate sets the keyboard type and filters from the mode. On save, a
 * non-empty value is checked against that mode's format. A passing value comes back trimmed under
 * "OutText" with RESULT_OK, and an invalid one gets an alert while the screen stays open.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import app.util.KeyboardUtils;
import app.util.PhoneUtils;
import app.util.StringUtils;
import app.text.PhoneFormatWatcher;

import java.io.Serializable;

public class EditTextActivity extends BaseActivity {

    private BMEditText editText;
    private BMButton saveButton;
    private EditTextConfig config;

    /**
     * Travels inside the Intent, so it must stay Serializable along with every field it holds, the
     * enum included. A null starting text is stored as "", so the screen never sets null text in
     * the box.
     */
    public static class EditTextConfig implements Serializable {
        private String pageTitle;
        private EditTextMode mode;
        private String text;

        public EditTextConfig(String pageTitle, EditTextMode mode, String text) {
            this.pageTitle = pageTitle;
            this.mode = mode;
            this.text = text == null ? "" : text;
        }
    }

    /**
     * Each of the four values has its own branch in onCreate and its own check on save, except
     * SINGLE_LINE_TEXT, which has no format check.
     */
    public enum EditTextMode {
        SINGLE_LINE_TEXT, PHONE_NUMBER, EMAIL, IP_ADDRESS
    }

    public static void start(BaseActivity baseActivity, EditTextConfig config, int requestCode) {
        try {
            Intent intent = new Intent(baseActivity, EditTextActivity.class);
            intent.putExtra("Helper", config);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // CLEAR_TOP with SINGLE_TOP brings forward an instance of this screen already in the
            // task instead of opening a second one.
            baseActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        editText = (BMEditText) findViewById(R.id.editText);
        saveButton = (BMButton) findViewById(R.id.saveBTN);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            config = (EditTextConfig) bundle.getSerializable("Helper");

        // A missing bundle or extra leaves config null, so the screen shows an error toast and
        // closes before any field is read.
        if (config == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(config.pageTitle);
        KeyboardUtils.setImportantForAutofill(editText, 2);

        // Each branch forces a single line and picks an input type. The final else is reached only
        // when mode is null, since every enum value has its own branch.
        if (config.mode == EditTextMode.SINGLE_LINE_TEXT) {
            editText.setLines(1);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        } else if (config.mode == EditTextMode.PHONE_NUMBER) {
            editText.setLines(1);
            editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
            // Caps the phone field at 12 characters. The cap applies to the field's actual text,
            // including anything PhoneFormatWatcher writes into it.
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
            editText.addTextChangedListener(new PhoneFormatWatcher(editText));
        } else if (config.mode == EditTextMode.EMAIL) {
            editText.setLines(1);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (config.mode == EditTextMode.IP_ADDRESS) {
            editText.setLines(1);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        // The starting text is shown with the cursor at its end, and the field takes focus so
        // typing can begin right away.
        editText.setText(config.text);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Validation is skipped for an empty field, so every mode can return "" to
                    // clear a value. The phone and email checks test the untrimmed text, while the
                    // IP check trims first.
                    if (config.mode == EditTextMode.PHONE_NUMBER && editText.getText().toString().length() > 0 && !PhoneUtils.isValidFormattedPhoneNumber(editText.getText().toString())) {
                        showAlert(StringUtils.getStringResource(EditTextActivity.this, R.string.invalid_phone_number_message), null);
                        return;
                    }
                    if (config.mode == EditTextMode.EMAIL && editText.getText().toString().length() > 0 && !StringUtils.isValidEmail(editText.getText().toString())) {
                        showAlert(StringUtils.getStringResource(EditTextActivity.this, R.string.invalid_email_message), null);
                        return;
                    }
                    if (config.mode == EditTextMode.IP_ADDRESS && editText.getText().toString().length() > 0 && !StringUtils.isValidIpAddress(editText.getText().toString().trim())) {
                        showAlert(StringUtils.getStringResource(EditTextActivity.this, R.string.invalid_ip_address), null);
                        return;
                    }
                    Intent intent = new Intent();
                    // The returned text is always trimmed, whatever the mode.
                    intent.putExtra("OutText", editText.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
