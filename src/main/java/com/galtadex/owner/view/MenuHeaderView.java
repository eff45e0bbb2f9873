/*
 * A header bar that shows, in italic primary-coloured text, which image filter is active on the
 * menu, reading the filter from App.getInstance().getComponent(). getFilterText maps each filter
 * status to a localized label, and updateFilterText puts that label on screen, hiding the text
 * view when the label is empty. The view does not refresh itself, so a caller must invoke
 * updateFilterText after the filter changes.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.StringUtils;

import app.marketing.OrderFilter;

public class MenuHeaderView extends LinearLayout {

	private ViewGroup rootView;
	private TextView enabledFiltersView;
	
    private static final String TAG = MenuHeaderView.class.getSimpleName();
    
    public MenuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_header_view, this);
        
        rootView = (ViewGroup) findViewById(R.id.rootVG);
        enabledFiltersView = (TextView) findViewById(R.id.enabledFiltersTV);
        
        // Uses the same base colour and darkened pressed colour as the menu group rows.
        int defaultBackgroundColor = Color.parseColor("#FAFAFA");
        rootView.setBackgroundDrawable(ColorStateUtils.pressedStateDrawable(
        		defaultBackgroundColor, ColorStateUtils.darkenColor(defaultBackgroundColor)));
        
        Theme.applyItalicTypeface(enabledFiltersView);
        enabledFiltersView.setTextColor(Theme.getPrimaryColor());
    }
	
    /**
     * The unfiltered status maps to a tap-here prompt rather than a filter name; a null filter, or
     * a status outside the six listed, returns an empty string.
     */
    public String getFilterText(OrderFilter filter) {
    	if (filter != null) {
	    	if (filter.getStatus() == OrderFilter.FilterStatus.ALL) {
	    		return StringUtils.getStringResource(getContext(), R.string.no_filters_tap_here);
	    	} else if (filter.getStatus() == OrderFilter.FilterStatus.NO_IMAGE) {
	    		return StringUtils.getStringResource(getContext(), R.string.filter_only_missing_images);
	    	} else if (filter.getStatus() == OrderFilter.FilterStatus.REJECTED) {
	    		return StringUtils.getStringResource(getContext(), R.string.filter_only_rejected_images);
	    	} else if (filter.getStatus() == OrderFilter.FilterStatus.PENDING) {
	    		return StringUtils.getStringResource(getContext(), R.string.filter_only_pending_images);
	    	} else if (filter.getStatus() == OrderFilter.FilterStatus.APPROVED) {
	    		return StringUtils.getStringResource(getContext(), R.string.filter_only_approved_images);
	    	} else if (filter.getStatus() == OrderFilter.FilterStatus.HIDDEN) {
	    		return StringUtils.getStringResource(getContext(), R.string.filter_only_hidden_images);
	    	}
    	}
    	
    	return "";
    }
    
    /**
     * Example: with status PENDING the label is the pending-images text and the view is visible;
     * with no shared filter the text is empty and the view is gone.
     */
    public void updateFilterText() {
    	String filterText = getFilterText(App.getInstance().getComponent());
    	enabledFiltersView.setText(filterText);
    	enabledFiltersView.setVisibility(filterText != null && filterText.length() > 0 ? View.VISIBLE : View.GONE);
    }
	
}
