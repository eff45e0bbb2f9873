/*
 * Builds a list row for managing business accounts and the RecyclerView holder that drives it. The
 * cell inflates its layout at full width and styles a logged-in label, a name and an address, and
 * setBusinessAccount fills them in. Holders come only from create, which sends row taps to
 * onSelect and delete-button taps to onDelete on a listener. bind stores the account those taps
 * report and refreshes the cell. Both handlers read the holder's account at tap time, so a
 * recycled holder reports whatever account was bound last.
 */
package com.galtadex.owner.view.businessaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.BusinessAccount;
import com.galtadex.owner.view.DeleteButton;

import app.style2.Theme;

import app.util.AddressFormatter;

public class BusinessAccountManageCell extends LinearLayout {
    private static final String logTag = BusinessAccountManageCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView loggedInView;
    private TextView businessNameView;
    private TextView addressView;
    private DeleteButton deleteButton;

    public BusinessAccountManageCell(Context context) {
        super(context);

        inflate(context, R.layout.business_account_manage_cell, this);
        // A view built in code has no layout params until a parent assigns them, so this sets full
        // width and content height up front.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootView = (ViewGroup) findViewById(R.id.rootVG);
        loggedInView = (TextView) findViewById(R.id.currentlyLoggedInTV);
        businessNameView = (TextView) findViewById(R.id.businessNameTV);
        addressView = (TextView) findViewById(R.id.shortAddressAndPhoneNumberTV);
        deleteButton = (DeleteButton) findViewById(R.id.deleteBTN);

        Theme.applyMediumTypeface(loggedInView);
        loggedInView.setTextColor(Theme.getRedColor());
        Theme.applyMediumTypeface(businessNameView);
        businessNameView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(addressView);
        addressView.setTextColor(Theme.getTaupeColor());

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
    }

    public void setBusinessAccount(BusinessAccount businessAccount) {
        try {
            // GONE collapses the label, so rows for other accounts leave no empty space for it.
            loggedInView.setVisibility(businessAccount.isCurrentlyLoggedIn() ? VISIBLE : GONE);
            businessNameView.setText(businessAccount.getBusinessName());
            addressView.setText(AddressFormatter.formatBusinessAddress(businessAccount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class BusinessAccountViewHolder extends RecyclerView.ViewHolder {
        private BusinessAccount account;
        private BusinessAccountManageCell cell;

        /**
         * Private so that holders are made only through create, which wires the taps. The view
         * must be a BusinessAccountManageCell or the cast fails.
         */
        private BusinessAccountViewHolder(View view) {
            super(view);

            cell = (BusinessAccountManageCell) view;
        }

        public static BusinessAccountViewHolder create(Context context, final BusinessAccountActionListener listener) {
            final BusinessAccountViewHolder holder = new BusinessAccountViewHolder(new BusinessAccountManageCell(context));
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before bind has run, account is null and that null is passed on. With a null
                    // listener, taps do nothing.
                    if (listener != null) listener.onSelect(holder.account);
                }
            });
            // The private deleteButton field is reachable here because the holder is nested in the
            // cell class, so delete taps get a handler separate from the row's.
            holder.cell.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDelete(holder.account);
                }
            });
            return holder;
        }

        /**
         * Call this for each position shown: it replaces both the account that taps report and the
         * text on screen.
         */
        public void bind(BusinessAccount account) {
            this.account = account;
            this.cell.setBusinessAccount(account);
        }
    }

    public interface BusinessAccountActionListener {
        public void onSelect(BusinessAccount account);

        public void onDelete(BusinessAccount account);
    }
}
