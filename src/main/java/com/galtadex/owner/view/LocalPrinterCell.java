/*
 * A list row that shows one printer's IP address and its printer type name, plus a RecyclerView
 * holder that builds the row and forwards taps on it. The holder keeps the printer from its last
 * bind, and the click listener installed once in create reads that field when tapped, so a
 * recycled row reports the printer it currently shows. bind both stores the printer and pushes its
 * fields into the cell's two text views.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.PrintHelper;
import app.style2.Theme;
import app.marketing.Printer;

public class LocalPrinterCell extends LinearLayout {

	public interface OnLocalPrinterClickListener {
		
		public void onLocalPrinterClick(Printer printer);
		
	}
	
    private static final String TAG = LocalPrinterCell.class.getSimpleName();
    private TextView ipAddressView;
    private TextView printerTypeView;
    
    /**
     * Each holder owns one cell for its whole life; only the printer field changes between binds.
     */
    public static class LocalPrinterViewHolder extends RecyclerView.ViewHolder {

    	private LocalPrinterCell cell;
    	private Printer printer;
    	
    	private LocalPrinterViewHolder(View itemView) {
            super(itemView);
            cell = (LocalPrinterCell) itemView;
        }

        /**
         * The holder is final so the anonymous listener can read its printer field later; a null
         * listener makes taps do nothing.
         */
        public static LocalPrinterViewHolder create(Context context, final OnLocalPrinterClickListener listener) {
        	final LocalPrinterViewHolder holder = new LocalPrinterViewHolder(new LocalPrinterCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onLocalPrinterClick(holder.printer);
					}
				}
			});
        	return holder;
        }
        
        public void bind(Printer printer) {
        	this.printer = printer;
        	cell.setLocalPrinter(printer);
        }
        
    }
    
    public LocalPrinterCell(Context context) {
        super(context);
        inflate(context, R.layout.local_printer_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        	
        ipAddressView = (TextView) findViewById(R.id.ipAddressTV);
        printerTypeView = (TextView) findViewById(R.id.printerTypeTV);
        
    	Theme.applyMediumTypeface(ipAddressView);
		ipAddressView.setTextColor(Theme.getStrokeColor());
		
		Theme.applyRegularTypeface(printerTypeView);
		printerTypeView.setTextColor(Theme.getStrokeColor());
        
    }
    
    /**
     * Any exception while reading the printer or resolving its type name is printed and swallowed,
     * so a view not yet updated keeps its previous text.
     */
    public void setLocalPrinter(Printer printer) {
    	try {
    		ipAddressView.setText(printer.getIp());
    		printerTypeView.setText(PrintHelper.getPrinterTypeName(getContext(), printer.getPrinterType()));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
}
