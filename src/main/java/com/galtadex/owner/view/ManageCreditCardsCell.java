/*
 * A fixed list cell holding an underlined, link-styled text that invites the user to manage saved
 * credit cards. Its nested holder builds the cell and attaches an optional callback to that text
 * view, so only taps on the text reach the listener; there is no data to bind.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.StringUtils;

public class ManageCreditCardsCell extends LinearLayout {

	public interface OnManageCardsClickListener {
		
		public void onManageCardsClick();
		
	}
	
    private static final String TAG = ManageCreditCardsCell.class.getSimpleName();
    private TextView manageCardsView;
    
    public static class ManageCreditCardsViewHolder extends RecyclerView.ViewHolder {

    	private ManageCreditCardsCell cell;
    	
    	private ManageCreditCardsViewHolder(View itemView) {
            super(itemView);
            cell = (ManageCreditCardsCell) itemView;
        }

        /**
         * A null listener makes taps do nothing. The holder has no bind method because the row's
         * text is set once in the constructor.
         */
        public static ManageCreditCardsViewHolder create(Context context, final OnManageCardsClickListener listener) {
        	ManageCreditCardsViewHolder holder = new ManageCreditCardsViewHolder(new ManageCreditCardsCell(context));
            holder.cell.manageCardsView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onManageCardsClick();
					}
				}
			});
        	return holder;
        }
        
    }
    
    public ManageCreditCardsCell(Context context) {
        super(context);
        inflate(context, R.layout.manage_credit_cards_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        	
        manageCardsView = (TextView) findViewById(R.id.manageCreditCardsTV);
        
        Theme.applyRegularTypeface(manageCardsView);
        
        manageCardsView.setTextColor(Theme.getTaupeColor());
        // ORing in the underline flag keeps whatever paint flags the view already had instead of
        // replacing them.
        manageCardsView.setPaintFlags(manageCardsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        manageCardsView.setBackground(Theme.createBackgroundDrawable());
        // The trailing three dots are appended in code, not stored in the string resource.
        manageCardsView.setText(StringUtils.getStringResource(context, R.string.manage_your_credit_cards) + "...");
        
    }
	
}
