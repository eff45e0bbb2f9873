/*
 * A tappable list row showing a menu group's name in the theme's primary colour with a matching
 * tinted icon and underline, plus a RecyclerView holder that creates the row and reports taps. The
 * holder keeps the group from its last bind, and the click listener set once in create reads that
 * field when tapped, so a reused row reports the group it currently shows.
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

import app.data.MenuGroup;

public class MenuGroupCell extends LinearLayout {

	public interface OnGroupClickListener {
		
		public void onGroupClick(MenuGroup group);
		
	}
	
    private static final String TAG = MenuGroupCell.class.getSimpleName();
    private ViewGroup rootView;
    private TextView groupNameView;
    private ImageView iconView;
    private View underlineView;
    
    public static class MenuGroupViewHolder extends RecyclerView.ViewHolder {

    	private MenuGroupCell cell;
    	private MenuGroup group;
    	
    	private MenuGroupViewHolder(View itemView) {
            super(itemView);
            cell = (MenuGroupCell) itemView;
        }

        public static MenuGroupViewHolder create(Context context, final OnGroupClickListener listener) {
        	final MenuGroupViewHolder holder = new MenuGroupViewHolder(new MenuGroupCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A null listener makes taps do nothing; the group passed on is null if bind
					// has not run yet or was given null.
					if (holder.cell != null && listener != null) {
						listener.onGroupClick(holder.group);
					}
				}
			});
        	return holder;
        }
        
        public void bind(MenuGroup group) {
        	this.group = group;
        	cell.setGroup(group);
        }
        
    }
    
    public MenuGroupCell(Context context) {
        super(context);
        inflate(context, R.layout.menu_group_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        rootView = (ViewGroup) findViewById(R.id.rootVG);
        groupNameView = (TextView) findViewById(R.id.groupNameTV);
        iconView = (ImageView) findViewById(R.id.listIconTV);
        underlineView = (View) findViewById(R.id.underlineView);
        
        int primaryColor = Theme.getPrimaryColor();
        Theme.applyMediumTypeface(groupNameView);
        groupNameView.setTextColor(primaryColor);
        
        // Recolours the icon drawable that came from the layout with the same primary colour used
        // for the name and underline.
        iconView.setImageDrawable(DrawableUtils.tintDrawable(iconView.getDrawable(), primaryColor));
        
        // The pressed-state background uses a fixed base colour and a darkened form of it while
        // the row is pressed.
        int defaultBackgroundColor = Color.parseColor("#FAFAFA");
        rootView.setBackgroundDrawable(ColorStateUtils.pressedStateDrawable(
        		defaultBackgroundColor, ColorStateUtils.darkenColor(defaultBackgroundColor)));
        underlineView.setBackgroundColor(primaryColor);
    }
    
    /**
     * A null group leaves the previous name on screen, which matters when a holder is reused; a
     * group with a null name shows empty text.
     */
    public void setGroup(MenuGroup group) {
    	if (group != null) {
    		groupNameView.setText(group.getName() != null ? group.getName() : "");
    	}
    }
	
}
