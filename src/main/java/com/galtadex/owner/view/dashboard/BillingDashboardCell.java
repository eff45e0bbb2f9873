/*
 * Shows the billing tile on the dashboard: a header, an optional amount-due line and an optional
 * pair of buttons, chosen at bind time from cart state read through CartStateUtils. The holder's
 * create wires a whole-cell click and the left and right button clicks to a
 * BillingDashboardListener. bind stores the tile before rendering so that every callback reports
 * it. The right button's action is decided again at click time from the same cart-state checks, so
 * it matches the rendered title only while that state is unchanged.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style.BillingTile;
import app.style.DashboardEntry;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.CartStateUtils;
import app.util.CurrencyUtils;
import app.util.StringUtils;

public class BillingDashboardCell extends LinearLayout
{
    private static final String TAG = BillingDashboardCell.class.getSimpleName();

    private DashboardCellHeaderView header;
    private TextView amountDueView;
    private DashboardCellDoubleButton doubleButton;

    public BillingDashboardCell(Context context)
    {
        super(context);

        inflate(context,R.layout.billing_dashboard_cell,this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        header = findViewById(R.id.dcHeader);
        amountDueView = findViewById(R.id.amountDueTV);
        doubleButton = findViewById(R.id.doubleButton);
    }

    /**
     * Three cases are checked in order. If advance ordering is allowed, the cell shows the amount
     * due with View and Pay buttons. Otherwise, if reorder is allowed, it hides the amount and
     * shows View and Set up. Otherwise it hides both. When both flags hold, advance ordering wins.
     */
    public void setBillingDashboardItem(BillingTile item)
    {
        try
        {
            header.bind(item);

            if(CartStateUtils.isAdvanceOrderAllowed())
            {
                amountDueView.setVisibility(View.VISIBLE);
                doubleButton.setVisibility(View.VISIBLE);

                doubleButton.setButtonTitles(StringUtils.getStringResource(getContext(),R.string.dashboard_billing_view),StringUtils.getStringResource(getContext(),R.string.dashboard_billing_pay));

                // The formatted total is kept as its own string so it can be located within the
                // full label below and recolored.
                String cartTotal = CurrencyUtils.formatCurrencyWithSymbol(CartStateUtils.getCartTotal());

                // The whole label, as in "<amount due label>: <total>", starts in dark gray, and
                // then only the total substring is recolored red. This String.format call uses the
                // default locale.
                SpannableString amountDueText = StringUtils.createStyledText(String.format("%s: %s",StringUtils.getStringResource(getContext(),R.string.dashboard_billing_amount_due),cartTotal),Theme.getRegularTypeface(),DashboardEntry.COLOR_DARK_GRAY);
                StringUtils.applyTextAppearance(amountDueText,cartTotal,Theme.getRegularTypeface(),Theme.getRedColor());

                amountDueView.setText(amountDueText);
            }
            else if(CartStateUtils.isReorderAllowed())
            {
                // Visibility is set explicitly in every branch because a recycled cell may still
                // show the views from a previous bind.
                amountDueView.setVisibility(View.GONE);
                doubleButton.setVisibility(View.VISIBLE);

                doubleButton.setButtonTitles(StringUtils.getStringResource(getContext(),R.string.dashboard_billing_view),StringUtils.getStringResource(getContext(),R.string.dashboard_billing_set_up));
            }
            else
            {
                amountDueView.setVisibility(View.GONE);
                doubleButton.setVisibility(View.GONE);
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class BillingDashboardHolder extends RecyclerView.ViewHolder
    {
        private BillingDashboardCell cell;
        private BillingTile item;

        private BillingDashboardHolder(View itemView)
        {
            super(itemView);

            cell = (BillingDashboardCell) itemView;
        }

        public static BillingDashboardHolder create(Context context,BillingDashboardListener listener)
        {
            final BillingDashboardHolder holder = new BillingDashboardHolder(new BillingDashboardCell(context));

            holder.cell.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener != null)
                    {
                        // holder.item is read when the click happens, so it reflects the most
                        // recent bind, or is null if bind has not run yet.
                        listener.onCellClick(holder.item);
                    }
                }
            });

            holder.cell.doubleButton.setOnDashboardCellDoubleButtonClickListener(new DashboardCellDoubleButton.OnDoubleButtonClickListener()
            {
                @Override
                public void onLeftClick()
                {
                    if(listener != null)
                    {
                        listener.onViewClick(holder.item);
                    }
                }

                @Override
                public void onRightClick()
                {
                    if(listener != null)
                    {
                        // Cart state is checked again at click time. If neither flag holds, the
                        // right-button click does nothing.
                        if(CartStateUtils.isAdvanceOrderAllowed())
                        {
                            listener.onPayClick(holder.item);
                        }
                        else if(CartStateUtils.isReorderAllowed())
                        {
                            listener.onSetUpClick(holder.item);
                        }
                    }
                }
            });

            return holder;
        }

        public void bind(BillingTile item)
        {
            // The item is stored first so that the click callbacks wired in create report this
            // tile.
            this.item = item;
            cell.setBillingDashboardItem(item);
        }
    }

    public interface BillingDashboardListener
    {
        void onCellClick(BillingTile item);
        void onViewClick(BillingTile item);
        void onPayClick(BillingTile item);
        void onSetUpClick(BillingTile item);
    }
}
