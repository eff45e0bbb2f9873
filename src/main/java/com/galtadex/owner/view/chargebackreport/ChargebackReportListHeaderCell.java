/*
 * Builds the full-width header row of a chargeback report list, showing the chargebacks title with
 * an optional date range after it. ChargebackHeaderHolder.create wraps a new cell. bind passes the
 * range to setReport, which writes the finished text into the inflated header view.
 */
package com.galtadex.owner.view.chargebackreport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.order.OrderDetailsHeaderView;

import java.util.Locale;

import app.util.StringUtils;

import app.marketing.DateRange;

public class ChargebackReportListHeaderCell extends LinearLayout
{
    private static final String TAG = ChargebackReportListHeaderCell.class.getSimpleName();
    /**
     * Looked up once in the constructor from the inflated layout, and rewritten by every setReport
     * call.
     */
    private OrderDetailsHeaderView headerView;

    public ChargebackReportListHeaderCell ( Context context )
    {
        super( context );

        //	-- Inflate XML definition for this view
        inflate( context, R.layout.chargeback_report_list_header_cell, this );

        setLayoutParams( new LayoutParams(	LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT ) );

        headerView = (OrderDetailsHeaderView) findViewById( R.id.header );
    }

    /**
     * With a range the text reads "<chargebacks title> (<range text>)", and with null only the
     * title is shown. Any exception while building the text is printed, and the header keeps its
     * previous text.
     */
    public void setReport(DateRange dateRange )
    {
        try
        {
            if ( dateRange != null )
            {
                headerView.setText( String.format( Locale.US, "%s (%s)",
                        StringUtils.getStringResource( getContext(), R.string.dashboard_orders_chargebacks ),
                        dateRange.getDateRangeText() ) );
            }
            else
            {
                headerView.setText( StringUtils.getStringResource( getContext(), R.string.dashboard_orders_chargebacks ) );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public static class ChargebackHeaderHolder extends RecyclerView.ViewHolder {

        private ChargebackReportListHeaderCell cell;

        /**
         * Private so that holders come only from create, which always passes this cell type and
         * keeps the cast below valid.
         */
        private ChargebackHeaderHolder ( View itemView )
        {
            super( itemView );
            cell = ( (ChargebackReportListHeaderCell) itemView );
        }

        public static ChargebackHeaderHolder create(Context context ) {
            return new ChargebackHeaderHolder( new ChargebackReportListHeaderCell( context ) );
        }

        /**
         * Called on each (re)bind, so a recycled header always gets the text for the current
         * range.
         */
        public void bind(DateRange dateRange )
        {
            cell.setReport( dateRange );
        }
    }
}
