package app.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands the field's whole text to one hook after every change.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s.toString());
    }

    protected abstract void onTextChanged(String text);
}
