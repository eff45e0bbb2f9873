/*
 * Checkbox variant of SwitchRadioView that returns the checkbox on and off drawables, which the
 * base class tints red in setChecked.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galtadex.owner.R;

public class SwitchView extends SwitchRadioView {
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCheckedIconRes() {
        return R.drawable.checkbox_on;
    }

    @Override
    protected int getUncheckedIconRes() {
        return R.drawable.checkbox_off;
    }
}
