/*
 * Shows whether order confirmations are on for the account's restaurant and lets the owner switch
 * them. onCreate binds the views and sets up a paged adapter with a circle indicator, then calls
 * refreshToggleState. That method reads the flag from App.getInstance().account and sets the label
 * text, its color and a button that offers the opposite action. A button press opens a dialog
 * through showToggleConfirmation. Tapping OK calls setOrderConfirmationsEnabled, which sends the
 * request and, on success, runs refreshToggleState again to redraw from whatever the account then
 * holds.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.circularIndicator.CirclePageIndicator;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMViewPager;

import app.adapter.TabbedPagerAdapter;
import app.net.ErrorHandler;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.StringUtils;

import org.json.JSONObject;

public class OrderConfirmationsActivity extends BaseActivity {

    private BMViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private TabbedPagerAdapter pagerAdapter;
    private TextView headerTextView, valueTextView;
    private BMButton actionButton;

    /**
     * The views are redrawn only from handleSuccess, so after a failed request the label and
     * button keep showing the old state; the ErrorHandler base deals with the failure.
     */
    private void setOrderConfirmationsEnabled(final boolean newValue) {
        ApiRequests.setEnableOrderConfirmations(newValue, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                refreshToggleState();
            }
        });
    }

    /**
     * newValue picks both the title and the message, so true asks to turn on and false asks to
     * turn off. Cancel gets no listener, so only OK sends the request.
     */
    private void showToggleConfirmation(final boolean newValue) {
        final String dialogTitle = newValue ? getLocalizedString(R.string.turn_on_order_confirmations) : getLocalizedString(R.string.turn_off_order_confirmations);
        final String dialogMessage = newValue ? getLocalizedString(R.string.are_you_sure_you_want_to_turn_on_order_confirmations) : getLocalizedString(R.string.are_you_sure_you_want_to_turn_off_order_confirmations);

        showAlert(dialogTitle, dialogMessage, getLocalizedString(R.string.button_cancel), null, getLocalizedString(R.string.button_ok), new BMDialog.PositiveListener() {
            @Override
            public void onPositiveClick() {
                setOrderConfirmationsEnabled(newValue);
            }
        });
    }

    /**
     * Rebinds the label, color and button on every call and replaces the button's click listener,
     * so the button always asks for the opposite of the current flag. Example: a flag of true
     * shows ENABLED in teal and a negative-styled turn-off button whose click calls
     * showToggleConfirmation(false).
     */
    private void refreshToggleState() {
        // Any exception here, such as a null account or restaurant, is only printed, and the views
        // keep whatever they showed before.
        try {
            if (App.getInstance().account.getRestaurant().isEnableOrderConfirmations()) {
                valueTextView.setText(StringUtils.getStringResource(this, R.string.enabled).toUpperCase());
                valueTextView.setTextColor(Theme.getTealColor());
                actionButton.setNegative();
                actionButton.setText(StringUtils.getStringResource(this, R.string.turn_off_order_confirmations));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToggleConfirmation(false);
                    }
                });
            } else {
                valueTextView.setText(StringUtils.getStringResource(this, R.string.disabled).toUpperCase());
                valueTextView.setTextColor(Theme.getBrickColor());
                actionButton.setPositive();
                actionButton.setText(StringUtils.getStringResource(this, R.string.turn_on_order_confirmations));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToggleConfirmation(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmations);

        headerTextView = (TextView) findViewById(R.id.orderConfirmationsHeaderTV);
        valueTextView = (TextView) findViewById(R.id.orderConfirmationsValueTV);
        viewPager = (BMViewPager) findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        actionButton = (BMButton) findViewById(R.id.actionBTN);

        setActionBarTitle(StringUtils.getStringResource(this,R.string.order_confirmations));

        Theme.applyMediumTypeface(headerTextView);
        headerTextView.setTextColor(Theme.getStrokeColor());
        Theme.applyMediumTypeface(valueTextView);

        pagerAdapter = new TabbedPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so they are not recreated while
        // swiping.
        viewPager.setOffscreenPageLimit(2);

        // Attached after setAdapter, so the pager already has its pages when the indicator binds
        // to it.
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCentered(true);

        pageIndicator.setFillColor(Theme.getRedColor());
        pageIndicator.setStrokeWidth(DeviceInfo.scaleByDensity(2));
        pageIndicator.setStrokeColor(Theme.getRedColor());
        pageIndicator.setRadius(DeviceInfo.scaleByDensity(8));

        // Called last because it writes to valueTextView and actionButton, which must already be
        // bound above.
        refreshToggleState();
    }
}
