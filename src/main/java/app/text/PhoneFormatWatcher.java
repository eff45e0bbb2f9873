package app.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util.PhoneUtils;

/**
 * Keeps a phone field in the "555 123 4567" form that PhoneUtils.isValidFormattedPhoneNumber
 * expects: anything but digits is dropped, at most 10 digits are kept, and the digits are grouped
 * as they are typed.
 */
public class PhoneFormatWatcher implements TextWatcher {

    private final EditText editText;
    private boolean formatting = false;

    public PhoneFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting)
            return;
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 10)
            digits = digits.substring(0, 10);
        // groupDigits ends "555" with a separator; it is trimmed so a backspace can remove it.
        String formatted = PhoneUtils.groupDigits(digits).trim();
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            editText.setSelection(s.length());
        }
    }
}
