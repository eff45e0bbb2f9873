/*
 * Dialog content holding three recommended estimate buttons and an other button, inflated from its
 * layout and styled at construction. The three estimate buttons get the positive style and the
 * other button the secondary mode. setClickListener only stores the listener, and
 * DialogClickListener declares no methods.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

public class OrderDetailsRecommendedEstimateDialogView extends LinearLayout {

    private static final String TAG = OrderDetailsRecommendedEstimateDialogView.class.getSimpleName();

    public interface DialogClickListener {

    }

    private DialogClickListener clickListener;

    private BMButton firstEstimateButton;

    private BMButton secondEstimateButton;

    private BMButton thirdEstimateButton;

    private BMButton otherButton;

    public OrderDetailsRecommendedEstimateDialogView(Context context) {
        super(context);

        inflate(context, R.layout.order_details_recommended_estimate_dialog_view, this);

        // Buttons are found by id in the inflated layout, so that layout must declare all four ids
        // for the casts and style calls to succeed.
        firstEstimateButton = (BMButton) findViewById(R.id.recEst1BTN);

        secondEstimateButton = (BMButton) findViewById(R.id.recEst2BTN);

        thirdEstimateButton = (BMButton) findViewById(R.id.recEst3BTN);

        otherButton = (BMButton) findViewById(R.id.otherBTN);

        // Set button styles
        {
            firstEstimateButton.setPositive();
            secondEstimateButton.setPositive();
            thirdEstimateButton.setPositive();

            otherButton.setSecondaryButtonMode();
        }
    }

    /**
     * Stores the listener in a field; a later call, including one with null, replaces the earlier
     * value.
     */
    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
