/*
 * A panel of six radio rows for choosing which menu items are listed by image state: all, missing
 * image, rejected, pending, approved or hidden. The chosen status is not held in this view but
 * written to the filter returned by App.getInstance().getComponent(), and the radios are redrawn
 * from it. A tap writes the status, checks exactly one radio, then notifies the change listener
 * before the option listener. refresh reads the stored status back and notifies only the change
 * listener, letting the panel catch up after the shared filter changes elsewhere.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.marketing.OrderFilter;
import app.marketing.OrderFilter.FilterStatus;

import app.util.StringUtils;

public class MenuFilterView extends LinearLayout {

	public interface OnFilterChangeListener {
		
		public void onFilterChanged();
		
	}
	
	public interface OnFilterOptionClickListener {
		
		public void onFilterOptionClick(OrderFilter.FilterStatus filterStatus);
		
	}
	
	/**
	 * Called after every accepted tap and on every refresh that finds a shared filter.
	 */
	private OnFilterChangeListener filterChangeListener;
	/**
	 * Called only after a tap, with the status that was chosen.
	 */
	private OnFilterOptionClickListener optionClickListener;
	private RadioView allRadio;
	private RadioView noImageRadio;
	private RadioView rejectedRadio;
	private RadioView pendingRadio;
	private RadioView approvedRadio;
	private RadioView hiddenRadio;
	
    private static final String TAG = MenuFilterView.class.getSimpleName();
    
    /**
     * Every radio gets a localized title and a click listener that routes to selectFilter with its
     * own status; the layout must supply all six ids for these calls to succeed.
     */
    public MenuFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_filter_view, this);
       
        allRadio = (RadioView) findViewById(R.id.allRV);
        noImageRadio = (RadioView) findViewById(R.id.noImageRV);
        rejectedRadio = (RadioView) findViewById(R.id.rejectedRV);
        pendingRadio = (RadioView) findViewById(R.id.pendingRV);
        approvedRadio = (RadioView) findViewById(R.id.approvedRV);
        hiddenRadio = (RadioView) findViewById(R.id.hiddenRV);
        
        allRadio.setTitle(StringUtils.getStringResource(getContext(), R.string.filter_all_items));
        allRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectFilter(FilterStatus.ALL);
			}
		});
		
		noImageRadio.setTitle(StringUtils.getStringResource(getContext(), R.string.filter_only_missing_images));
		noImageRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectFilter(FilterStatus.NO_IMAGE);
			}
		});
		
		rejectedRadio.setTitle(StringUtils.getStringResource(getContext(), R.string.filter_only_rejected_images));
		rejectedRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectFilter(FilterStatus.REJECTED);
			}
		});
		
		pendingRadio.setTitle(StringUtils.getStringResource(getContext(), R.string.filter_only_pending_images));
		pendingRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectFilter(FilterStatus.PENDING);
			}
		});
		
		approvedRadio.setTitle(StringUtils.getStringResource(getContext(), R.string.filter_only_approved_images));
		approvedRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectFilter(FilterStatus.APPROVED);
			}
		});
		
		hiddenRadio.setTitle(StringUtils.getStringResource(getContext(), R.string.filter_only_hidden_images));
		hiddenRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectFilter(FilterStatus.HIDDEN);
			}
		});
        
    }
    
    /**
     * With no shared filter the tap is dropped entirely: no radio changes and no listener runs.
     * Otherwise the store is written first, so listeners that read the filter already see the new
     * status.
     */
    private void selectFilter(FilterStatus status) {
		if (App.getInstance().getComponent() != null) {
    		App.getInstance().getComponent().setStatus(status);
    		
    		setRadioViewsAppearance(status);
    		
    		if (filterChangeListener != null) {
    			filterChangeListener.onFilterChanged();
    		}
    		if (optionClickListener != null) {
    			optionClickListener.onFilterOptionClick(status);
    		}
    	}
	}
    
    /**
     * Checks the one radio matching status and clears the other five. A status outside these six,
     * including null, leaves every radio as it was.
     */
    private void setRadioViewsAppearance(FilterStatus status) {
    	if (status == FilterStatus.ALL) {
    		allRadio.setChecked(true);
    		noImageRadio.setChecked(false);
    		rejectedRadio.setChecked(false);
    		pendingRadio.setChecked(false);
    		approvedRadio.setChecked(false);
    		hiddenRadio.setChecked(false);
    	} else if (status == FilterStatus.NO_IMAGE) {
    		allRadio.setChecked(false);
    		noImageRadio.setChecked(true);
    		rejectedRadio.setChecked(false);
    		pendingRadio.setChecked(false);
    		approvedRadio.setChecked(false);
    		hiddenRadio.setChecked(false);
    	} else if (status == FilterStatus.REJECTED) {
    		allRadio.setChecked(false);
    		noImageRadio.setChecked(false);
    		rejectedRadio.setChecked(true);
    		pendingRadio.setChecked(false);
    		approvedRadio.setChecked(false);
    		hiddenRadio.setChecked(false);
    	} else if (status == FilterStatus.PENDING) {
    		allRadio.setChecked(false);
    		noImageRadio.setChecked(false);
    		rejectedRadio.setChecked(false);
    		pendingRadio.setChecked(true);
    		approvedRadio.setChecked(false);
    		hiddenRadio.setChecked(false);
    	} else if (status == FilterStatus.APPROVED) {
    		allRadio.setChecked(false);
    		noImageRadio.setChecked(false);
    		rejectedRadio.setChecked(false);
    		pendingRadio.setChecked(false);
    		approvedRadio.setChecked(true);
    		hiddenRadio.setChecked(false);
    	} else if (status == FilterStatus.HIDDEN) {
    		allRadio.setChecked(false);
    		noImageRadio.setChecked(false);
    		rejectedRadio.setChecked(false);
    		pendingRadio.setChecked(false);
    		approvedRadio.setChecked(false);
    		hiddenRadio.setChecked(true);
    	}
    }
    
    /**
     * Unlike selectFilter this never calls the option listener, since no option was tapped.
     */
    public void refresh() {
    	if (App.getInstance().getComponent() != null) {
    		setRadioViewsAppearance(App.getInstance().getComponent().getStatus());
        	
    		if (filterChangeListener != null) {
    			filterChangeListener.onFilterChanged();
    		}
    	}
    }
    
    /**
     * Replaces any earlier listener; passing null stops change notifications.
     */
    public void setOnMenuFilterChangeListener(OnFilterChangeListener listener) {
    	filterChangeListener = listener;
    }
    
    public void setOnMenuFilterOptionClickListener(OnFilterOptionClickListener listener) {
    	optionClickListener = listener;
    }
	
}
