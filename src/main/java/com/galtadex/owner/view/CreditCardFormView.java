/*
 * A card-entry form with six text fields: card number, expiry, CVV, holder name, billing postal
 * code and address number. FormMode decides which fields are visible and which are enabled. The
 * constructor sets autofill hints, headers, focus order and input limits, and adds one text
 * watcher per field that forwards every edit to the single registered
 * CreditCardFormUpdateListener. It then starts the form in NEW_CARD mode. Callers fill fields
 * through the setters and switch modes with setFormMode. The keyboard Done listener should be
 * attached after the mode is set, because setOnKeyboardActionDoneListener picks its target field
 * from the enabled state at the moment it is called.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtadex.owner.R;

import app.util.KeyboardUtils;
import app.util.StringUtils;

import listener.EditorActionListener;
import app.text.SimpleTextWatcher;

public class CreditCardFormView extends LinearLayout {
	private static final String TAG = CreditCardFormView.class.getSimpleName();
	/**
	 * Null until setCreditCardFormUpdateListener runs. Every watcher checks for null, so edits
	 * made before registration are dropped. Text set through the setters below is forwarded
	 * exactly like typed text.
	 */
	private CreditCardFormUpdateListener formUpdateListener;
	private BMEditTextWithHeader ccNumberHeaderField;
	private BMEditText ccNumberEditText;
	private LinearLayout expiresAndCvvLayout;
	private BMEditText expiresEditText;
	private BMEditText cvvEditText;
	private BMEditText holderEditText;
	private BMEditText billingZipcodeEditText;
	private BMEditText addressNumberEditText;
	
	/**
	 * ADD_CARD and EDIT_CARD take the same branch in setFormMode and differ only in whether the
	 * card number stays editable.
	 */
	public enum FormMode {
		SAVED_CARD, NEW_CARD, ADD_CARD, EDIT_CARD
	}

	public CreditCardFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.credit_card_form_view, this);

		ccNumberHeaderField = (BMEditTextWithHeader) findViewById(R.id.ccNumberETH);
		BMEditTextWithHeader expiresHeaderField = (BMEditTextWithHeader) findViewById(R.id.expiresETH);
		BMEditTextWithHeader cvvHeaderField = (BMEditTextWithHeader) findViewById(R.id.cvvETH);
		BMEditTextWithHeader holderHeaderField = (BMEditTextWithHeader) findViewById(R.id.holderETH);
		BMEditTextWithHeader billingZipcodeHeaderField = (BMEditTextWithHeader) findViewById(R.id.billingZipcodeETH);
		BMEditTextWithHeader addressNOHeaderField = (BMEditTextWithHeader) findViewById(R.id.addressNumberETH);
		// Only the inner EditTexts and the card-number header are kept as fields. The other header
		// wrappers are needed only for setup here, while the card-number header's visibility
		// changes later with the mode.
		ccNumberEditText = ccNumberHeaderField.getEditText();
		expiresAndCvvLayout = (LinearLayout) findViewById(R.id.expiresAndCvvLayout);
		expiresEditText = expiresHeaderField.getEditText();
		cvvEditText = cvvHeaderField.getEditText();
		holderEditText = holderHeaderField.getEditText();
		billingZipcodeEditText = billingZipcodeHeaderField.getEditText();
		addressNumberEditText = addressNOHeaderField.getEditText();
		
		// The card number, holder and postal code opt into autofill with matching hints. Expiry,
		// CVV and address number opt out.
		KeyboardUtils.setImportantForAutofill(ccNumberEditText, View.IMPORTANT_FOR_AUTOFILL_YES);
		KeyboardUtils.setAutofillHints(ccNumberEditText, "creditCardNumber");
		KeyboardUtils.setImportantForAutofill(expiresEditText, View.IMPORTANT_FOR_AUTOFILL_NO);
		KeyboardUtils.setImportantForAutofill(cvvEditText, View.IMPORTANT_FOR_AUTOFILL_NO);
		KeyboardUtils.setImportantForAutofill(holderEditText, View.IMPORTANT_FOR_AUTOFILL_YES);
		KeyboardUtils.setAutofillHints(holderEditText, "name");
		KeyboardUtils.setImportantForAutofill(billingZipcodeEditText, View.IMPORTANT_FOR_AUTOFILL_YES);
		KeyboardUtils.setAutofillHints(billingZipcodeEditText, "postalCode");
		KeyboardUtils.setImportantForAutofill(addressNumberEditText, View.IMPORTANT_FOR_AUTOFILL_NO);

		// The " *" suffix on every header marks all six fields as required.
		ccNumberHeaderField.setHeader(StringUtils.getStringResource(getContext(), R.string.card_number) + " *");
		expiresHeaderField.setHeader(StringUtils.getStringResource(getContext(), R.string.expires_mmyy) + " *");
		cvvHeaderField.setHeader(StringUtils.getStringResource(getContext(), R.string.cvv_code) + " *");
		holderHeaderField.setHeader(StringUtils.getStringResource(getContext(), R.string.card_holder) + " *");
		billingZipcodeHeaderField.setHeader(StringUtils.getStringResource(getContext(), R.string.billing_zip_code) + " *");
		addressNOHeaderField.setHeader(StringUtils.getStringResource(getContext(), R.string.billing_address_no) + " *");

		// Focus targets are the ids of the header wrapper views. CVV and address number get no
		// explicit next focus. In ADD_CARD and EDIT_CARD, setFormMode points the card number at
		// the holder instead, because expiry and CVV are hidden.
		ccNumberEditText.setNextFocusDownId(R.id.expiresETH);
		ccNumberEditText.setNextFocusRightId(R.id.expiresETH);
		expiresEditText.setNextFocusDownId(R.id.cvvETH);
		expiresEditText.setNextFocusRightId(R.id.cvvETH);
		holderEditText.setNextFocusDownId(R.id.billingZipcodeETH);
		holderEditText.setNextFocusRightId(R.id.billingZipcodeETH);
		billingZipcodeEditText.setNextFocusDownId(R.id.addressNumberETH);
		billingZipcodeEditText.setNextFocusRightId(R.id.addressNumberETH);
		
		ccNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		expiresEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Expiry is capped at four digits, one two-digit pair for the month and one for the year
		// with no separator. CVV is also capped at four digits. The postal code allows up to seven
		// characters and is typed in capitals.
		expiresEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		cvvEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		cvvEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		billingZipcodeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		billingZipcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
		
		// Each watcher passes the field's whole current text, not the change alone, to its own
		// callback.
		ccNumberEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			protected void onTextChanged(String s) {
				if(formUpdateListener != null) {
					formUpdateListener.onCCNumberChanged(s);
				}
			}
		});
		expiresEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			protected void onTextChanged(String s) {
				if(formUpdateListener != null) {
					formUpdateListener.onExpiresChanged(s);
				}
			}
		});
		cvvEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			protected void onTextChanged(String s) {
				if(formUpdateListener != null) {
					formUpdateListener.onCVVChanged(s);
				}
			}
		});
		holderEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			protected void onTextChanged(String s) {
				if(formUpdateListener != null) {
					formUpdateListener.onHolderChanged(s);
				}
			}
		});
		billingZipcodeEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			protected void onTextChanged(String s) {
				if(formUpdateListener != null) {
					formUpdateListener.onBillingZipcodeChanged(s);
				}
			}
		});
		addressNumberEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			protected void onTextChanged(String s) {
				if(formUpdateListener != null) {
					formUpdateListener.onAddressNumberChanged(s);
				}
			}
		});
		
		setFormMode(FormMode.NEW_CARD);
	}

	/**
	 * Requests focus, then places the caret after the last character so new typing appends. For a
	 * 16-character number the selection goes to index 16. Failures are printed, not thrown.
	 */
	private static void focusAndMoveCursorToEnd(EditText editText) {
		try {
			editText.requestFocus();
			editText.setSelection(editText.getText().length());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void focusBillingZipcode() {
		focusAndMoveCursorToEnd(billingZipcodeEditText);
	}
	
	public void focusCCNumber() {
		focusAndMoveCursorToEnd(ccNumberEditText);
	}

	public void focusCVV() {
		focusAndMoveCursorToEnd(cvvEditText);
	}

	public void setAddressNumber(String val) {
		addressNumberEditText.setText(val);
	}
	
	public void setBillingZipcode(String val) {
		billingZipcodeEditText.setText(val);
	}
	
	public void setCCNumber(String val) {
		ccNumberEditText.setText(val);
	}

	public void setCVV(String val) {
		cvvEditText.setText(val);
	}
	
	public void setCreditCardFormUpdateListener(CreditCardFormUpdateListener listener) {
		formUpdateListener = listener;
	}

	public void setExpires(String val) {
		expiresEditText.setText(val);
	}

	/**
	 * Every branch sets visibility and enabled state explicitly for each field, so the result does
	 * not depend on the previous mode. ADD_CARD leaves the number editable, EDIT_CARD shows it
	 * read-only, and both hide and disable the expiry and CVV row. SAVED_CARD hides the number
	 * header and enables only expiry and CVV. NEW_CARD shows and enables everything.
	 */
	public void setFormMode(FormMode formMode) {
		if(formMode == FormMode.ADD_CARD || formMode == FormMode.EDIT_CARD) {
			ccNumberHeaderField.setVisibility(View.VISIBLE);
			ccNumberEditText.setEnabled(formMode == FormMode.ADD_CARD);
			ccNumberEditText.setNextFocusDownId(R.id.holderETH);
			ccNumberEditText.setNextFocusRightId(R.id.holderETH);
			expiresAndCvvLayout.setVisibility(View.GONE);
			expiresEditText.setEnabled(false);
			cvvEditText.setEnabled(false);
			holderEditText.setEnabled(true);
			billingZipcodeEditText .setEnabled(true);
			addressNumberEditText.setEnabled(true);
		} else if(formMode == FormMode.SAVED_CARD){
			ccNumberHeaderField.setVisibility(View.GONE);
			ccNumberEditText.setEnabled(false);
			expiresAndCvvLayout.setVisibility(View.VISIBLE);
			expiresEditText.setEnabled(true);
			cvvEditText.setEnabled(true);
			holderEditText.setEnabled(false);
			billingZipcodeEditText .setEnabled(false);
			addressNumberEditText.setEnabled(false);
		} else if(formMode == FormMode.NEW_CARD) {
			ccNumberHeaderField.setVisibility(View.VISIBLE);
			ccNumberEditText.setEnabled(true);
			expiresAndCvvLayout.setVisibility(View.VISIBLE);
			expiresEditText.setEnabled(true);
			cvvEditText.setEnabled(true);
			holderEditText.setEnabled(true);
			billingZipcodeEditText .setEnabled(true);
			addressNumberEditText.setEnabled(true);
		}
	}

	public void setHolder(String val) {
		holderEditText.setText(val);
	}
	
	/**
	 * Chooses the last editable field. That is the address number in NEW_CARD, ADD_CARD and
	 * EDIT_CARD, or the CVV in SAVED_CARD. The choice is made at call time, so a later setFormMode
	 * does not move the listener.
	 */
	public void setOnKeyboardActionDoneListener(EditorActionListener listener) {
		if(addressNumberEditText.isEnabled()) {
			addressNumberEditText.setOnEditorActionListener(listener);
		} else {
			cvvEditText.setOnEditorActionListener(listener);
		}
	}

	/**
	 * Each callback receives the full text of one field after every change to that field.
	 */
	public interface CreditCardFormUpdateListener {
		void onAddressNumberChanged(String s);
		void onBillingZipcodeChanged(String s);
		void onCCNumberChanged(String s);
		void onCVVChanged(String s);
		void onExpiresChanged(String s);
		void onHolderChanged(String s);
	}
}
