/*
 * Shows a customer report as a summary row, a list header row and one row per customer. setReport
 * stores the report and the date range, then buildItems rebuilds the rows from them. Rows carry
 * only a type, except customer rows, which hold their Customer. The summary row reads its data
 * from the stored report when it is bound, so report, range and rows should be changed together
 * through setReport.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.customerreport.CustomerReportListHeaderCell;
import com.galtadex.owner.view.customerreport.CustomerReportSummaryCell;
import com.galtadex.owner.view.customerreport.SingleCustomerReportCell;

import java.util.ArrayList;

import app.marketing.DateRange;
import customerreport.Customer;
import customerreport.CustomerReport;

public class CustomerReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Kept after buildItems because the summary row holds no data and is filled from this report
     * at bind time.
     */
    private CustomerReport report;
    /**
     * Used only when binding the summary row.
     */
    private DateRange settings;

    private SingleCustomerReportCell.OnCellClickListener listener;

    private ArrayList<Row> items;



    /**
     * Row types: 1 summary, 2 list header, 3 customer (ItemRow).
     */
    private static class Row {
        private int type;
        public Row(int type) {
            this.type = type;
        }
    }

    private static class ItemRow extends Row {
        private Customer item;
        public ItemRow(Customer item) {
            super(3);
            this.item = item;
        }
    }

    public CustomerReportAdapter(Context ctx, SingleCustomerReportCell.OnCellClickListener li) {
        super();
        context = ctx;
        listener = li;
    }

    /*
     * Report.
     */

    private void buildItems() {

        ArrayList<Row> rows = new ArrayList<>();

        try {
            if (report != null) {
                if (report.getCustomerReportSummary() != null) {
                    // The summary row is added whenever the report has a summary, even when there
                    // are no customers.
                    rows.add(new Row(1));
                }
                // The header and customer rows appear only for a non-empty list; for example a
                // summary plus 4 customers gives types 1, 2, 3, 3, 3, 3, six rows.
                if (report.getSingleCustomerReportList() != null && report.getSingleCustomerReportList().size() > 0) {
                    rows.add(new Row(2));
                    for (Customer item : report.getSingleCustomerReportList()) {
                        rows.add(new ItemRow(item));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null report leaves an empty list, so the screen is cleared rather than keeping the old
        // rows.
        items = rows;

        notifyDataSetChanged();
    }


    public void setReport(CustomerReport report, DateRange settings) {
        this.report = report;
        this.settings = settings;
        buildItems();
    }

    /*
     * RecyclerView.Adapter.
     */

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            Row catItem = items.get(position);
            return catItem.type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try{
            Row row = items.get(i);
            // Type 2 header rows carry no data and are not bound.
            if (row.type == 1) {
                CustomerReportSummaryCell.CustomerReportSummaryHolder mh = (CustomerReportSummaryCell.CustomerReportSummaryHolder) holder;
                mh.bind(report.getCustomerReportSummary(), settings);
            }
            else if (row.type == 3) {
                ItemRow rh = (ItemRow) row;
                SingleCustomerReportCell.SingleCustomerReportHolder oh = (SingleCustomerReportCell.SingleCustomerReportHolder) holder;
                oh.bind(rh.item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;



        // Any other type, such as -1 from a failed lookup, leaves itemHolder null.
        if (viewType == 1) {
            itemHolder = CustomerReportSummaryCell.CustomerReportSummaryHolder.create(context);
        } else if (viewType == 2) {
            itemHolder = CustomerReportListHeaderCell.CustomerReportListHeaderHolder.create(context);
        } else if (viewType == 3) {
            itemHolder = SingleCustomerReportCell.SingleCustomerReportHolder.create(context, listener);
        }

        return itemHolder;
    }
}
