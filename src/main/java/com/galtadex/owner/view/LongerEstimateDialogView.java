/*
 * A stepper for picking a duration in minutes with minus and plus buttons, showing the value as
 * formatted text. The minutes field is the only state: each tap moves it by 5, clamps it to 10
 * through 240, and calls updateViews, which redraws the text and turns each button on or off for
 * the new value. Neither button does anything until setValue has run, because their listeners are
 * attached only inside updateViews.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DateUtils;

public class LongerEstimateDialogView extends LinearLayout {

	public interface ValueChangeListener {
		
		public void onValueChanged(int value);
		
	}
	
    private static final String TAG = LongerEstimateDialogView.class.getSimpleName();
    private TextView minutesView;
    private BMButton plusButton;
    private BMButton minusButton;
    private int minutes;
    
    public LongerEstimateDialogView(Context context) {
        super(context);
        inflate(context, R.layout.longer_estimate_dialog_view, this);
       
        minutesView = (TextView) findViewById(R.id.minutesTV);
        minusButton = (BMButton) findViewById(R.id.minusBTN);
        plusButton = (BMButton) findViewById(R.id.plusBTN);
        
        Theme.applyMediumTypeface(minutesView);
        minutesView.setTextColor(Theme.getPrimaryColor());
        
    }
    
    /**
     * Installs new click listeners on every call and removes them at a bound, so an inactive
     * button cannot step further. Example: at 12 minus is active; one tap gives 7, clamped to 10,
     * after which minus turns inactive.
     */
    private void updateViews() {
    	try {
    		minutesView.setText(DateUtils.formatDurationLong(minutes));
    		
    		if (minutes > 10) {
    			minusButton.setNegative();
    			minusButton.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					try {
	    					int newMinutes = minutes-5;
	    					if (newMinutes < 10) {
	    						newMinutes = 10;
	    					}
	    					minutes = newMinutes;
	    					
	    					updateViews();
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    				}
    			});
    		} else {
    			minusButton.setInactive();
    			minusButton.setOnClickListener(null);
    		}
    		
    		if (minutes < 240) {
    			plusButton.setPositive();
    			plusButton.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					try {
	    					int newMinutes = minutes+5;
	    					if (newMinutes > 240) {
	    						newMinutes = 240;
	    					}
	    					minutes = newMinutes;
	    					
	    					updateViews();
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    				}
    			});
    		} else {
    			plusButton.setInactive();
    			plusButton.setOnClickListener(null);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
    /**
     * Stores newMinutes as given, without clamping, then redraws the text and both button states.
     */
    public void setValue(int min, int newMinutes) {
    	try {
    		minutes = newMinutes;
    		updateViews();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public int getValue() {
    	return minutes;
    }
    
}
