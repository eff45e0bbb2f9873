/*
 * Renders one chargeback as a list row: the order type label with the order id, a line with the
 * amount and date, and a receipt status. The constructor inflates the layout and applies theme
 * typefaces and colors that never change. setChargeback fills in the text for each record.
 * ChargebackReportHolder builds a cell and installs one click listener when it is created. bind
 * stores the record, so a tap reports whichever record was bound last.
 */
package com.galtadex.owner.view.chargebackreport;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.OrderTypeNames;
import app.util.CurrencyUtils;
import app.util.StringUtils;

import chargeback.ChargebackRecord;

public class SingleChargebackReportCell extends LinearLayout
{

    private static final String TAG = SingleChargebackReportCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView lineOneView;
    private TextView lineTwoView;
    private TextView receiptView;

    public SingleChargebackReportCell ( Context context )
    {
        super( context );

        //	-- Inflate XML definition for this view
        inflate( context, R.layout.single_chargeback_report_cell, this );

        setLayoutParams( new LayoutParams(	LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT ) );

        rootView = (ViewGroup) findViewById( R.id.rootVG );
        lineOneView = (TextView) findViewById( R.id.lineOneTV );
        lineTwoView = (TextView) findViewById( R.id.lineTwoTV );
        receiptView = (TextView) findViewById( R.id.hasSignedReceiptTV );

        // Line one and line two get fixed colors here. The receipt color is set in setChargeback
        // instead, because it depends on each record's receipt status.
        rootView.setBackgroundDrawable( Theme.createBackgroundDrawable() );
        Theme.applyRegularTypeface( lineOneView );
        lineOneView.setTextColor( Theme.getStrokeColor() );

        Theme.applyRegularTypeface( lineTwoView );
        lineTwoView.setTextColor( Theme.getTaupeColor() );

        Theme.applyRegularTypeface( receiptView );
    }

    /**
     * Line one reads like "<order type label>   #1042" for order id 1042. If the record is null or
     * a helper throws, the exception is printed. The rest of that call is skipped, so a recycled
     * row can keep text from the record it showed before.
     */
    public void setChargeback(ChargebackRecord chargebackRecord )
    {
        try
        {
            lineOneView.setText( String.format(
                    Locale.US,
                    "%s   #%d",
                    OrderTypeNames.getOrderTypeLabel( getContext(), chargebackRecord.getOrderType() ),
                    chargebackRecord.getOrderId() ) );

            // Formatted once and used twice: inside the line text and as the key for the orange
            // styling below. The two uses must get the same string for the styling to find it.
            String chargebackAmount = CurrencyUtils.formatCurrencyWithSymbol( chargebackRecord.getAmount() );

            // Produces "<chargeback label> <amount>  •  <slash date>" with the whole line in the
            // regular typeface and taupe as the base style.
            SpannableString lineTwo = StringUtils.createStyledText(
                    String.format(
                            Locale.US,
                            "%s %s  •  %s",
                            StringUtils.getStringResource( getContext(), R.string.chargeback ),
                            chargebackAmount,
                            DateUtils.formatSlashDate(chargebackRecord.getDate() ) ),
                    Theme.getRegularTypeface(),
                    Theme.getTaupeColor() );

            // Restyles the part matching the amount string in orange on top of the taupe base, so
            // only the amount stands out.
            StringUtils.applyTextAppearance( lineTwo, chargebackAmount,
                    Theme.getRegularTypeface(), Theme.getOrangeColor() );

            lineTwoView.setText( lineTwo );

            // Both branches set color and text, so a recycled row never keeps the color from the
            // other receipt state.
            if ( chargebackRecord.hasSignedReceipt() )
            {
                receiptView.setTextColor( Theme.getTealColor() );
                receiptView.setText( StringUtils.getStringResource( getContext(), R.string.receipt_submitted ) );
            }
            else
            {
                receiptView.setTextColor( Theme.getBrickColor() );
                receiptView.setText( StringUtils.getStringResource( getContext(), R.string.need_receipt ) );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives the record of the tapped row. It gets null if the row is tapped before any bind.
     */
    public interface ChargebackClickListener
    {
        void onChargebackClick(ChargebackRecord chargebackRecord );
    }

    public static class ChargebackReportHolder extends RecyclerView.ViewHolder {

        private SingleChargebackReportCell cell;
        /**
         * Read by the click listener at tap time rather than captured at creation, so rebinding
         * changes what a tap reports.
         */
        private ChargebackRecord item;

        private ChargebackReportHolder ( View itemView )
        {
            super( itemView );

            cell = (SingleChargebackReportCell) itemView;
        }

        /**
         * The listener is captured once. Its null check runs on every tap, so passing null just
         * makes taps do nothing.
         */
        public static ChargebackReportHolder create(Context context,
                                                    ChargebackClickListener listener )
        {
            ChargebackReportHolder holder = new ChargebackReportHolder(
                    new SingleChargebackReportCell( context ) );

            holder.cell.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick ( View v )
                {
                    if ( listener != null )
                    {
                        listener.onChargebackClick( holder.item );
                    }
                }
            } );

            return holder;
        }

        /**
         * Stores the record before filling the views, so a tap during or after binding reports
         * this record.
         */
        public void bind( ChargebackRecord item )
        {
            this.item = item;
            cell.setChargeback( item );
        }
    }
}
