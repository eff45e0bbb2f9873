/*
 * A SwitchRadioView variant that supplies radio-button on and off drawables for the checked and
 * unchecked states, leaving all other behavior to the base class.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galtadex.owner.R;

public class RadioView extends SwitchRadioView {
    public RadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCheckedIconRes() {
        return R.drawable.radiobutton_on;
    }

    @Override
    protected int getUncheckedIconRes() {
        return R.drawable.radiobutton_off;
    }
}
