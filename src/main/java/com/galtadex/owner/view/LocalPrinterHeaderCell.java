/*
 * A header row for the printer list that switches between a spinner with a searching message and a
 * finished message with a try-again link. The constructor tints the spinner and styles the texts,
 * setSearching toggles the three child views, and the nested holder wires the link to an optional
 * callback and forwards bind to setSearching. Only the try-again text has a click listener, not
 * the whole row.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.StringUtils;

public class LocalPrinterHeaderCell extends LinearLayout {

	public interface OnHeaderTryAgainListener {
		
		public void onTryAgainClick();
		
	}
	
    private static final String TAG = LocalPrinterHeaderCell.class.getSimpleName();
    private ProgressBar progressBar;
    private TextView messageView;
    private TextView tryAgainView;
    
    public LocalPrinterHeaderCell(Context context) {
        super(context);
        inflate(context, R.layout.local_printer_header_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        	
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        messageView = (TextView) findViewById(R.id.messageTV);
        tryAgainView = (TextView) findViewById(R.id.tryAgainTV);
        
        // A failure here only skips the red tint; construction continues and the spinner keeps its
        // default look.
        try {
        	progressBar.getIndeterminateDrawable().setColorFilter(Theme.getRedColor(), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
    	Theme.applyRegularTypeface(messageView);
		messageView.setTextColor(Theme.getStrokeColor());
		
		Theme.applyMediumTypeface(tryAgainView);
		tryAgainView.setTextColor(Theme.getPrimaryColor());
		tryAgainView.setBackground(Theme.createBackgroundDrawable());
        
    }
    
    /**
     * The spinner and the try-again link are always in opposite states, one visible exactly when
     * the other is gone, and the message text switches along with them.
     */
    public void setSearching(boolean isSearching) {
    	try {
    		if (isSearching == true) {
    			progressBar.setVisibility(View.GONE);
    			messageView.setText(StringUtils.getStringResource(getContext(), R.string.search_finished));
    			tryAgainView.setVisibility(View.VISIBLE);
    		} else {
    			progressBar.setVisibility(View.VISIBLE);
    			messageView.setText(StringUtils.getStringResource(getContext(), R.string.searching_for_printers));
    			tryAgainView.setVisibility(View.GONE);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
    public static class LocalPrinterHeaderViewHolder extends RecyclerView.ViewHolder {

    	private LocalPrinterHeaderCell cell;
    	
    	private LocalPrinterHeaderViewHolder(View itemView) {
            super(itemView);
            cell = (LocalPrinterHeaderCell) itemView;
        }

    	/**
    	 * The holder reaches the cell's private tryAgainView directly, which the nesting of the
    	 * holder inside the cell class allows. A null listener makes taps on the link do nothing.
    	 */
    	public static LocalPrinterHeaderViewHolder create(Context context, 
    													  final OnHeaderTryAgainListener listener) {
        	LocalPrinterHeaderViewHolder holder = new LocalPrinterHeaderViewHolder(new LocalPrinterHeaderCell(context));
        	holder.cell.tryAgainView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onTryAgainClick();
					}
				}
			});
        	return holder;
        }
    	
    	/**
    	 * No state is kept in the holder; each bind simply re-applies the flag to the cell.
    	 */
    	public void bind(boolean isSearching) {
        	cell.setSearching(isSearching);
        }
    	
    }
    
}
