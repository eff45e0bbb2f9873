/*
 * Renders one payment as a list row with its invoice date, title and total, plus the RecyclerView
 * holder that creates it and reports clicks. bind stores the payment and then calls setPayment to
 * fill the row. The currency formatter depends on the app's logged-in state at bind time, and a
 * highlighted payment gets a pressed-state background instead of the theme one.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.CurrencyUtils;

import app.marketing.Payment;

/** This class is intended to render payment history cell */
public class PaymentCell extends LinearLayout {
    /**
     * Keeps the cell together with the payment last bound to it so clicks report the current row's
     * payment.
     */
    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        private PaymentCell cell;
        /**
         * Set only in bind; it is null before the first bind, so an early click passes null to the
         * listener.
         */
        private Payment payment;

        private PaymentViewHolder(View view) {
            super(view);

            this.cell = (PaymentCell) view;
        }

        /**
         * The click handler reads holder.payment when the click happens, so a recycled holder
         * reports its latest payment; with a null listener, clicks are ignored.
         */
        public static PaymentViewHolder create(Context context, PaymentSelectionListener listener) {
            PaymentViewHolder holder = new PaymentViewHolder(new PaymentCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cell != null && listener != null) {
                        listener.onPaymentSelected(holder.payment);
                    }
                }
            });

            return holder;
        }

        /**
         * The payment is stored before rendering so the click target and the display match.
         */
        public void bind(Payment payment) {
            this.payment = payment;

            cell.setPayment(payment);
        }
    }

    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = PaymentCell.class.getSimpleName();

    /**
     * Views
     */
    private ViewGroup rootView;

    /**
     * Found once in the constructor; colors are fixed there, and text is replaced on every
     * setPayment.
     */
    private TextView invoiceDateView;
    private TextView titleView;
    private TextView totalView;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     */
    public PaymentCell(Context context) {
        super(context);

        // Get view from XML
        inflate(context, R.layout.payment_cell, this);

        // Apply layout params
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Get views
        this.rootView = (ViewGroup) this.findViewById(R.id.rootVG);

        this.invoiceDateView = (TextView) this.findViewById(R.id.invoiceDateTV);
        this.titleView = (TextView) this.findViewById(R.id.titleTV);
        this.totalView = (TextView) this.findViewById(R.id.totalTV);

        // Setup theme
        Theme.applyRegularTypeface(this.invoiceDateView);
        this.invoiceDateView.setTextColor(Theme.getTaupeColor());

        Theme.applyRegularTypeface(this.titleView);
        this.titleView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(this.totalView);
        this.totalView.setTextColor(Theme.getStrokeColor());
    }

    // Getters and setters
    public void setPayment(Payment payment) {
        // A null payment leaves the previous contents untouched; an exception is printed and
        // leaves the row partly updated.
        try {
            if(payment != null) {
                this.invoiceDateView.setText(payment.getInvoiceDate());
                this.titleView.setText(payment.getTitle());

                String total;

                // Logged-in users see the total with the USD formatter, as on the card
                // confirmation screen; others get the generic currency-symbol formatter.
                if(App.getInstance().isLoggedIn()) {
                    // The login state is read on every bind, so rows bound before and after a
                    // login change can show different formats.
                    total = CurrencyUtils.formatCurrencyUsd(payment.getTotal());
                } else {
                    total = CurrencyUtils.formatCurrencyWithSymbol(payment.getTotal());
                }

                this.totalView.setText(total);

                // Highlight payment, if needed
                if(payment.isHighlighted()) {
                    // The pressed color is fixed and the second state is a darker shade of it.
                    int pressedColor = Color.parseColor("#FFD4D4");
                    int releasedColor = ColorStateUtils.darkenColor(pressedColor);

                    this.rootView.setBackgroundDrawable(ColorStateUtils.pressedStateDrawable(pressedColor, releasedColor));
                } else {
                    // Restores the theme background so a recycled row loses any earlier highlight.
                    this.rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the holder's bound payment, possibly null.
     */
    public interface PaymentSelectionListener {
        void onPaymentSelected(Payment payment);
    }
}
