/*
 * A list row that shows one cuisine's name next to a checkbox icon. Both are red when the cuisine
 * is checked and use the stroke color when it is not. CuisineViewHolder.create builds the cell and
 * its click handler once. bind stores the current cuisine and redraws the row, so a recycled row
 * reports whichever cuisine was bound last. The cell never changes the checked flag itself; it
 * only displays it.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

import app.marketing.Cuisine;

public class CuisineCell extends LinearLayout {
	private static final String TAG = CuisineCell.class.getSimpleName();
	private TextView nameText;
	private ImageView checkbox;
	
	public CuisineCell(Context context) {
		super(context);
		inflate(context, R.layout.cuisine_cell, this);
		// Full-width, wrap-height params so the row fills the list's width.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		nameText = (TextView) findViewById(R.id.cuisineNameTV);
		checkbox = (ImageView) findViewById(R.id.checkboxIV);
		
		Theme.applyRegularTypeface(nameText);
	}
	
	public void setCuisine(Cuisine cuisine) {
		try {
			// A null cuisine is caught and printed, and the row keeps its previous look.
			nameText.setText(cuisine.getCuisineName());
			
			if(cuisine.isChecked()) {
				nameText.setTextColor(Theme.getRedColor());
				checkbox.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.checkbox_on), Theme.getRedColor()));
			} else {
				nameText.setTextColor(Theme.getStrokeColor());
				checkbox.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.checkbox_off), Theme.getStrokeColor()));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static class CuisineViewHolder extends RecyclerView.ViewHolder {
		private Cuisine cuisine;
		private CuisineCell cell;
		
		private CuisineViewHolder(View itemView) {
			super(itemView);
			
			cell = (CuisineCell) itemView;
		}
		
		public static CuisineViewHolder create(Context context, final OnCuisineClickListener listener) {
			final CuisineViewHolder holder = new CuisineViewHolder(new CuisineCell(context));
			// The handler reads holder.cuisine when the tap happens rather than capturing a value
			// here, so the latest bind wins. Before the first bind it passes null.
			holder.cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null) {
						listener.onCuisineClick(holder.cuisine);
					}
				}
			});
			
			return holder;
		}
		
		public void bind(Cuisine cuisine) {
			this.cuisine = cuisine;
			cell.setCuisine(cuisine);
		}
	}
	
	public interface OnCuisineClickListener {
		void onCuisineClick(Cuisine cuisine);
	}
}
