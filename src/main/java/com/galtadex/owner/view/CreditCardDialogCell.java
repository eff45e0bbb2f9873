/*
 * A single-line cell for a card-picker dialog that shows either a masked card number or a fixed
 * "manage your credit cards" label in one themed text view. The constructor inflates and styles
 * the cell once, and callers then choose its content with one of the two setters; whichever setter
 * ran last decides the text.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.UserCreditCard;

import app.style2.Theme;

import app.util.CardUtils;
import app.util.StringUtils;

public class CreditCardDialogCell extends LinearLayout {
	private static final String TAG = CreditCardDialogCell.class.getSimpleName();
	private ViewGroup rootView;
	private TextView redactedNumberText;
	
	public CreditCardDialogCell(Context context) {
		super(context);
		inflate(context, R.layout.credit_card_dialog_cell, this);
		
		rootView = (ViewGroup) findViewById(R.id.rootVG);
		redactedNumberText = (TextView) findViewById(R.id.redactedCCNumberTV);
		
		rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
		Theme.applyRegularTypeface(redactedNumberText);
		redactedNumberText.setTextColor(Theme.getStrokeColor());
	}
	
	public void setManageCreditCardsCell(Context context) {
		try {
			redactedNumberText.setText(StringUtils.getStringResource(context, R.string.manage_your_credit_cards));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setUserCreditCard(Context context, UserCreditCard creditCard) {
		try {
			// The number is masked by CardUtils before it is shown. A null card or a failure while
			// masking is caught and printed, and the previous text stays in place.
			redactedNumberText.setText(CardUtils.maskCardNumber(context, creditCard.getNumber()));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
