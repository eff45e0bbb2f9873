/*
 * Row for a saved payment card, or for a placeholder card used to add a new one. create wires one
 * click listener that reports the last bound card. bind and bindWithOption store the card and pass
 * it, with the new-card flag, to setBusinessEntityCreditCardInfo, which fills the auto-payment
 * label, the description and the expiration.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.StringUtils;

import app.marketing.BusinessEntityCreditCard;

public class CreditCardCell extends LinearLayout
{
    private static final String TAG = CreditCardCell.class.getSimpleName();


    public interface CreditCardClickListener
    {
        void onCreditCardSelected(BusinessEntityCreditCard creditCard);
    }


    public static class CreditCardViewHolder extends RecyclerView.ViewHolder
    {
        private CreditCardCell cell;

        private BusinessEntityCreditCard creditCard;


        private CreditCardViewHolder(View view)
        {
            super(view);
            this.cell = (CreditCardCell) view;
        }


        public static CreditCardViewHolder create(Context context, CreditCardClickListener listener)
        {
            CreditCardCell cell = new CreditCardCell(context);
            final CreditCardViewHolder viewHolder = new CreditCardViewHolder(cell);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's field at tap time, so a recycled row reports its current
                    // card. A tap with no listener is ignored.
                    if (listener != null)
                        listener.onCreditCardSelected(viewHolder.creditCard);
                }
            });
            return viewHolder;
        }


        public void bind(BusinessEntityCreditCard creditCard)
        {
            // Same as bindWithOption with the flag set to false, so a default card shows its
            // auto-payment label.
            bindWithOption(creditCard, false);
        }


        public void bindWithOption(BusinessEntityCreditCard creditCard, boolean whetherOfferNewCcOption)
        {
            this.creditCard = creditCard;
            this.cell.setBusinessEntityCreditCardInfo(creditCard, whetherOfferNewCcOption);
        }


    }


    private TextView autoPaymentView;

    private TextView descriptionView;

    private TextView expirationView;


    public CreditCardCell(Context context)
    {
        super(context);
        inflate(context, R.layout.credit_card_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.autoPaymentView = (TextView) this.findViewById(R.id.enabledForAutomaticPaymentTV);
        this.descriptionView = (TextView) this.findViewById(R.id.ccDescTV);
        this.expirationView = (TextView) this.findViewById(R.id.ccExpTV);
        Theme.applyMediumTypeface(this.autoPaymentView);
        this.autoPaymentView.setTextColor(Theme.getTealColor());
        Theme.applyRegularTypeface(this.descriptionView);
        this.descriptionView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(this.expirationView);
        this.expirationView.setTextColor(Theme.getTaupeColor());
    }


    /**
     * Both branches set the label visibility and both texts, so a reused cell shows nothing from
     * its previous card. Exceptions, such as one from a null card, are printed and leave whatever
     * was not yet set from the previous binding.
     */
    public void setBusinessEntityCreditCardInfo(BusinessEntityCreditCard creditCard, boolean whetherOfferNewCcOption)
    {
        try {
            if (creditCard.isNew()) {
                // In case of dummy Credit Card that is to register new credit card:
                this.autoPaymentView.setVisibility(GONE);
                // The placeholder text is the new-payment-method string followed by "...", and the
                // expiration text is blanked.
                this.descriptionView.setText(StringUtils.getStringResource(this.getContext(), R.string.new_payment_method) + "...");
                this.expirationView.setText("");
            }
            else {
                // The label shows only for a default card when the new-card option is not offered.
                // A default card with the flag false shows it; a default card with the flag true,
                // or any non-default card, hides it.
                this.autoPaymentView.setVisibility((creditCard.isDefault() && !whetherOfferNewCcOption) ? VISIBLE : GONE);
                this.descriptionView.setText(creditCard.getDisplayLabel());
                this.expirationView.setText(creditCard.getExpirationLabel());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}
