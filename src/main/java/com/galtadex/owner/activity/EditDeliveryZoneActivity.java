/*
 * Edits one delivery zone's radius and fee over a map and saves it through the API, refusing to
 * save while it conflicts with the restaurant's other zones. The zone and the list of other zones
 * arrive as serializable extras set by start. The seek bar picks the radius from a fixed table of
 * distances, and a picker dialog sets the fee. Both write into deliveryZone and then call
 * updateDistanceDisplay, which resizes the zone's circle and colours it by the result of
 * getOverlapError. The map loads asynchronously, so zoneCircle stays null until drawMap runs. Only
 * then is the seek bar moved to the zone's current step. Saving creates the zone when its id is
 * not positive, updates it otherwise, and finishes on success.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeaderToLeft;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import app.checkout.DeliveryZone;
import app.marketing.SelectableItem;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.CurrencyUtils;
import app.util.DeviceInfo;
import app.util.PickerDialogs;
import app.util.StringUtils;

import org.json.JSONObject;

public class EditDeliveryZoneActivity extends BaseActivity {
    /**
     * Seek-bar progress indexes straight into this table of distances in miles: 0.2, 0.3 and so on
     * up to 15.0. For example, progress 0 is 0.2 mi and progress 8 is 1.0 mi.
     */
    private static final ArrayList<BigDecimal> distanceSteps = new ArrayList<>();
    static {
        BigDecimal curStep = DeliveryZone.parseDistance("0.2");
        BigDecimal endStep = DeliveryZone.parseDistance("15.0");
        BigDecimal stepIncrement = DeliveryZone.parseDistance("0.1");
        // Using <= 0 includes the end value of 15.0 itself. BigDecimal addition keeps each step
        // exact, so the comparison reaches it.
        while (curStep.compareTo(endStep) <= 0) {
            distanceSteps.add(curStep);
            curStep = curStep.add(stepIncrement);
        }
    }

    private GoogleMap map;
    private TextView distanceHeader, distanceValue;
    private SeekBar distanceSeekBar;
    private BMDropDownPicker feePicker;
    private BMButton saveButton;

    /**
     * Changed in place by the seek bar and the fee picker. The same object is sent when the zone
     * is saved.
     */
    private DeliveryZone deliveryZone;
    private ArrayList<DeliveryZone> nonEditableZones;
    /**
     * Stays null until the map is ready. Until then, updateDistanceDisplay only updates the text.
     */
    private Circle zoneCircle;

    private void createZone() {
        try {
            ApiRequests.addDeliveryZone(deliveryZone, new ErrorHandler(EditDeliveryZoneActivity.this) {
                @Override
                protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateZone() {
        try {
            ApiRequests.editDeliveryZone(deliveryZone, new ErrorHandler(EditDeliveryZoneActivity.this) {
                @Override
                protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Two zones conflict when they share a distance or a fee, or when the farther one costs less.
     * So across all zones, fees must rise strictly as distance grows. For example, against an
     * existing 3 mi zone with fee 5: 5 mi at fee 4 conflicts (farther but cheaper), 2 mi at fee 5
     * conflicts (same fee), and 5 mi at fee 6 passes. The result is the error text, or an empty
     * string when nothing conflicts.
     */
    private String getOverlapError() {
        try {
            BigDecimal theDistance = deliveryZone.getDistance();
            BigDecimal theFee = deliveryZone.getDeliveryFee();
            if (nonEditableZones != null && nonEditableZones.size() > 0) {
                ArrayList<DeliveryZone> barriers = new ArrayList<>();
                for (DeliveryZone curZone : nonEditableZones) {
                    if (theDistance.compareTo(curZone.getDistance()) == 0
                            || theFee.compareTo(curZone.getDeliveryFee()) == 0
                            || (theDistance.compareTo(curZone.getDistance()) > 0 && theFee.compareTo(curZone.getDeliveryFee()) < 0)
                            || (theDistance.compareTo(curZone.getDistance()) < 0 && theFee.compareTo(curZone.getDeliveryFee()) > 0)
                    ) {
                        barriers.add(curZone);
                    }
                }

                if (barriers.size() > 0) {
                    // Gen the error message…
                    StringBuilder builder = new StringBuilder();
                    // The message is the first part of the error, this zone's summary, and the
                    // second part, each on its own line. Then it lists every conflicting zone's
                    // summary, one per line, and the trailing newline is trimmed off.
                    builder.append(String.format(Locale.US, "%s\n%s\n%s\n", getLocalizedString(R.string.delivery_zone_error_part_1), deliveryZone.getSummary(), getLocalizedString(R.string.delivery_zone_error_part_2)));
                    for (DeliveryZone curZone : barriers)
                        builder.append(curZone.getSummary()).append("\n");
                    return builder.toString().trim();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An exception during the check is printed and also gives the empty string, which callers
        // read as no conflict.
        return "";
    }

    /* PUBLIC METHODS */

    public static void start(BaseActivity activity, DeliveryZone zone, ArrayList<DeliveryZone> nonEditableZones) {
        try {
            // A null list becomes an empty one, so that onCreate does not treat the missing extra
            // as an error and close.
            if (nonEditableZones == null)
                nonEditableZones = new ArrayList<>();
            Intent intent = new Intent(activity, EditDeliveryZoneActivity.class);
            intent.putExtra("EditDeliveryZoneActivity_DeliveryZone", zone);
            intent.putExtra("EditDeliveryZoneActivity_NonEditableDeliveryZoneList", nonEditableZones);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started without expecting a result. DeliveryZoneListActivity reloads its list in
            // onResume instead.
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs when the map is ready. It drops a marker at the restaurant's coordinates, zooms to
     * level 10, and draws the edited zone with a thick stroke in the theme colour. Each other zone
     * gets a thin black circle, all centred on the restaurant.
     */
    private void drawMap(GoogleMap theMap) {
        try {
            map = theMap;

            if (map != null) {
                LatLng latLng = new LatLng(App.getInstance().account.getRestaurant().getLatitude(), App.getInstance().account.getRestaurant().getLongitude());
                map.addMarker(new MarkerOptions().position(latLng));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));

                zoneCircle = map.addCircle(
                    new CircleOptions()
                        .center(latLng)
                        .radius(milesToMeters(deliveryZone.getDistance()))
                        .strokeColor(Theme.getPrimaryColor())
                        .strokeWidth(DeviceInfo.scaleByDensity(4))
                        .fillColor(0x200000FF)
                );

                for (DeliveryZone zone : nonEditableZones) {
                    map.addCircle(
                        new CircleOptions()
                            .center(latLng)
                            .radius(milesToMeters(zone.getDistance()))
                            .strokeColor(0xFF000000)
                            .strokeWidth(DeviceInfo.scaleByDensity(1))
                            .fillColor(0x200000FF)
                    );
                }
            }

            // Called after zoneCircle exists, so the first overlap colour is applied now.
            updateDistanceDisplay();

            // Moves the bar to the step equal to the zone's distance. If no step matches, the bar
            // stays where it was. When the progress actually changes, onProgressChanged runs and
            // writes back the same distance.
            for (int i = 0; i < distanceSteps.size(); i++) {
                if (deliveryZone.getDistance().compareTo(distanceSteps.get(i)) == 0) {
                    distanceSeekBar.setProgress(i);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The Maps circle radius is in metres, and 1609.34 is metres per mile. For example, 0.2 mi
     * becomes about 321.9 m.
     */
    private static double milesToMeters(BigDecimal miles) {
        return miles.doubleValue() * 1609.34;
    }

    private void onSaveClicked() {
        try {
            // Validate choices…
            String error = getOverlapError();
            // A conflict shows the alert and sends nothing. The user has to change the distance or
            // fee and try again.
            if (error != null && error.trim().length() > 0) {
                showAlert(error.trim(), "Error!");
            }
            else {
                // A positive id means the zone already exists and is updated. Otherwise, such as a
                // zone made by createDefault without an id, it is added as new.
                if (deliveryZone.getZoneId() > 0) {
                    updateZone();
                }
                else {
                    createZone();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog opens on the current fee. The chosen option's value must be a BigDecimal, because
     * it is cast to one. Its display name is shown in the picker, and the circle is redrawn
     * because a new fee can create or clear a conflict.
     */
    private void pickFee() {
        try {
            PickerDialogs.showDeliveryFeeDialog(this, deliveryZone.getDeliveryFee(), new PickerDialogs.OnChoiceSelectedListener() {
                @Override
                public void onChoiceSelected(SelectableItem option) {
                    try {
                        deliveryZone.setDeliveryFee((BigDecimal) option.getValue());
                        feePicker.setValue(option.getName());
                        updateDistanceDisplay();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the circle to the new radius and colours it red while getOverlapError reports a
     * conflict, green otherwise. It also writes the distance as text such as "1.5 mi".
     */
    private void updateDistanceDisplay() {
        try {
            BigDecimal distance = deliveryZone.getDistance();

            if (zoneCircle != null) {
                zoneCircle.setRadius(milesToMeters(distance));
                String error = getOverlapError();
                if (error != null && error.trim().length() > 0) {
                    zoneCircle.setStrokeColor(0xFFFF0000);
                    zoneCircle.setFillColor(0x20FF0000);
                }
                else {
                    zoneCircle.setStrokeColor(0xFF00FF00);
                    zoneCircle.setFillColor(0x2000FF00);
                }
            }

            distanceValue.setText(
                String.format(Locale.US, "%s mi", DeliveryZone.formatDistance(distance))
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* LIFECYCLE */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_delivery_zone);

        // Extract extras…
        deliveryZone = (DeliveryZone) getIntent().getSerializableExtra("EditDeliveryZoneActivity_DeliveryZone");
        nonEditableZones = (ArrayList<DeliveryZone>) getIntent().getSerializableExtra("EditDeliveryZoneActivity_NonEditableDeliveryZoneList");
        // finish does not stop onCreate from running to the end. The else branch is what keeps
        // views from being set up when either extra is missing.
        if (deliveryZone == null || nonEditableZones == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
        }
        else {
            // UI references…
            distanceHeader = (TextView) findViewById(R.id.deliveryDistanceHeaderTV);
            distanceValue = (TextView) findViewById(R.id.deliveryDistanceValueTV);
            distanceSeekBar = (SeekBar) findViewById(R.id.distanceSeekBar);
            BMDropDownPickerWithHeaderToLeft feePickerWithHeader = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.deliveryFeeDDH);
            feePicker = feePickerWithHeader.getDropDownPicker();
            saveButton = (BMButton) findViewById(R.id.saveBTN);

            // Load map...
            FragmentManager manager = getSupportFragmentManager();
            // drawMap runs only once the SupportMapFragment in the layout delivers its map,
            // asynchronously.
            if (manager != null ) {
                SupportMapFragment mapFragment = (SupportMapFragment)
                        manager.findFragmentById(R.id.mapFragment);

                if( mapFragment != null ) {
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap)
                        {
                            drawMap(googleMap);
                        }
                    });
                }
            }

            /* SET UP UI */

            setActionBarTitle(getLocalizedString(R.string.delivery_zone));

            Theme.applyRegularTypeface(distanceHeader);
            distanceHeader.setTextColor(Theme.getStrokeColor());

            Theme.applyRegularTypeface(distanceValue);
            distanceValue.setTextColor(Theme.getRedColor());

            distanceSeekBar.setProgressTintList(ColorStateList.valueOf(Theme.getRedColor()));
            distanceSeekBar.setThumbTintList(ColorStateList.valueOf(Theme.getRedColor()));
            // With a maximum of size minus one, every progress value is a valid index into
            // distanceSteps.
            distanceSeekBar.setMax(distanceSteps.size() - 1);
            distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // Progress is used directly as the index into the step table.
                        deliveryZone.setDistance(distanceSteps.get(progress));
                        updateDistanceDisplay();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { /* NO OP */ }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) { /* NO OP */ }
            });

            feePickerWithHeader.setHeader(StringUtils.getStringResource(this, R.string.delivery_fee));
            // The first label is the fee formatted with a currency symbol. Later labels are the
            // names of the chosen dialog options.
            feePicker.setValue(CurrencyUtils.formatCurrencyWithSymbol(deliveryZone.getDeliveryFee()));
            feePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickFee();
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSaveClicked();
                }
            });
        }
    }
}
