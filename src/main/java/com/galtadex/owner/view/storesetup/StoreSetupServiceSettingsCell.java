/*
 * Summarises the store's ordering rules per service in a RecyclerView row. Dine-in and pickup each
 * show a prep time and a minimum order; delivery shows a minimum and maximum prep time, a minimum
 * order and the delivery charge text. refresh reads the account's current store and, for each
 * service, either fills its lines with "label: value" text or clears and hides them, according to
 * that service's enabled flag. Dine-in and pickup share one container that shows when either
 * service is on, while delivery has its own container. CellViewHolder.create forwards taps to an
 * optional callback, and bind reruns refresh.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.order2.OrderLimits;

import app.style2.Theme;

import app.util.StringUtils;

import app.checkout.StoreInfo;

public class StoreSetupServiceSettingsCell extends LinearLayout {

    private final static String TAG = StoreSetupServiceSettingsCell.class.getSimpleName();
    private TextView headerView;
    /**
     * Bound to the dineInAndPickupLL layout; refresh shows it when either dine-in or pickup is
     * enabled.
     */
    private LinearLayout dineInLayout;
    private TextView dineInCookingTimeView;
    private TextView dineInOrderMinimumView;
    private TextView pickupCookingTimeView;
    private TextView pickupOrderMinimumView;
    private LinearLayout deliveryLayout;
    private TextView deliveryCookingMinView;
    private TextView deliveryCookingMaxView;
    private TextView deliveryOrderMinimumView;
    private TextView deliveryChargeView;

    public StoreSetupServiceSettingsCell(Context context) {
        super(context);
        inflate(getContext(), R.layout.store_setup_service_settings_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.serviceSettingsHeaderTV);
        dineInLayout = (LinearLayout) findViewById(R.id.dineInAndPickupLL);
        dineInCookingTimeView = (TextView) findViewById(R.id.dineInCookingTimeTV);
        dineInOrderMinimumView = (TextView) findViewById(R.id.dineInOrderMinimumTV);
        pickupCookingTimeView = (TextView) findViewById(R.id.pickupCookingTimeTV);
        pickupOrderMinimumView = (TextView) findViewById(R.id.pickupOrderMinimumTV);
        deliveryLayout = (LinearLayout) findViewById(R.id.deliveryLL);
        deliveryCookingMinView = (TextView) findViewById(R.id.deliveryCookingTimeMinTV);
        deliveryCookingMaxView = (TextView) findViewById(R.id.deliveryCookingTimeMaxTV);
        deliveryOrderMinimumView = (TextView) findViewById(R.id.deliveryOrderMinimumTV);
        deliveryChargeView = (TextView) findViewById(R.id.deliveryChargeTextTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());
    }

    /**
     * Produces "header: value" in the regular typeface and stroke colour, then passes the value to
     * StringUtils.applyTextAppearance with the medium typeface and primary colour. Any exception
     * gives an empty SpannableString. Through string concatenation, a null value becomes the text
     * "null".
     */
    private static SpannableString formatLine(String header, String value) {
        try {
            String text = header + ": " + value;
            SpannableString contentString = StringUtils.createStyledText(text, Theme.getRegularTypeface(), Theme.getStrokeColor());

            StringUtils.applyTextAppearance(contentString, value, Theme.getMediumTypeface(), Theme.getPrimaryColor());
            return contentString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString("");
    }

    public void refresh() {
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();
            // Each enabled branch sets visibility and text together, and each disabled branch
            // hides and clears. As a result, a recycled row never shows lines for a service the
            // current store has turned off.
            if (storeInfo.isDineInOrderEnable()) {
                dineInCookingTimeView.setVisibility(View.VISIBLE);
                // Prep times go through OrderLimits.formatMinutes, and minimum amounts go through
                // OrderLimits.formatMinimumAmount, which also takes the context.
                dineInCookingTimeView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.dine_in_prep_time),
                        OrderLimits.formatMinutes(storeInfo.getDineInCookingTimeBuffer())));

                dineInOrderMinimumView.setVisibility(View.VISIBLE);
                dineInOrderMinimumView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.dine_in_min_order),
                        OrderLimits.formatMinimumAmount(getContext(), storeInfo.getDineInOrderMinimumAmount())));

            } else {
                dineInCookingTimeView.setVisibility(View.GONE);
                dineInCookingTimeView.setText("");
                dineInOrderMinimumView.setVisibility(View.GONE);
                dineInOrderMinimumView.setText("");
            }

            if (storeInfo.isTakeOutOrderEnable()) {
                pickupCookingTimeView.setVisibility(View.VISIBLE);
                pickupCookingTimeView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.pickup_prep_time),
                        OrderLimits.formatMinutes(storeInfo.getPickupCookingTimeBuffer())));

                pickupOrderMinimumView.setVisibility(View.VISIBLE);
                pickupOrderMinimumView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.pickup_min_order),
                        OrderLimits.formatMinimumAmount(getContext(), storeInfo.getPickupOrderMinimumAmount())));

            } else {
                pickupCookingTimeView.setVisibility(View.GONE);
                pickupCookingTimeView.setText("");
                pickupOrderMinimumView.setVisibility(View.GONE);
                pickupOrderMinimumView.setText("");
            }

            // Uses the same two flags as the branches above. With dine-in off and pickup on, the
            // container stays visible and shows only the pickup lines; with both off, it is
            // hidden.
            dineInLayout.setVisibility(storeInfo.isDineInOrderEnable() || storeInfo.isTakeOutOrderEnable() ? View.VISIBLE : View.GONE);

            // Delivery shows its minimum and maximum prep-and-leeway times as two separate lines,
            // each formatted in minutes.
            if (storeInfo.isDeliveryOrderEnable()) {
                deliveryCookingMinView.setVisibility(View.VISIBLE);
                deliveryCookingMinView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.delivery_prep_min),
                        OrderLimits.formatMinutes(storeInfo.getDeliveryFoodPrepAndLeewayTimeMin())));

                deliveryCookingMaxView.setVisibility(View.VISIBLE);
                deliveryCookingMaxView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.delivery_prep_max),
                        OrderLimits.formatMinutes(storeInfo.getDeliveryFoodPrepAndLeewayTimeMax())));



                deliveryOrderMinimumView.setVisibility(View.VISIBLE);
                deliveryOrderMinimumView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.delivery_min_order),
                        OrderLimits.formatMinimumAmount(getContext(), storeInfo.getDeliveryOrderMinimumAmount())));

                deliveryChargeView.setVisibility(View.VISIBLE);
                // The delivery charge text is shown as the store provides it, with no formatting
                // step.
                deliveryChargeView.setText(formatLine(StringUtils.getStringResource(getContext(), R.string.delivery_charge_text),
                        storeInfo.getDeliveryChargeText()));

                // The delivery container is toggled in the same branch as its lines, unlike the
                // dine-in and pickup container, which depends on two flags.
                deliveryLayout.setVisibility(View.VISIBLE);

            } else {
                deliveryCookingMinView.setVisibility(View.GONE);
                deliveryCookingMinView.setText("");
                deliveryCookingMaxView.setVisibility(View.GONE);
                deliveryCookingMaxView.setText("");
                deliveryOrderMinimumView.setVisibility(View.GONE);
                deliveryOrderMinimumView.setText("");
                deliveryChargeView.setVisibility(View.GONE);
                deliveryChargeView.setText("");
                deliveryLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // An exception stops refresh where it occurs. Sections already updated keep their new
            // state, while later ones keep what an earlier bind set.
            e.printStackTrace();
        }
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupServiceSettingsCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupServiceSettingsCell) itemView;
        }

        /**
         * Null callbacks are accepted and make taps do nothing.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupServiceSettingsCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            });
            return holder;
        }

        public void bind() {
            cell.refresh();
        }
    }


    public interface ClickCallback {
        void onAction();
    }
}
