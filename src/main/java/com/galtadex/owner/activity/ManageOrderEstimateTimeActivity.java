/*
 * Lets the owner change how long pickup and delivery orders are estimated to take, with one picker
 * for each service. A picker click does one of three things: it sends a suggested minute value, it
 * clears the adjustment, or it opens a dialog seeded from the restaurant's current buffer info.
 * After any successful server call, refreshEstimateViews runs again and rebinds both pickers from
 * the account's restaurant. Throughout the file the mode value 1 means pickup and 2 means
 * delivery. Tapping the bottom message opens the service settings screen, but only for users with
 * permission.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.LongerEstimateDialogView;
import com.galtadex.owner.view.OrderEstimateTimePickerView;
import com.galtadex.owner.view.row.HeaderRowCell;

import app.checkout.StoreInfo;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.style2.Theme;

import app.util.DialogUtils;
import app.util.StringUtils;
import app.util.UserPermissions;

import org.json.JSONObject;

public class ManageOrderEstimateTimeActivity extends BaseActivity {
    private TextView topMessage;
    private LinearLayout pickupContainer;
    private HeaderRowCell pickupHeader;
    private OrderEstimateTimePickerView pickupPicker;
    private LinearLayout deliveryContainer;
    private HeaderRowCell deliveryHeader;
    private OrderEstimateTimePickerView deliveryPicker;
    private TextView bottomMessage;

    /**
     * Asks the server to drop the buffer adjustment for one mode. Only the success path refreshes
     * the views; any other outcome is left to ErrorHandler.
     */
    private void resetEstimateTime(int serviceMode)
    {
        // 1 for pickup, 2 for delivery
        ApiRequests.clearOrderBuffer(serviceMode, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                // Rebinds both pickers from the restaurant info once the clear has succeeded.
                refreshEstimateViews();
            }
        });
    }

    /**
     * Stores foodPreparationTimeInMinute as the buffer for the given mode, then redraws on success
     * so the picker shows the new state.
     */
    private void updateEstimateTime(int serviceMode, int foodPreparationTimeInMinute)
    {
        // 1 for pickup, 2 for delivery
        ApiRequests.setOrderBuffer(serviceMode, foodPreparationTimeInMinute, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                refreshEstimateViews();
            }
        });
    }

    /**
     * Picks the dialog's starting value. If a delivery buffer adjustment exists, its value is
     * used. Otherwise the value is the manual maximum prep-and-leeway time plus 10, so a manual
     * maximum of 45 opens the dialog at 55.
     */
    private void showDeliveryLongerDialog()
    {
        // This fallback is kept if reading the restaurant throws, for example when getRestaurant
        // returns null and is then dereferenced.
        int selectValue = 60;
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();

            // has order adjustment time
            if(storeInfo.getDeliveryOrderBufferInfo() != null){
                selectValue = storeInfo.getDeliveryOrderBufferInfo().getBufferTimeAdjustment();
            }
            // no order adjustment, use manual delivery time
            else{
                // get manual time (minute)
                int manualTime = storeInfo.getDeliveryFoodPrepAndLeewayTimeMax();
                selectValue = manualTime + 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 2 tells the dialog it is editing delivery, and each value picked there goes
        // straight to updateEstimateTime for delivery.
        DialogUtils.showLongerEstimateDialog(ManageOrderEstimateTimeActivity.this, 2, selectValue, new LongerEstimateDialogView.ValueChangeListener() {
            @Override
            public void onValueChanged(int newValue) {
                updateEstimateTime(2, newValue);
            }
        });
    }


    /**
     * Pickup counterpart of the delivery dialog. It seeds from the pickup buffer adjustment if
     * there is one, otherwise from the cooking time buffer plus 10, so 20 opens the dialog at 30.
     * It falls back to 30 if the lookup throws.
     */
    private void showPickupLongerDialog()
    {
        int selectValue = 30;
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();

            // has order adjustment time
            if(storeInfo.getPickupOrderBufferInfo() != null){
                selectValue = storeInfo.getPickupOrderBufferInfo().getBufferTimeAdjustment();
            }
            // no order adjustment, use manual pickup time
            else{
                // get manual time (minute)
                int manualTime = storeInfo.getPickupCookingTimeBuffer();
                selectValue = manualTime + 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DialogUtils.showLongerEstimateDialog(ManageOrderEstimateTimeActivity.this, 1, selectValue, new LongerEstimateDialogView.ValueChangeListener() {
            @Override
            public void onValueChanged(int newValue) {
                updateEstimateTime(1, newValue);
            }
        });
    }

    /**
     * The shared refresh, run on every resume and after each successful change. Without restaurant
     * info the pickers cannot be bound, so the screen shows an error toast and closes.
     */
    private void refreshEstimateViews() {
        StoreInfo storeInfo;
        try
        {
            storeInfo = App.getInstance().account.getRestaurant();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            storeInfo = null;
        }

        if (storeInfo == null)
        {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        // show/hide pickup
        pickupContainer.setVisibility(storeInfo.isTakeOutOrderEnable() ? View.VISIBLE : View.GONE);
        // The picker is bound whether or not its container is visible.
        pickupPicker.bindEstimateTimes(1);

        // show/hide delivery
        deliveryContainer.setVisibility(storeInfo.isDeliveryOrderEnable() ? View.VISIBLE : View.GONE);
        deliveryPicker.bindEstimateTimes(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_order_estimate_time);

        topMessage = (TextView) findViewById(R.id.topMessageTV);
        pickupContainer = (LinearLayout) findViewById(R.id.pickupLL);
        pickupHeader = (HeaderRowCell) findViewById(R.id.pickupHeader);
        pickupPicker = (OrderEstimateTimePickerView) findViewById(R.id.pickupPicker);
        deliveryContainer = (LinearLayout) findViewById(R.id.deliveryLL);
        deliveryHeader = (HeaderRowCell) findViewById(R.id.deliveryHeader);
        deliveryPicker = (OrderEstimateTimePickerView) findViewById(R.id.deliveryPicker);
        bottomMessage = (TextView) findViewById(R.id.bottomMessageTV);

        setActionBarTitle(getLocalizedString(R.string.manage_order_estimate_time));

        Theme.applyRegularTypeface(topMessage);
        topMessage.setTextColor(Theme.getTaupeColor());

        pickupHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.estimated_pickup_time)));
        // All three pickup actions use mode 1: a suggestion sets a fixed minute value, normal
        // clears the adjustment, and custom opens the longer-time dialog.
        pickupPicker.setClickListener(new OrderEstimateTimePickerView.EstimateClickListener() {
            @Override
            public void onSuggestionClick(int minutes) {
                updateEstimateTime(1, minutes);
            }

            @Override
            public void onNormalClick() {
                resetEstimateTime(1);
            }

            @Override
            public void onCustomClick() {
                showPickupLongerDialog();
            }
        });

        deliveryHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.estimated_delivery_time)));
        // Delivery actions mirror the pickup ones with mode 2.
        deliveryPicker.setClickListener(new OrderEstimateTimePickerView.EstimateClickListener() {
            @Override
            public void onSuggestionClick(int minutes) {
                updateEstimateTime(2, minutes);
            }

            @Override
            public void onNormalClick() {
                resetEstimateTime(2);
            }

            @Override
            public void onCustomClick() {
                showDeliveryLongerDialog();
            }
        });

        String tapHereText = getLocalizedString(R.string.tap_here);
        String style2Text = getLocalizedString(R.string.if_you_want_to_modify_your_default_food_preparation_time_settings_please_tap_here);
        // The whole sentence is styled regular and taupe first; then the "tap here" part is
        // restyled medium and red so it stands out.
        SpannableString preparationTimesText = StringUtils.createStyledText(style2Text, Theme.getRegularTypeface(), Theme.getTaupeColor());
        StringUtils.applyTextAppearance(preparationTimesText, tapHereText, Theme.getMediumTypeface(), Theme.getRedColor());
        bottomMessage.setText(preparationTimesText);
        bottomMessage.setBackground(Theme.createBackgroundDrawable());
        bottomMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked at tap time, so the message is always clickable but only
                // permitted users get past it.
                if(UserPermissions.canModifyServiceSettings()) {
                    startActivityClearTop(ServiceSettingsActivity.class);
                }
                else{
                    showToast(getLocalizedString(R.string.you_are_not_allowed_to_modify_this));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, not only in onCreate, reruns the restaurant check and rebinding
        // whenever the user comes back, for example from service settings.
        refreshEstimateViews();
    }
}
