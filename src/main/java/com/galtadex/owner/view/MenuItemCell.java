/*
 * A list row for one menu item showing its name, price, optional description, thumbnail, spicy and
 * popular markers, and a status line for the state of the item's image. A nested holder builds the
 * row, stores the item from each bind and reports it on tap. For a non-null item setItem sets
 * every part in both branches of each check, so a recycled row does not keep a previous item's
 * description, image, status, background or icons. Hidden items get a different row background
 * from visible ones.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DrawableUtils;
import app.util.StringUtils;

import app.data.MenuItem;

public class MenuItemCell extends LinearLayout {

	public interface OnItemClickListener {
		
		public void onItemClick(MenuItem item);
		
	}
	
    private static final String TAG = MenuItemCell.class.getSimpleName();
    private ViewGroup rootView;
    private BMNetworkImageView imageView;
    private TextView statusView;
    private TextView nameView;
    private TextView priceView;
    private ImageView spicyIcon;
    private ImageView popularIcon;
    private TextView descriptionView;
    
    /**
     * The stored item is read at tap time by the single listener created in create.
     */
    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

    	private MenuItemCell cell;
    	private MenuItem item;
    	
    	private MenuItemViewHolder(View itemView) {
            super(itemView);
            cell = (MenuItemCell) itemView;
        }

        public static MenuItemViewHolder create(Context context, final OnItemClickListener listener) {
        	final MenuItemViewHolder holder = new MenuItemViewHolder(new MenuItemCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A null listener makes taps do nothing; the item reported is whatever bind
					// last stored, possibly null.
					if (holder.cell != null && listener != null) {
						listener.onItemClick(holder.item);
					}
				}
			});
        	return holder;
        }
        
        public void bind(MenuItem item) {
        	this.item = item;
        	cell.setItem(item);
        }
        
    }
    
    public MenuItemCell(Context context) {
        super(context);
        inflate(context, R.layout.menu_item_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        rootView = (ViewGroup) findViewById(R.id.rootVG);
        imageView = (BMNetworkImageView) findViewById(R.id.networkImageView);
        statusView = (TextView) findViewById(R.id.statusTV);
        nameView = (TextView) findViewById(R.id.itemNameTV);
        popularIcon = (ImageView) findViewById(R.id.popularIV);
        spicyIcon = (ImageView) findViewById(R.id.spicyIV);
        priceView = (TextView) findViewById(R.id.priceTV);
        descriptionView = (TextView) findViewById(R.id.itemDescriptionTV);
        
        Theme.applyLightTypeface(statusView);
        statusView.setTextColor(Theme.getTaupeColor());
        
        Theme.applyRegularTypeface(nameView);
        nameView.setTextColor(Theme.getStrokeColor());
        
        Theme.applyRegularTypeface(priceView);
        priceView.setTextColor(Theme.getStrokeColor());
        
        // Both marker icons are tinted once here; setItem only toggles their visibility.
        spicyIcon.setImageDrawable(DrawableUtils.tintDrawable(spicyIcon.getDrawable(), Theme.colorBrick));
        popularIcon.setImageDrawable(DrawableUtils.tintDrawable(popularIcon.getDrawable(), Color.parseColor("#FFC179")));
        
        Theme.applyRegularTypeface(descriptionView);
        descriptionView.setTextColor(Theme.getTaupeColor());
        
    }
    
    /**
     * A null item changes nothing, so a reused row keeps showing its previous content.
     */
    public void setItem(MenuItem item) {
    	if (item != null) {
    		nameView.setText(item.getName() != null ? item.getName() : "");
    		priceView.setText(item.getPriceToDisplayOnMenuPage());
    		
    		// Whitespace-only descriptions count as empty and collapse the view; otherwise the
    		// trimmed text is shown.
    		if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
    			descriptionView.setVisibility(View.VISIBLE);
        		descriptionView.setText(item.getDescription().trim());
        	} else {
    			descriptionView.setVisibility(View.GONE);
        		descriptionView.setText("");
        	}
    		
    		// The status line follows a fixed order: status ids 1, 2 and 3 are checked first, and
    		// only other ids fall through to the image's visible flag to choose between the
    		// approved and hidden texts. Example: an image with status id 3 shows the rejected
    		// text even if it is marked visible.
    		if (item.getImage() != null) {
    			imageView.setVisibility(View.VISIBLE);
    			item.getImage().loadSmallImage(imageView);
    			
    			if (item.getImage().getStatusID() == 1) {
    				statusView.setText(StringUtils.getStringResource(getContext(), R.string.pending_image));
    				statusView.setTextColor(Theme.getOrangeColor());
    			} else if (item.getImage().getStatusID() == 2) {
    				statusView.setText(StringUtils.getStringResource(getContext(), R.string.processing_image));
    				statusView.setTextColor(Theme.getOrangeColor());
    			} else if (item.getImage().getStatusID() == 3) {
    				statusView.setText(StringUtils.getStringResource(getContext(), R.string.rejected_image));
    				statusView.setTextColor(Theme.getBrickColor());
    				Color.parseColor("#FFD4D4");
    			} else if (item.getImage().isVisible()) {
    				statusView.setText(StringUtils.getStringResource(getContext(), R.string.approved_image));
    				statusView.setTextColor(Theme.getTealColor());
    			} else {
    				statusView.setText(StringUtils.getStringResource(getContext(), R.string.hidden_image));
    				statusView.setTextColor(Theme.getStrokeColor());
    			}
    		} else {
    			// Without an image the thumbnail collapses and the status shows the no-image text
    			// in the stone colour.
    			imageView.setVisibility(View.GONE);
    			statusView.setText(StringUtils.getStringResource(getContext(), R.string.no_image));
    			statusView.setTextColor(Theme.getStoneColor());
    		}
    		
    		// Visible items use the theme's standard background; hidden ones get a fixed base
    		// colour with a darkened pressed state, so they stand apart in the list.
    		if (item.isVisible() == true) {
    			rootView.setBackground(Theme.createBackgroundDrawable());
    		} else {
    			int defaultBackgroundColor = Color.parseColor("#DCDCDC");
    			rootView.setBackground(ColorStateUtils.pressedStateDrawable(
    	        		defaultBackgroundColor, ColorStateUtils.darkenColor(defaultBackgroundColor)));
    		}
    		
    		// Both markers are set on every bind, so a row reused from a spicy or popular item
    		// loses the icon when the new item lacks it.
    		spicyIcon.setVisibility(item.isSpicy() ? View.VISIBLE : View.GONE);
    		popularIcon.setVisibility(item.isPopular() ? View.VISIBLE : View.GONE);
    		
    	}
    }
	
}
