/*
 * A text field that reports a released back key to a listener before the input method handles it,
 * for example while the soft keyboard is open.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextWithBackListener extends EditText {
	private static final String TAG = EditTextWithBackListener.class.getSimpleName();
	private OnBackClickListener backListener;
	
	public EditTextWithBackListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only ACTION_UP counts, so one back press fires the listener once rather than on both
		// down and up. The event still goes to super afterwards, so the listener cannot consume
		// it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if(backListener != null) {
				backListener.onBack();
			}
		}

		return super.onKeyPreIme(keyCode, event);
	}
	
	public void setOnBackClickListener(OnBackClickListener listener) {
		backListener = listener;
	}
	
	public interface OnBackClickListener {
		void onBack();
	}
}
