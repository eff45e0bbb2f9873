/*
 * Lists POS reports in a RecyclerView. setReports wraps each report in a row item tagged with view
 * type 1, replaces the list and refreshes. getItemViewType reads the tag, onCreateViewHolder
 * builds a report cell holder wired to the click listener, and onBindViewHolder passes the row's
 * report to it. Before the first setReports the list is null and the adapter reports zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.posreports.PosReportCell;

import java.util.ArrayList;

import app.report.PosReport;

public class PosReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setReports runs. After that it holds only PosReportItem rows.
     */
    private ArrayList<ReportItem> items;
    private PosReportCell.OnPosReportClickListener listener;

    public PosReportAdapter(Context context, PosReportCell.OnPosReportClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Lightweight row wrapper that carries the view type of a list entry
    private static class ReportItem {
        /**
         * PosReportItem sets the only value used, 1, which holder creation and binding both check
         * for.
         */
        private int viewType;
        public ReportItem(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class PosReportItem extends ReportItem {
        private PosReport report;
        public PosReportItem(PosReport report) {
            super(1);
            this.report = report;
        }
    }

    /**
     * A null argument gives an empty list, and reports keep their input order. The new list
     * replaces the old one and the whole adapter is refreshed.
     */
    public void setReports(ArrayList<PosReport> reports) {
        ArrayList<ReportItem> data = new ArrayList<>();
        
        if(reports != null) {
            for(PosReport report : reports) {
                data.add(new PosReportItem(report));
            }
        }
        
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Returns -1 when the lookup throws, for example when items is null or the position is
            // out of range.
            return items.get(position).viewType;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ReportItem item = items.get(position);

            // The type check guards the downcast to PosReportItem.
            if (item.viewType == 1) {
                ((PosReportCell.PosReportViewHolder) holder).bind(((PosReportItem)item).report);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            return PosReportCell.PosReportViewHolder.create(context, listener);
        }
        // Any type other than 1 gets an empty holder that wraps a bare View, so this method never
        // returns null.
        return new RecyclerView.ViewHolder(new View(context)) {};
    }


}
