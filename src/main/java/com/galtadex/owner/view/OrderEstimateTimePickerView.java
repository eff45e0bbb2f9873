/*
 * Shows four estimate-time choices for orders (a normal time, two suggested times and a custom
 * option) and highlights the one matching the store's current buffer adjustment. bindEstimateTimes
 * reads the pickup or delivery settings from the app's restaurant account, chooses the two
 * suggestions, and passes everything to updateButtons, which writes the labels and selection
 * states. Clicks go to the EstimateClickListener. Suggestion clicks report the minutes saved by
 * the last update, so bindEstimateTimes must succeed before those buttons report meaningful
 * values.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.ArrayList;
import java.util.Locale;

import app.checkout.StoreOrderBuffer;
import app.util.DateUtils;
import app.util.StringUtils;

public class OrderEstimateTimePickerView extends LinearLayout {
    private static final String TAG = OrderEstimateTimePickerView.class.getSimpleName();
    private OrderEstimateTimePickerButton normalButton;
    private OrderEstimateTimePickerButton suggestion1Button;
    private OrderEstimateTimePickerButton suggestion2Button;
    private OrderEstimateTimePickerButton customButton;
    private EstimateClickListener listener;
    /**
     * Minutes behind the two suggestion buttons, saved by updateButtons so the click handlers
     * report the values currently shown. Both are 0 until the first successful bind.
     */
    private int suggestion1Minutes;
    private int suggestion2Minutes;

    public OrderEstimateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.order_estimate_time_picker_view, this);

        normalButton = findViewById(R.id.normalBTN);
        suggestion1Button = findViewById(R.id.suggestion1BTN);
        suggestion2Button = findViewById(R.id.suggestion2BTN);
        customButton = findViewById(R.id.customBTN);

        // The listener field is read at click time, so setClickListener may be called before or
        // after construction. With no listener, clicks do nothing.
        normalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onNormalClick();
            }
        });

        suggestion1Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSuggestionClick(suggestion1Minutes);
            }
        });

        suggestion2Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSuggestionClick(suggestion2Minutes);
            }
        });

        customButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onCustomClick();
            }
        });
    }

    /**
     * normalMinutes only feeds the label. The highlighted button is chosen by comparing
     * bufferTimeAdjustment, the adjustment now in effect, against 0 and the two suggestions.
     */
    private void updateButtons(int normalMinutes,
                               int suggestion1Minutes,
                               int suggestion2Minutes,
                               int bufferTimeAdjustment)
    {
        this.suggestion1Minutes = suggestion1Minutes;
        this.suggestion2Minutes = suggestion2Minutes;

        // format normal
        normalButton.setLabels(
                String.format(Locale.US,
                        "%s (%s)",
                        StringUtils.getStringResource(getContext(), R.string.normal),
                        DateUtils.formatDuration(normalMinutes)),
                null);

        // format suggestions
        suggestion1Button.setLabels(DateUtils.formatDuration(suggestion1Minutes), null);
        suggestion2Button.setLabels(DateUtils.formatDuration(suggestion2Minutes), null);

        // The custom button is reset to a single line here. Only the final branch below adds the
        // adjustment as a second line, so a recycled custom label does not linger.
        customButton.setLabels(
                StringUtils.getStringResource(getContext(), R.string.other_with_ellipsis),
                null);

        // The checks run in order. An adjustment of 0 selects normal in green. An exact match with
        // suggestion 1, then with suggestion 2, selects that button in orange. Any other value
        // selects custom in orange. For example, with suggestions 30 and 45, an adjustment of 30
        // highlights suggestion 1, while 20 highlights custom with its duration shown. If the two
        // suggestions are equal, suggestion 1 is chosen.
        if (bufferTimeAdjustment == 0) {
            normalButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.SELECTED_GREEN);
            suggestion1Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            suggestion2Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            customButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
        }
        else if (bufferTimeAdjustment == suggestion1Minutes)
        {
            normalButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            suggestion1Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.SELECTED_ORANGE);
            suggestion2Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            customButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
        }
        else if (bufferTimeAdjustment == suggestion2Minutes)
        {
            normalButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            suggestion1Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            suggestion2Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.SELECTED_ORANGE);
            customButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
        }
        else
        {
            normalButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            suggestion1Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            suggestion2Button.setSelectionState(OrderEstimateTimePickerButton.SelectionState.UNSELECTED);
            customButton.setSelectionState(OrderEstimateTimePickerButton.SelectionState.SELECTED_ORANGE);

            customButton.setLabels(
                    StringUtils.getStringResource(getContext(), R.string.other_with_ellipsis),
                    DateUtils.formatDuration(bufferTimeAdjustment));
        }
    }

    public void bindEstimateTimes(int orderMode)
    {
        try {
            int normalMinutes;
            ArrayList<Integer> suggestionList;
            int bufferTimeAdjustment;

            // Mode 1 reads the pickup settings and mode 2 the delivery settings. Any other mode
            // returns without touching the buttons, so their earlier labels and states remain.
            if (orderMode == 1)
            {
                normalMinutes = App.getInstance().account.getRestaurant().getPickupCookingTimeBuffer();
                suggestionList = App.getInstance().account.getRestaurant().getPickupOrderBufferSuggestionList();

                StoreOrderBuffer bufferSettings = App.getInstance().account.getRestaurant().getPickupOrderBufferInfo();
                // A missing buffer record counts as no adjustment, which selects the normal
                // button.
                bufferTimeAdjustment = 0;

                if (bufferSettings != null)
                    bufferTimeAdjustment = bufferSettings.getBufferTimeAdjustment();
            }
            else if (orderMode == 2)
            {
                normalMinutes = App.getInstance().account.getRestaurant().getDeliveryFoodPrepAndLeewayTimeMax();
                suggestionList = App.getInstance().account.getRestaurant().getDeliveryOrderBufferSuggestionList();

                StoreOrderBuffer bufferSettings = App.getInstance().account.getRestaurant().getDeliveryOrderBufferInfo();
                bufferTimeAdjustment = 0;

                if (bufferSettings != null)
                    bufferTimeAdjustment = bufferSettings.getBufferTimeAdjustment();
            }
            else
            {
                return;
            }

            int suggestion1Minutes;
            int suggestion2Minutes;
            // The stored suggestions are used only when there are exactly two. A null list, or a
            // list of any other size, falls back to multiples of the normal time. For example, a
            // normal time of 20 gives suggestions of 40 and 60.
            if (suggestionList != null && suggestionList.size() == 2) {
                suggestion1Minutes = suggestionList.get(0);
                suggestion2Minutes = suggestionList.get(1);
            }
            else
            {
                // double and triple the normal estimated time.
                suggestion1Minutes = normalMinutes * 2;
                suggestion2Minutes = normalMinutes * 3;
            }

            updateButtons(normalMinutes, suggestion1Minutes, suggestion2Minutes, bufferTimeAdjustment);
        } catch (Exception e) {
            // Failures, such as a missing account or restaurant, are printed and swallowed, and
            // the buttons keep their previous labels and states.
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous listener. Passing null makes all four buttons' clicks do nothing.
     */
    public void setClickListener(EstimateClickListener listener) {
        this.listener = listener;
    }

    public interface EstimateClickListener {
        /**
         * Called when a suggested estimate time is selected.
         */
        void onSuggestionClick(int estimateTime);

        /**
         * Called when the normal estimate time is selected
         */
        void onNormalClick();

        /**
         * Called when the custom option button is selected
         */
        void onCustomClick();
    }
}
