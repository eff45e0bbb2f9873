/*
 * Row view and RecyclerView holder for a bank account summary. create builds the cell and wires
 * its click once, and bind stores the summary and pushes it into the views. A click reports the
 * last bound summary through BankAccountClickListener. The cell shows the masked account number
 * and the add date formatted as a medium date; the date header is only styled here.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DateUtils;

import app.marketing.BankAccountSummary;

public class BankAccountCell extends LinearLayout
{
    private static final String TAG = BankAccountCell.class.getSimpleName();


    public interface BankAccountClickListener
    {
        void onBankAccountSelected(BankAccountSummary bankAccount);
    }


    public static class BankAccountViewHolder extends RecyclerView.ViewHolder
    {
        private BankAccountCell cell;

        /**
         * Last summary passed to bind, read at click time so a recycled cell reports its current
         * row. It is null until bind is first called.
         */
        private BankAccountSummary bankAccount;


        private BankAccountViewHolder(View view)
        {
            super(view);
            this.cell = (BankAccountCell) view;
        }


        public static BankAccountViewHolder create(Context context, BankAccountClickListener listener)
        {
            BankAccountCell cell = new BankAccountCell(context);
            final BankAccountViewHolder viewHolder = new BankAccountViewHolder(cell);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener the click is ignored.
                    if (listener != null)
                        listener.onBankAccountSelected(viewHolder.bankAccount);
                }
            });
            return viewHolder;
        }


        public void bind(BankAccountSummary bankAccount)
        {
            this.bankAccount = bankAccount;
            this.cell.setBankAccountInfo(bankAccount);
        }


    }


    private TextView descriptionView;

    private TextView addDateHeaderView;

    private TextView addDateValueView;


    public BankAccountCell(Context context)
    {
        super(context);
        inflate(context, R.layout.bank_account_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.descriptionView = (TextView) this.findViewById(R.id.bankAccountDescTV);
        this.addDateHeaderView = (TextView) this.findViewById(R.id.addDateHeaderTV);
        this.addDateValueView = (TextView) this.findViewById(R.id.addDateValueTV);
        Theme.applyRegularTypeface(this.descriptionView);
        this.descriptionView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(this.addDateHeaderView);
        this.addDateHeaderView.setTextColor(Theme.getTaupeColor());
        Theme.applyRegularTypeface(this.addDateValueView);
        this.addDateValueView.setTextColor(Theme.getTaupeColor());
    }


    /**
     * Sets the two texts in order. A null summary or a failing getter or formatter is caught and
     * printed, and any text not yet reached keeps its value from the previous binding.
     */
    public void setBankAccountInfo(BankAccountSummary bankAccount)
    {
        try {
            this.descriptionView.setText(bankAccount.getMaskedAccountNumber());
            this.addDateValueView.setText(DateUtils.formatMediumDate(bankAccount.getAddDateTime()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}
