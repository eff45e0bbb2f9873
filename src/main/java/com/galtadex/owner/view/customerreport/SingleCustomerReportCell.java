/*
 * Renders one customer row in a report list with the name, a styled order-count phrase and a
 * currency total. The holder sets up its click handler once, in create. It remembers the last
 * Customer passed to bind, so a click reports the customer currently bound rather than the one
 * present when the holder was created.
 */
package com.galtadex.owner.view.customerreport;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import customerreport.Customer;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

import app.util.CurrencyUtils;
import app.util.StringUtils;

public class SingleCustomerReportCell extends LinearLayout
{
    private final static String TAG = SingleCustomerReportCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView nameView;
    private TextView orderCountView;
    private TextView totalView;

    public SingleCustomerReportCell(Context context)
    {
        super(context);

        inflate(context, R.layout.single_customer_report_cell,this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        rootView = findViewById(R.id.rootVG);

        nameView = findViewById(R.id.nameTV);
        orderCountView = findViewById(R.id.orderCountTV);
        totalView = findViewById(R.id.totalTV);

        Theme.applyRegularTypeface(nameView);
        nameView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(totalView);
        totalView.setTextColor(Theme.getTaupeColor());
    }

    public void bind(Customer customer)
    {
        try
        {
            nameView.setText(customer.getName());

            // The count is formatted on its own so that the same digits can be found again and
            // restyled within the full phrase below.
            String orders = String.format(Locale.US,"%d",customer.getOrderCount());

            // Exactly one order picks the singular suffix; zero and every other count pick the
            // plural, e.g. 3 gives "3" followed directly by the plural resource text. The suffix
            // is appended with no separator, so any spacing has to come from the string resource
            // itself. The whole phrase starts out in the regular typeface and the stroke color.
            SpannableString how_many_orders = StringUtils.createStyledText(String.format(Locale.US,"%s%s",orders,customer.getOrderCount() == 1 ? StringUtils.getStringResource(getContext(),R.string.how_many_orders_singular) : StringUtils.getStringResource(getContext(),R.string.how_many_orders_plural)), Theme.getRegularTypeface(),Theme.getStrokeColor());
            // Only the digits portion is then restyled in the medium typeface and the primary
            // color, so the number stands out from its suffix.
            StringUtils.applyTextAppearance(how_many_orders,orders,Theme.getMediumTypeface(),Theme.getPrimaryColor());

            orderCountView.setText(how_many_orders);
            totalView.setText(CurrencyUtils.formatCurrencyWithSymbol(customer.getTotal()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class SingleCustomerReportHolder extends RecyclerView.ViewHolder
    {
        private SingleCustomerReportCell cell;
        private Customer item;

        private SingleCustomerReportHolder(View itemView)
        {
            super(itemView);

            cell = (SingleCustomerReportCell) itemView;
        }

        public static SingleCustomerReportHolder create(Context context, OnCellClickListener listener)
        {
            final SingleCustomerReportHolder holder = new SingleCustomerReportHolder(new SingleCustomerReportCell(context));

            holder.cell.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onCustomerClick(holder.item);
                    }
                }
            });

            return holder;
        }

        public void bind(Customer item)
        {
            // The item is stored before the cell is bound, so the click listener set up in create
            // sees the current customer after the holder has been recycled.
            this.item = item;

            cell.bind(item);
        }
    }

    public interface OnCellClickListener
    {
        void onCustomerClick(Customer customer);
    }
}
