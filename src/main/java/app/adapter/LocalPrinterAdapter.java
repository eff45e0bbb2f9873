/*
 * Shows one header row followed by one row per printer in a RecyclerView. Printers are kept in
 * their own list, keyed by IP address. Each add, update or header change rebuilds the rows from
 * that list, always with the header first, and then calls notifyDataSetChanged. The header row is
 * bound to the headerVisible flag and each printer row to its Printer. clearPrinters empties both
 * lists, so the header disappears as well until the next add or setHeaderVisible call.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.marketing.Printer;

import com.galtadex.owner.view.LocalPrinterCell;
import com.galtadex.owner.view.LocalPrinterHeaderCell;

import java.util.ArrayList;

public class LocalPrinterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LocalPrinterHeaderCell.OnHeaderTryAgainListener headerListener;
    private LocalPrinterCell.OnLocalPrinterClickListener printerListener;
    /**
     * Read only when the header row is bound. Changing it takes effect through setHeaderVisible,
     * which rebuilds the rows and notifies.
     */
    private boolean headerVisible = false;

    /**
     * Both lists stay null until the first add or setHeaderVisible call; getItemCount treats null
     * rows as zero rows.
     */
    private ArrayList<Printer> printers;
    private ArrayList<Row> rows;

    public LocalPrinterAdapter(Context context,
                               LocalPrinterHeaderCell.OnHeaderTryAgainListener headerListener,
                               LocalPrinterCell.OnLocalPrinterClickListener printerListener) {
        super();
        this.context = context;
        this.headerListener = headerListener;
        this.printerListener = printerListener;
    }

    public void addOrUpdatePrinter(Printer printer) {
        if (printers == null) {
            printers = new ArrayList<>();
        }

        int targetIndex = -1;

        for (int i = 0; i < this.printers.size(); i++) {
            if (printer.getIp().equals(this.printers.get(i).getIp())) {
                targetIndex = i;
                break;
            }
        }

        // The loop leaves targetIndex at -1 when no IP matched, and otherwise at a valid index.
        if ((targetIndex < 0) || (targetIndex >= this.printers.size())) {
            this.printers.add(printer);

        } else {
            this.printers.set(targetIndex, printer);
        }

        // Rows are rebuilt from scratch each time, which keeps the header at position 0 and
        // printer i at row i + 1.
        this.rows = new ArrayList<>();

        this.rows.add(new Row(Type.HEADER));

        for (Printer p : this.printers) {
            this.rows.add(new PrinterRow(p));
        }

        this.notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators, this adds no header row, so the item count becomes 0.
     */
    public void clearPrinters() {
        this.printers = new ArrayList<>();
        this.rows = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;

        if (printers == null) {
            printers = new ArrayList<>();
        }

        this.rows = new ArrayList<>();

        this.rows.add(new Row(Type.HEADER));

        for (Printer p : this.printers) {
            this.rows.add(new PrinterRow(p));
        }

        this.notifyDataSetChanged();
    }

    /**
     * viewType holds one of the Type constants and is read directly by the adapter callbacks.
     */
    private static class Row {
        private int viewType;

        public Row(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class PrinterRow extends Row {
        private Printer printer;

        public PrinterRow(final Printer printer) {
            super(Type.PRINTER);
            this.printer = printer;
        }
    }

    /**
     * These values are returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static class Type {
        private static final int HEADER = 1;
        private static final int PRINTER = 2;
    }

    @Override
    public int getItemCount() {
        if (rows != null) {
            return rows.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null rows list or an out-of-range position yields -1, which onCreateViewHolder turns
        // into a blank view.
        try {
            return rows.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            Row row = rows.get(position);
            int viewType = row.viewType;

            // The casts rely on onCreateViewHolder having built the matching holder class for this
            // same view type.
            if (viewType == Type.HEADER) {
                ((LocalPrinterHeaderCell.LocalPrinterHeaderViewHolder) viewHolder).bind(this.headerVisible);

            } else if (viewType == Type.PRINTER) {
                ((LocalPrinterCell.LocalPrinterViewHolder) viewHolder).bind(((PrinterRow) row).printer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == Type.HEADER) {
            viewHolder = LocalPrinterHeaderCell.LocalPrinterHeaderViewHolder.create(context, headerListener);

        } else if (viewType == Type.PRINTER) {
            viewHolder = LocalPrinterCell.LocalPrinterViewHolder.create(context, printerListener);
        }

        // Any unrecognised type, such as -1, gets an empty View, so this method never returns
        // null.
        if (viewHolder == null) {
            viewHolder = new RecyclerView.ViewHolder(new View(context)) {};
        }

        return viewHolder;
    }
}
