/*
 * A fixed billing row with one teal message saying automatic payment is on. It takes no data, so
 * the view holder has no bind step. create builds the cell and sends a tap anywhere on the row to
 * the listener, which is expected to open the card settings.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.StringUtils;

/**
 * Billing row telling that bills are paid automatically; a tap opens the card settings.
 */
public class AutomaticPaymentEnabledCell extends LinearLayout
{
    public AutomaticPaymentEnabledCell(Context context)
    {
        super(context);
        // Recycler item that spans the list width and is as tall as its text.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DeviceInfo.scaleByDensity(12);
        setPadding(padding, padding, padding, padding);
        setBackground(Theme.createBackgroundDrawable());

        // The message view is not kept in a field because the text never changes after
        // construction.
        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Theme.getTealColor());
        Theme.applyMediumTypeface(messageView);
        messageView.setText(StringUtils.getStringResource(context, R.string.automatic_payment_enabled));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static class AutoPaymentViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Private so that holders only come from create, which attaches the click handler.
         */
        private AutoPaymentViewHolder(View itemView)
        {
            super(itemView);
        }

        public static AutoPaymentViewHolder create(Context context, final AutoPaymentListener listener)
        {
            AutoPaymentViewHolder holder = new AutoPaymentViewHolder(new AutomaticPaymentEnabledCell(context));
            // The whole row is the tap target, not just the text.
            holder.itemView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A null listener is allowed; taps then do nothing.
                    if (listener != null)
                    {
                        listener.onAutoPaymentClick();
                    }
                }
            });
            return holder;
        }
    }

    public interface AutoPaymentListener
    {
        void onAutoPaymentClick();
    }
}
