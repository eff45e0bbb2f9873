/*
 * Displays the amount due and the billed period of the current business's unpaid bill, both taken
 * from a SessionInfo. setBusinessEntity is the only update path. It returns early for a null
 * session or a session without a restaurant, which leaves the earlier text on screen.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import java.math.BigDecimal;
import java.util.Locale;

import app.style2.Theme;

import app.util.CurrencyUtils;

import app.marketing.Payment;

import app.checkout.SessionInfo;

public class CurrentPaymentHeaderView extends LinearLayout {
	private static final String TAG = CurrentPaymentHeaderView.class.getSimpleName();
	private TextView amountDueHeaderText;
	private TextView amountDueValueText;
	private TextView billedMonthsHeaderText;
	private TextView billedMonthsValueText;
	
	public CurrentPaymentHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.current_payment_header_view, this);

		amountDueHeaderText = (TextView) findViewById(R.id.amountDueHeaderTV);
		amountDueValueText = (TextView) findViewById(R.id.amountDueValueTV);
		billedMonthsHeaderText = (TextView) findViewById(R.id.billedMonthsHeaderTV);
		billedMonthsValueText = (TextView) findViewById(R.id.billedMonthsValueTV);

		Theme.applyMediumTypeface(amountDueHeaderText);
		amountDueHeaderText.setTextColor(Theme.getStrokeColor());
		Theme.applyRegularTypeface(amountDueValueText);
		amountDueValueText.setTextColor(Theme.getRedColor());
		Theme.applyMediumTypeface(billedMonthsHeaderText);
		billedMonthsHeaderText.setTextColor(Theme.getStrokeColor());
		Theme.applyRegularTypeface(billedMonthsValueText);
		billedMonthsValueText.setTextColor(Theme.getTaupeColor());
	}
	
	public void setBusinessEntity(SessionInfo sessionInfo) {
		if(sessionInfo == null) {
			return;
		}
		
		try {
			// If the session info currently loaded does not have a business entity, do not load, but do not error either.
			if(sessionInfo.getRestaurant() == null) {
				return;
			}
			
			Payment unpaidBill = sessionInfo.getUnpaidBill();
			// With no unpaid bill, the amount shows as zero and the period as "-".
			BigDecimal totalDue = BigDecimal.ZERO;
			if(unpaidBill != null) {
				totalDue = unpaidBill.getTotal();
			}
			// Orderable sessions format the total through the USD formatter. All others use the
			// formatter that adds a currency symbol.
			String totalDueFormatted = sessionInfo.isOrderable() ? CurrencyUtils.formatCurrencyUsd(totalDue) : CurrencyUtils.formatCurrencyWithSymbol(totalDue);
			
			amountDueValueText.setText(totalDueFormatted);
			if(unpaidBill != null) {
				// The period reads "start - end", using each date's own string form.
				billedMonthsValueText.setText(String.format(Locale.US, "%s - %s", unpaidBill.getStartDate(), unpaidBill.getEndDate()));
			} else {
				billedMonthsValueText.setText("-");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
