/*
 * Shows an order report as a summary row, a list header and one row per order item. setReport
 * stores the report and the date range and calls buildItems, which rebuilds the rows. Summary and
 * header rows carry only their type, while item rows hold their OrderReportItem. The summary row
 * takes its data from the stored report and range when it is bound, so all three stay in step only
 * when they are changed through setReport.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.orderreport.OrderReportListHeaderCell;
import com.galtadex.owner.view.orderreport.OrderReportSummaryCell;
import com.galtadex.owner.view.orderreport.SingleOrderReportCell;

import java.util.ArrayList;

import app.marketing.DateRange;
import app.orders.OrderReport;
import app.orders.OrderReportItem;

public class OrderReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Read again when the summary row is bound, not only while the rows are built.
     */
    private OrderReport report;
    /**
     * Used only by the summary row.
     */
    private DateRange settings;

    private SingleOrderReportCell.OrderClickListener listener;

    private ArrayList<Row> items;



    /**
     * Row types: 1 summary, 2 list header, 3 order item (ItemRow).
     */
    private static class Row {
        private int type;
        public Row(int type) {
            this.type = type;
        }
    }

    private static class ItemRow extends Row {
        private OrderReportItem item;
        public ItemRow(OrderReportItem item) {
            super(3);
            this.item = item;
        }
    }

    public OrderReportAdapter(Context ctx, SingleOrderReportCell.OrderClickListener li) {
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
                if (report.getOrderReportSummary() != null) {
                    // Added whenever a summary exists, even if the item list is empty.
                    rows.add(new Row(1));
                }
                // The header and item rows appear only for a non-empty list; for example a summary
                // and 2 items give types 1, 2, 3, 3.
                if (report.getSingleOrderReportList() != null && report.getSingleOrderReportList().size() > 0) {
                    rows.add(new Row(2));
                    for (OrderReportItem item : report.getSingleOrderReportList()) {
                        rows.add(new ItemRow(item));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a report the list becomes empty, which clears the screen.
        items = rows;

        notifyDataSetChanged();
    }


    public void setReport(OrderReport report, DateRange settings) {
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
            // Type 2 header rows have no data to bind.
            if (row.type == 1) {
                OrderReportSummaryCell.SummaryHolder mh = (OrderReportSummaryCell.SummaryHolder) holder;
                mh.bind(report.getOrderReportSummary(), settings);
            }
            else if (row.type == 3) {
                ItemRow rh = (ItemRow) row;
                SingleOrderReportCell.SingleOrderReportHolder oh = (SingleOrderReportCell.SingleOrderReportHolder) holder;
                oh.bind(rh.item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;



        // Other types, including -1, leave itemHolder null.
        if (viewType == 1) {
            itemHolder = OrderReportSummaryCell.SummaryHolder.create(context);
        } else if (viewType == 2) {
            itemHolder = OrderReportListHeaderCell.ListHeaderHolder.create(context);
        } else if (viewType == 3) {
            itemHolder = SingleOrderReportCell.SingleOrderReportHolder.create(context, listener);
        }

        return itemHolder;
    }
}
