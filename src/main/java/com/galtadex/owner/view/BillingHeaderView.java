/*
 * Billing header that shows either an amount-due row with a pay button or a void-check row,
 * depending on cart state, and forwards button taps through BillingHeaderClickListener. The
 * constructor only inflates, styles and wires the two buttons; callers call updateAmountDue to
 * fill and switch the rows.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.math.BigDecimal;

import app.style2.Theme;

import app.util.CartStateUtils;
import app.util.CurrencyUtils;
import app.util.StringUtils;

public class BillingHeaderView extends LinearLayout
{
    private static final String TAG = BillingHeaderView.class.getSimpleName();


    public interface BillingHeaderClickListener
    {
        void onPayClicked();

        void onVoidCheckClicked();
    }


    private BillingHeaderClickListener listener;

    private LinearLayout amountDueLayout;

    private TextView amountDueView;

    private BMButton payButton;

    private LinearLayout voidCheckLayout;

    private BMButton voidCheckButton;


    public BillingHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.billing_header_view, this);
        this.amountDueLayout = (LinearLayout) findViewById(R.id.amountDueLayout);
        this.amountDueView = (TextView) findViewById(R.id.amountDueTV);
        this.payButton = (BMButton) findViewById(R.id.payBTN);
        this.voidCheckLayout = (LinearLayout) findViewById(R.id.voidCheckLayout);
        this.voidCheckButton = (BMButton) findViewById(R.id.voidCheckBTN);
        Theme.applyRegularTypeface(this.amountDueView);
        this.amountDueView.setTextColor(Theme.getStrokeColor());
        // Both handlers read the listener field at click time, so setBillingHeaderClickListener
        // can be called after construction or can swap the listener. A tap with no listener does
        // nothing.
        this.payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onPayClicked();
            }
        });
        this.voidCheckButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onVoidCheckClicked();
            }
        });;
    }


    /**
     * Three exclusive cases, checked in this order: if advance orders are allowed, only the
     * amount-due row shows; otherwise, if reorders are allowed, only the void-check row shows;
     * otherwise both rows are hidden. Because advance orders are checked first, they win when both
     * are allowed. Exceptions are printed and leave the views as they were.
     */
    public void updateAmountDue()
    {
        try {
            if (CartStateUtils.isAdvanceOrderAllowed()) {
                this.amountDueLayout.setVisibility(VISIBLE);
                this.voidCheckLayout.setVisibility(GONE);
                if (App.getInstance().account.getUnpaidBill() != null) {
                    BigDecimal checkTotalDue = App.getInstance().account.getUnpaidBill().getTotal();
                    String amountDueStr;
                    // Orderable accounts format the total with the USD formatter and others with
                    // the symbol formatter. The result is then prefixed with the amount-due header
                    // string and ": ".
                    if (App.getInstance().account.isOrderable())
                        amountDueStr = CurrencyUtils.formatCurrencyUsd(checkTotalDue);
                    else
                        amountDueStr = CurrencyUtils.formatCurrencyWithSymbol(checkTotalDue);
                    amountDueStr = StringUtils.getStringResource(getContext(), R.string.amount_due_header) + ": " + amountDueStr;
                    this.amountDueView.setText(amountDueStr);
                }
                else {
                    // With no unpaid bill the row stays visible and shows the no-amount-due text.
                    this.amountDueView.setText(StringUtils.getStringResource(getContext(), R.string.no_amount_due));
                }
            }
            else if (CartStateUtils.isReorderAllowed()) {
                this.amountDueLayout.setVisibility(GONE);
                this.voidCheckLayout.setVisibility(VISIBLE);
            }
            else {
                this.amountDueLayout.setVisibility(GONE);
                this.voidCheckLayout.setVisibility(GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setBillingHeaderClickListener(BillingHeaderClickListener listener)
    {
        this.listener = listener;
    }


}
