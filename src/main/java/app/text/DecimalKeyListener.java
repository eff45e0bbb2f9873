package app.text;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Digits and one decimal point, with at most maxIntegerDigits before the point and
 * maxFractionDigits after it ("123.45" for 3 and 2). Input that would break the limits is
 * dropped. The listener is also added to the field's input filters, so text from any keyboard is
 * held to the same limits.
 */
public class DecimalKeyListener extends DigitsKeyListener {

    private final String pattern;

    @SuppressWarnings("deprecation")
    public DecimalKeyListener(EditText editText, int maxIntegerDigits, int maxFractionDigits) {
        super(false, true);
        pattern = "[0-9]{0," + maxIntegerDigits + "}(\\.[0-9]{0," + maxFractionDigits + "})?";

        InputFilter[] filters = editText.getFilters();
        InputFilter[] withThis = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withThis, 0, filters.length);
        withThis[filters.length] = this;
        editText.setFilters(withThis);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        CharSequence inserted = (filtered != null) ? filtered : source.subSequence(start, end);
        String result = dest.subSequence(0, dstart).toString() + inserted + dest.subSequence(dend, dest.length());
        if (!result.matches(pattern))
            return dest.subSequence(dstart, dend);
        return filtered;
    }
}
