/*
 * Lets the user edit the store's service settings for dine-in, pickup, delivery, reservations and
 * customer tips, then saves them to the server. onCreate builds an OrderLimits object from the
 * account's store info, fills every picker from it and attaches a click listener to each. Each
 * picker opens a PickerDialogs dialog whose selection callback writes the chosen value into
 * settings and then shows the chosen item's name on the picker. Nothing is sent until Save is
 * pressed: saveIfValid checks the delivery time range, and submitSettings posts settings and
 * closes the screen on success. Each section's visibility follows a flag on the store.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeaderToLeft;
import com.galtadex.owner.view.SwitchView;
import com.galtadex.owner.view.row.HeaderRowCell;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import app.net.ErrorHandler;

import org.json.JSONObject;

import app.order2.OrderLimits;
import app.util.PickerDialogs;
import app.util.StringUtils;

import app.marketing.SelectableItem;

import app.checkout.StoreInfo;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;

public class ServiceSettingsActivity extends BaseActivity {

    /**
     * The fixed choices for the delivery charge dialog. The list is static, so every instance of
     * this activity shares it.
     */
    private static final ArrayList<String> chargeTypeLabels = new ArrayList<>(Arrays
            .asList("Delivery Fee", "Fuel Cost", "Gas Surcharge"));

    /**
     * Each order type has a container layout whose visibility follows the store's flag, a header
     * cell, and pickers taken from their wrapper views in onCreate.
     */
    private LinearLayout dineInLayout;
    private HeaderRowCell dineInHeader;
    private BMDropDownPicker dineInCookingTimePicker;
    private BMDropDownPicker dineInMinimumOrderPicker;

    private LinearLayout pickupLayout;
    private HeaderRowCell pickupHeader;
    private BMDropDownPicker pickupCookingTimePicker;
    private BMDropDownPicker pickupMinimumOrderPicker;

    private LinearLayout deliveryLayout;
    private HeaderRowCell deliveryHeader;
    private BMDropDownPicker deliveryMinTimePicker;
    private BMDropDownPicker deliveryMaxTimePicker;
    private BMDropDownPicker deliveryMinimumOrderPicker;
    private BMDropDownPicker deliveryChargePicker;

    private LinearLayout reservationLayout;
    private HeaderRowCell reservationHeader;
    private BMDropDownPicker reservationPartyPicker;

    private LinearLayout otherLayout;
    private HeaderRowCell otherHeader;
    private SwitchView tipSwitch;

    private BMButton saveButton;

    /**
     * Working values read and written by every dialog callback and by the tip switch, then sent as
     * a whole by submitSettings. If loading fails in onCreate, this stays null and the activity
     * finishes before any listener is attached.
     */
    private OrderLimits settings;


    /**
     * Sends the whole settings object in one request. Only a successful response closes the
     * screen; other responses are left to ErrorHandler. An exception thrown while building the
     * request is printed and swallowed, so the screen stays open with the user's edits intact.
     */
    private void submitSettings() {
        try {
            ApiRequests.editServiceSettings(settings, new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                    ServiceSettingsActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The only rule checked across fields before saving is that the delivery minimum time must not
     * exceed the delivery maximum. For example, min 30 and max 20 shows the alert and sends
     * nothing, while min 20 and max 20 passes because the test is a strict greater-than. No other
     * field is checked here.
     */
    private void saveIfValid() {
        try {
            if (settings.getDeliveryFoodPrepAndLeewayTimeMin() > settings.getDeliveryFoodPrepAndLeewayTimeMax()) {
                showAlert(getLocalizedString(R.string.delivery_cooking_time_minimum_must_not_be_greater_than_cooking_time_maximum), "Error!");
            } else {
                submitSettings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers the three charge labels, with the stored charge text passed in as the current choice.
     * The callback stores the item's value as a String and displays the item's name.
     */
    private void showDeliveryChargeDialog() {
        try {
            PickerDialogs.showStringChoiceDialog(this, getLocalizedString(R.string.delivery_charge_text),
                    chargeTypeLabels, settings.getDeliveryChargeText(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                // Settings is updated before the picker text. If the cast throws,
                                // the setter is never reached and the picker keeps its old text,
                                // so the screen and the data do not drift apart.
                                settings.setDeliveryChargeText((String) item.getValue());
                                deliveryChargePicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a lead-time dialog seeded with the current delivery maximum. The choice is not
     * compared with the minimum here, so max may briefly sit below min until saveIfValid rejects
     * the save.
     */
    private void showMaxCookingTimeDialog() {
        try {
            PickerDialogs.showLeadTimeDialog(this, getLocalizedString(R.string.cooking_time_maximum),
                    settings.getDeliveryFoodPrepAndLeewayTimeMax(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                // The dialog's item value is expected to be an Integer number of
                                // minutes. A value of another type throws here, is printed, and
                                // leaves both the setting and the picker unchanged.
                                settings.setDeliveryFoodPrepAndLeewayTimeMax((Integer) item.getValue());
                                deliveryMaxTimePicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirror of showMaxCookingTimeDialog for the delivery minimum. Again there is no check against
     * the maximum until save.
     */
    private void showMinCookingTimeDialog() {
        try {
            PickerDialogs.showLeadTimeDialog(this, getLocalizedString(R.string.cooking_time_minimum),
                    settings.getDeliveryFoodPrepAndLeewayTimeMin(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                settings.setDeliveryFoodPrepAndLeewayTimeMin((Integer) item.getValue());
                                deliveryMinTimePicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the time dialogs, the minimum-order dialog gets no title argument; only the current
     * amount is passed. The selected value is stored as a BigDecimal.
     */
    private void showDeliveryMinimumOrderDialog() {
        try {
            PickerDialogs.showMinimumOrderDialog(this, settings.getDeliveryOrderMinimumAmount(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                settings.setDeliveryOrderMinimumAmount((BigDecimal) item.getValue());
                                deliveryMinimumOrderPicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dine-in and pickup cooking buffers use the duration dialog, not the lead-time dialog that
     * delivery times use. Both share the same cooking_time title.
     */
    private void showDineInCookingTimeDialog() {
        try {
            PickerDialogs.showDurationDialog(this, getLocalizedString(R.string.cooking_time),
                    settings.getDineInCookingTimeBuffer(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                settings.setDineInCookingTimeBuffer((Integer) item.getValue());
                                dineInCookingTimePicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as the delivery minimum order, but it writes the dine-in amount and its picker.
     */
    private void showDineInMinimumOrderDialog() {
        try {
            PickerDialogs.showMinimumOrderDialog(this, settings.getDineInOrderMinimumAmount(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                settings.setDineInOrderMinimumAmount((BigDecimal) item.getValue());
                                dineInMinimumOrderPicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pickup counterpart of showDineInCookingTimeDialog. It reads and writes the pickup buffer
     * instead.
     */
    private void showPickupCookingTimeDialog() {
        try {
            PickerDialogs.showDurationDialog(this, getLocalizedString(R.string.cooking_time),
                    settings.getPickupCookingTimeBuffer(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                settings.setPickupCookingTimeBuffer((Integer) item.getValue());
                                pickupCookingTimePicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pickup counterpart of the minimum-order dialogs. It stores a BigDecimal in the pickup
     * amount.
     */
    private void showPickupMinimumOrderDialog() {
        try {
            PickerDialogs.showMinimumOrderDialog(this, settings.getPickupOrderMinimumAmount(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                settings.setPickupOrderMinimumAmount((BigDecimal) item.getValue());
                                pickupMinimumOrderPicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the party-size dialog seeded with the current reservation minimum. The chosen Integer
     * becomes the new minimum number of customers.
     */
    private void showReservationPartyDialog() {
        try {
            PickerDialogs.showPartySizeDialog(this, settings.getReservationMinimumCustomerNumber(),
                    new PickerDialogs.OnChoiceSelectedListener() {
                        @Override
                        public void onChoiceSelected(SelectableItem item) {
                            try {
                                settings.setReservationMinimumCustomerNumber((Integer) item.getValue());
                                reservationPartyPicker.setValue(item.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs in a fixed order: look up every view, load settings and bail out on failure, then fill
     * each section and attach its listeners. Listeners are attached only after settings is known
     * to be non-null, because every callback dereferences it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_settings);

        dineInLayout = (LinearLayout) findViewById(R.id.dineInLL);
        dineInHeader = (HeaderRowCell) findViewById(R.id.dineInHeader);
        // Each picker is reached through a wrapper that owns the header shown to its left. The
        // wrapper is kept as a final local because it is needed again only for setHeader further
        // down.
        final BMDropDownPickerWithHeaderToLeft dineInCookingTimeWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.dineInCookingTimeBufferDDH);
        dineInCookingTimePicker = dineInCookingTimeWrapper.getDropDownPicker();
        final BMDropDownPickerWithHeaderToLeft dineInMinimumOrderWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.dineInOrderMinimumAmountDDH);
        dineInMinimumOrderPicker = dineInMinimumOrderWrapper.getDropDownPicker();

        pickupLayout = (LinearLayout) findViewById(R.id.pickupLL);
        pickupHeader = (HeaderRowCell) findViewById(R.id.pickupHeader);
        final BMDropDownPickerWithHeaderToLeft pickupCookingTimeWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.pickupCookingTimeBufferDDH);
        pickupCookingTimePicker = pickupCookingTimeWrapper.getDropDownPicker();
        final BMDropDownPickerWithHeaderToLeft pickupMinimumOrderWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.pickupOrderMinimumAmountDDH);
        pickupMinimumOrderPicker = pickupMinimumOrderWrapper.getDropDownPicker();

        deliveryLayout = (LinearLayout) findViewById(R.id.deliveryLL);
        deliveryHeader = (HeaderRowCell) findViewById(R.id.deliveryHeader);
        final BMDropDownPickerWithHeaderToLeft deliveryMinTimeWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.deliveryFoodPrepAndLeewayTimeMinDDH);
        deliveryMinTimePicker = deliveryMinTimeWrapper.getDropDownPicker();
        final BMDropDownPickerWithHeaderToLeft deliveryMaxTimeWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.deliveryFoodPrepAndLeewayTimeMaxDDH);
        deliveryMaxTimePicker = deliveryMaxTimeWrapper.getDropDownPicker();
        final BMDropDownPickerWithHeaderToLeft deliveryMinimumOrderWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.deliveryOrderMinimumAmountDDH);
        deliveryMinimumOrderPicker = deliveryMinimumOrderWrapper.getDropDownPicker();
        final BMDropDownPickerWithHeaderToLeft deliveryChargeWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.deliveryChargeTextDDH);
        deliveryChargePicker = deliveryChargeWrapper.getDropDownPicker();

        reservationLayout = (LinearLayout) findViewById(R.id.reservationLL);
        reservationHeader = (HeaderRowCell) findViewById(R.id.reservationHeader);
        final BMDropDownPickerWithHeaderToLeft reservationPartyWrapper = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.reservationMinimumCustomerNumberDDH);
        reservationPartyPicker = reservationPartyWrapper.getDropDownPicker();

        otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        otherHeader = (HeaderRowCell) findViewById(R.id.otherHeader);
        tipSwitch = (SwitchView) findViewById(R.id.allowCustomerInputTipSV);

        saveButton = (BMButton) findViewById(R.id.saveBTN);

        setActionBarTitle(getLocalizedString(R.string.service_settings));

        // Both are reset to null before the try block so a failure at either step leaves a null
        // for the check below. For example, if getRestaurant throws, storeInfo stays null; if
        // OrderLimits.from throws, settings stays null.
        StoreInfo storeInfo = null;
        settings = null;
        try {
            storeInfo = App.getInstance().account.getRestaurant();
            settings = OrderLimits.from(storeInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a load failure the screen shows a generic error toast and closes. The return is
        // required because everything after it dereferences storeInfo and settings.
        if (storeInfo == null || settings == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        // A hidden section still gets its values and listeners filled in. Its fields also remain
        // in settings and are sent on save.
        dineInLayout.setVisibility(storeInfo.isDineInOrderEnable() ? View.VISIBLE : View.GONE);
        dineInHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.order_type_express_dine_in)));
        dineInCookingTimeWrapper.setHeader(getLocalizedString(R.string.cooking_time));
        // formatMinutes turns the stored minute count into display text. Once a choice is made,
        // the dialog callback replaces this text with the chosen item's name.
        dineInCookingTimePicker.setValue(OrderLimits.formatMinutes(settings.getDineInCookingTimeBuffer()));
        dineInCookingTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDineInCookingTimeDialog();
            }
        });
        dineInMinimumOrderWrapper.setHeader(getLocalizedString(R.string.minimum_order));
        // formatMinimumAmount needs the activity as a Context alongside the amount, unlike
        // formatMinutes.
        dineInMinimumOrderPicker.setValue(OrderLimits.formatMinimumAmount(this,
                settings.getDineInOrderMinimumAmount()));
        dineInMinimumOrderPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDineInMinimumOrderDialog();
            }
        });

        pickupLayout.setVisibility(storeInfo.isTakeOutOrderEnable() ? View.VISIBLE : View.GONE);
        pickupHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.order_type_pickup)));
        pickupCookingTimeWrapper.setHeader(getLocalizedString(R.string.cooking_time));
        pickupCookingTimePicker.setValue(OrderLimits.formatMinutes(settings.getPickupCookingTimeBuffer()));
        pickupCookingTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickupCookingTimeDialog();
            }
        });
        pickupMinimumOrderWrapper.setHeader(getLocalizedString(R.string.minimum_order));
        pickupMinimumOrderPicker.setValue(OrderLimits.formatMinimumAmount(this,
                settings.getPickupOrderMinimumAmount()));
        pickupMinimumOrderPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickupMinimumOrderDialog();
            }
        });

        // Delivery has four pickers: a min and max time that saveIfValid checks against each
        // other, a minimum order, and a charge text.
        deliveryLayout.setVisibility(storeInfo.isDeliveryOrderEnable() ? View.VISIBLE : View.GONE);
        deliveryHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.order_type_delivery)));
        deliveryMinTimeWrapper.setHeader(getLocalizedString(R.string.cooking_time_minimum));
        deliveryMinTimePicker.setValue(OrderLimits.formatMinutes(settings.getDeliveryFoodPrepAndLeewayTimeMin()));
        deliveryMinTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMinCookingTimeDialog();
            }
        });
        deliveryMaxTimeWrapper.setHeader(getLocalizedString(R.string.cooking_time_maximum));
        deliveryMaxTimePicker.setValue(OrderLimits.formatMinutes(settings.getDeliveryFoodPrepAndLeewayTimeMax()));
        deliveryMaxTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaxCookingTimeDialog();
            }
        });
        deliveryMinimumOrderWrapper.setHeader(getLocalizedString(R.string.minimum_order));
        deliveryMinimumOrderPicker.setValue(OrderLimits.formatMinimumAmount(this,
                settings.getDeliveryOrderMinimumAmount()));
        deliveryMinimumOrderPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeliveryMinimumOrderDialog();
            }
        });
        deliveryChargeWrapper.setHeader(getLocalizedString(R.string.delivery_charge_text));
        // The charge text is shown exactly as stored, with no formatting, and is the same string
        // passed as the current choice to the dialog.
        deliveryChargePicker.setValue(settings.getDeliveryChargeText());
        deliveryChargePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeliveryChargeDialog();
            }
        });

        reservationLayout.setVisibility(storeInfo.isReservationEnable() ? View.VISIBLE : View.GONE);
        reservationHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.order_type_reservation)));
        reservationPartyWrapper.setHeader(getLocalizedString(R.string.minimum_party));
        // The party size is turned into plain decimal text by string concatenation, so 4 shows as
        // "4".
        reservationPartyPicker.setValue("" + settings.getReservationMinimumCustomerNumber());
        reservationPartyPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReservationPartyDialog();
            }
        });

        // The tip section is shown only when the store takes card payment online.
        otherLayout.setVisibility(storeInfo.isPayCreditCardOnline() ? View.VISIBLE : View.GONE);
        otherHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.other)));
        tipSwitch.setTitle(getLocalizedString(R.string.allow_customer_input_tip));
        tipSwitch.setTextSizeInSp(16.0F);
        tipSwitch.setChecked(settings.isAllowCustomerInputTip());
        // Each click flips the stored flag and then sets the switch from settings. This keeps the
        // switch showing the stored value rather than its own toggled state. If the setter throws,
        // the switch is left as it was.
        tipSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    settings.setAllowCustomerInputTip(!settings.isAllowCustomerInputTip());
                    tipSwitch.setChecked(settings.isAllowCustomerInputTip());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Save goes through validation first; submitSettings is only reached through saveIfValid.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIfValid();
            }
        });
    }
}
