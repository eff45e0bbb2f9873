/*
 * Edits the store's delivery zones on a map. Each zone is a circle centred on the store, with a
 * radius set by its distance in miles and with its own delivery fee. Edits go to `zones`, a list
 * built by DeliveryZone.copyList from the account's restaurant, and to `zoneCircles`. Each circle
 * is tied to its zone by a tag holding the zone's id. selectCircle drives the edit panel and hands
 * off to refreshZoneVisuals, which redraws radius, conflict colours and stacking order. Saving
 * sends the zones only when no two zones conflict, and the screen finishes on success; closing
 * with unsaved differences asks before discarding them.
 */
package com.galtadex.owner.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

import app.checkout.DeliveryZone;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.CurrencyUtils;
import app.util.DeviceInfo;
import app.util.PickerDialogs;
import app.util.StringUtils;
import app.marketing.SelectableItem;

import org.json.JSONObject;

public class UpdateDeliveryZonesActivity extends BaseActivity {
    private FloatingActionButton addZoneButton;
    private FloatingActionButton deleteZoneButton;

    private LinearLayout prevNextLayout;
    private FloatingActionButton previousZoneButton;
    private FloatingActionButton nextZoneButton;

    private LinearLayout editLayout;
    private TextView distanceHeaderView;
    private TextView distanceValueView;
    private SeekBar distanceSeekBar;

    private BMDropDownPicker feePicker;

    private BMButton saveButton;

    /**
     * One circle per zone in `zones`, each tagged with its zone id as an Integer.
     * refreshZoneVisuals re-sorts this list by radius, largest first, so that order is also the
     * order previous/next walks through.
     */
    private final ArrayList<Circle> zoneCircles = new ArrayList<>();
    /**
     * Filled when the activity object is constructed, outside any try, so the account must already
     * hold a restaurant at that point.
     */
    private final ArrayList<DeliveryZone> zones = DeliveryZone.copyList(App.getInstance().account.getRestaurant().getDeliveryZoneList());
    private GoogleMap map;
    /**
     * Null means no zone is selected, which hides the delete button and the edit panel.
     */
    private Circle selectedCircle = null;
    /**
     * Counts down from -1, so each zone added in this session gets its own id, and circle tags can
     * find it in `zones`.
     */
    private int nextTempId = -1;

    // Distance step choices (in miles) -- based on seekBar progress
    // 0.2 >>> 15
    private final static ArrayList<BigDecimal> distanceSteps = new ArrayList<>();
    /**
     * Starting at 0.2 and adding 0.1 while the value is still within 15.0 gives 149 steps; index i
     * holds 0.2 + 0.1 × i, so index 18 is 2.0 and index 148 is 15.0.
     */
    private final static BigDecimal maxDistance;

    static {
        BigDecimal minValue = DeliveryZone.parseDistance("0.2");
        maxDistance = DeliveryZone.parseDistance("15.0");
        BigDecimal increment = DeliveryZone.parseDistance("0.1");

        while(minValue.compareTo(maxDistance) <= 0) {
            distanceSteps.add(minValue);
            minValue = minValue.add(increment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_delivery_zones);

        setActionBarTitle(getLocalizedString(R.string.delivery_zones));

        addZoneButton = (FloatingActionButton) findViewById(R.id.addDeliveryZoneFAB);
        deleteZoneButton = (FloatingActionButton) findViewById(R.id.deleteDeliveryZoneFAB);

        prevNextLayout = (LinearLayout) findViewById(R.id.prevNextLL);
        previousZoneButton = (FloatingActionButton) findViewById(R.id.previousDeliveryZoneFAB);
        nextZoneButton = (FloatingActionButton) findViewById(R.id.nextDeliveryZoneFAB);

        editLayout = (LinearLayout) findViewById(R.id.editLL);
        distanceHeaderView = (TextView) findViewById(R.id.deliveryDistanceHeaderTV);
        distanceValueView = (TextView) findViewById(R.id.deliveryDistanceValueTV);
        distanceSeekBar = (SeekBar) findViewById(R.id.distanceSeekBar);

        BMDropDownPickerWithHeaderToLeft feeContainer = (BMDropDownPickerWithHeaderToLeft) findViewById(R.id.deliveryFeeDDH);
        feePicker = feeContainer.getDropDownPicker();

        saveButton = (BMButton) findViewById(R.id.saveBTN);

        // The map loads asynchronously; circles are created only in onMapLoaded, so until then
        // zoneCircles is empty.
        FragmentManager fm = getSupportFragmentManager();
        if(fm != null) {
            SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.mapFragment);
            if(mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        onMapLoaded(googleMap);
                    }
                });
            }
        }

        Theme.applyRegularTypeface(distanceHeaderView);
        distanceHeaderView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(distanceValueView);
        distanceValueView.setTextColor(Theme.getRedColor());

        distanceSeekBar.setProgressTintList(ColorStateList.valueOf(Theme.getRedColor()));
        distanceSeekBar.setThumbTintList(ColorStateList.valueOf(Theme.getRedColor()));
        // A maximum of size - 1 (148) makes every progress value a valid index into distanceSteps.
        distanceSeekBar.setMax(distanceSteps.size() - 1);
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setProgress calls made in selectCircle also land
                // here and write the same step back to the zone. A zone whose distance is not on a
                // step keeps that value until the bar is moved, and then it snaps to the step.
                DeliveryZone selectedZone = getSelectedZone();

                if(selectedZone != null) {
                    BigDecimal distanceValue = distanceSteps.get(progress);

                    selectedZone.setDistance(distanceValue);

                    refreshZoneVisuals();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        feeContainer.setHeader(StringUtils.getStringResource(this, R.string.delivery_fee));

        feePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFee();
            }
        });

        saveButton.setBackgroundColor(Theme.getRedColor());
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveZones();
            }
        });

        addZoneButton.setBackgroundTintList(ColorStateList.valueOf(Theme.getRedColor()));
        addZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addZone();
            }
        });

        deleteZoneButton.setImageTintList(ColorStateList.valueOf(Theme.getBrickColor()));
        deleteZoneButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ededec")));
        deleteZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteZone();
            }
        });

        previousZoneButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        previousZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPreviousZone();
            }
        });

        nextZoneButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        nextZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectNextZone();
            }
        });

        // Runs before the map exists, so zoneCircles is still empty and the delete button, edit
        // panel and previous/next controls all start hidden.
        selectCircle(null);
    }

    /**
     * Puts a marker at the store and zooms to level 10 around it. Circles are then created in the
     * order of `zones`, and the first one is selected. Circle clicks go through selectCircle as
     * well.
     */
    private void onMapLoaded(GoogleMap googleMap) {
        try {
            this.map = googleMap;

            // Center map
            LatLng storeLocationLatLng = new LatLng(App.getInstance().account.getRestaurant().getLatitude(), App.getInstance().account.getRestaurant().getLongitude());
            MarkerOptions options = new MarkerOptions().position(storeLocationLatLng);

            map.addMarker(options);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(storeLocationLatLng, 10));

            // Select a zone when its circle is clicked
            map.setOnCircleClickListener(new GoogleMap.OnCircleClickListener() {
                @Override
                public void onCircleClick(Circle circle) {
                    selectCircle(circle);
                }
            });

            for(DeliveryZone zone : zones) {
                addZoneCircle(zone);
            }

            if(zoneCircles.size() > 0) {
                selectCircle(zoneCircles.get(0));
            } else {
                selectCircle(null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every circle is centred on the store; only its radius differs by zone. The tag is what
     * getSelectedZone, deleteZone and the conflict colouring use to match a circle to its zone.
     * Returns null if the circle cannot be added, for example while map is still null.
     */
    private Circle addZoneCircle(DeliveryZone zone) {
        try {
            Circle circle = map.addCircle(new CircleOptions()
                    .center(new LatLng(App.getInstance().account.getRestaurant().getLatitude(), App.getInstance().account.getRestaurant().getLongitude()))
                    .radius(milesToMeters(zone.getDistance()))
                    .fillColor(0x20000000)
                    .clickable(true));

            circle.setTag(zone.getZoneId());

            zoneCircles.add(circle);

            return circle;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 1609.34 metres per mile, so a 2.0 mi zone gets a radius of 3218.68 m.
     */
    private static double milesToMeters(BigDecimal miles) {
        return miles.doubleValue() * 1609.34;
    }

    // build conflict text
    private String buildConflictMessage() {
        try {
            HashSet<Integer> conflictIds = findConflictingZoneIds();
            if (conflictIds != null && conflictIds.size() >= 2) {
                ArrayList<DeliveryZone> conflictZones = new ArrayList<>();
                for (int id : conflictIds) {
                    for (DeliveryZone zone : zones) {
                        if (zone.getZoneId() == id) {
                            conflictZones.add(zone);
                            break;
                        }
                    }
                }

                Collections.sort(conflictZones, new Comparator<DeliveryZone>() {
                    @Override
                    public int compare(DeliveryZone zone1, DeliveryZone zone2) {
                        return zone1.getDistance().compareTo(zone2.getDistance());
                    }
                });

                StringBuilder builder = new StringBuilder(getLocalizedString(R.string.the_following_delivery_zones_are_in_conflict) + "\n");
                for (DeliveryZone z : conflictZones) {
                    builder.append("\n");
                    builder.append(z.getSummary());
                }

                String msg = builder.toString().trim();
                return msg;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    // save is only available if there are no conflicts
    private void saveZones() {
        try {
            String msg = buildConflictMessage();
            if(msg != null && msg.trim().length() > 0) {
                String alertTitle = "Error!";
                showAlert(msg.trim(), alertTitle);
            } else {
                persistZonesAndFinish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unsaved differences open the discard dialog instead of closing.
     */
    @Override
    protected void close() {
        if(hasZoneChanges()) {

            showDiscardChangesDialog();

        } else {

            super.close();
        }
    }

    /**
     * Returns true when the count differs, or when the zones, sorted by distance on both sides,
     * differ in distance or fee at any position. Ids are not compared, so deleting a zone and
     * adding one with the same distance and fee counts as no change. BigDecimal compareTo ignores
     * scale, so 2.0 and 2.00 match. Any exception yields false.
     */
    private boolean hasZoneChanges() {

        try {
            // Sorting works on lists returned by copyList, so the order of `zones`, which
            // previous/next relies on, is left alone.
            ArrayList<DeliveryZone> storeInfoZones = DeliveryZone.copyList(App.getInstance().account.getRestaurant().getDeliveryZoneList());
            ArrayList<DeliveryZone> editZones = DeliveryZone.copyList(zones);

            if(storeInfoZones.size() != editZones.size()) {
                return true;
            }

            Collections.sort(storeInfoZones, new Comparator<DeliveryZone>() {
                @Override
                public int compare(DeliveryZone zoneA, DeliveryZone zoneB) {
                    return zoneA.getDistance().compareTo(zoneB.getDistance());
                }
            });

            Collections.sort(editZones, new Comparator<DeliveryZone>() {
                @Override
                public int compare(DeliveryZone zoneA, DeliveryZone zoneB) {
                    return zoneA.getDistance().compareTo(zoneB.getDistance());
                }
            });

            for (int i = 0; i < storeInfoZones.size(); i++) {
                DeliveryZone a = storeInfoZones.get(i);
                DeliveryZone b = editZones.get(i);

                if(a.getDistance().compareTo(b.getDistance()) != 0 || a.getDeliveryFee().compareTo(b.getDeliveryFee()) != 0) {
                    return true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Takes the largest distance and the largest fee separately, each with a floor of 2.0 mi and
     * 2.00, then adds one to both. Zones at (3.0 mi, 4.00) and (5.0 mi, 2.50) give a new zone at
     * 6.0 mi costing 5.00; with no zones the result is 3.0 mi at 3.00. A fee above 30.00 falls
     * back to 2.00, and a distance above 15.0 falls back to 2.0.
     */
    private void addZone() {

        try {
            BigDecimal defaultFee = CurrencyUtils.parseMoney("2.00");
            BigDecimal defaultDistance = DeliveryZone.parseDistance("2.0");

            BigDecimal maxFee = defaultFee;
            // This local shadows the static maxDistance, which is why the cap check below names
            // the class field explicitly.
            BigDecimal maxDistance = defaultDistance;

            // check max of fees and distances
            for (DeliveryZone zone : zones) {

                if (zone.getDistance().compareTo(maxDistance) > 0) {
                    maxDistance = zone.getDistance();
                }
                if (zone.getDeliveryFee().compareTo(maxFee) > 0) {
                    maxFee = zone.getDeliveryFee();
                }
            }

            // set the max
            BigDecimal newFeeCandidate = maxFee.add(BigDecimal.ONE);
            BigDecimal newDistanceCandidate = maxDistance.add(BigDecimal.ONE);
            BigDecimal newFee = newFeeCandidate.compareTo(CurrencyUtils.parseMoney("30.00")) <= 0 ? newFeeCandidate : defaultFee;
            BigDecimal newDistance = newDistanceCandidate.compareTo(UpdateDeliveryZonesActivity.maxDistance) <= 0 ? newDistanceCandidate : defaultDistance;

            DeliveryZone zone = new DeliveryZone();
            zone.setZoneId(nextTempId);
            zone.setDistance(newDistance);
            zone.setDeliveryFee(newFee);

            nextTempId--;

            zones.add(zone);

            // Selecting the new circle moves the seek bar and fee picker to the new zone and
            // re-sorts and recolours all circles.
            Circle circle = addZoneCircle(zone);
            selectCircle(circle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Removes the zone and the circle whose id matches the selected zone, taking the circle off
     * the map too. Afterwards the first remaining circle is selected, which after sorting is the
     * largest; with no circles left, nothing is selected.
     */
    private void deleteZone() {
        try {
            DeliveryZone selectedZone = getSelectedZone();

            if(selectedZone != null) {
                int zoneId = selectedZone.getZoneId();

                for (int z = 0; z < zones.size(); z++) {
                    if(zones.get(z).getZoneId() == zoneId) {
                        zones.remove(z);
                        break;
                    }
                }

                for (int c = 0; c < zoneCircles.size(); c++) {
                    if((int)zoneCircles.get(c).getTag() == zoneId) {
                        zoneCircles.get(c).remove();
                        zoneCircles.remove(c);
                        break;
                    }
                }
            }

            if(zoneCircles.size() > 0) {
                selectCircle(zoneCircles.get(0));
            } else {
                selectCircle(null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks each pair once. A pair conflicts when the distances are equal, the fees are equal, or
     * the longer distance has the lower fee, so valid zones must have fees that strictly rise with
     * distance. For example, (2 mi, 3.00) and (4 mi, 3.00) conflict, while (2 mi, 3.00) and (4 mi,
     * 5.00) do not. With fewer than two zones the set is empty.
     */
    private HashSet<Integer> findConflictingZoneIds() {
        HashSet<Integer> conflictingZoneIds = new HashSet<>();

        try {
            if(zones.size() >= 2) {
                for(int a = 0; a < zones.size() - 1; a++) {
                    for(int b = a + 1; b < zones.size(); b++) {
                        DeliveryZone zoneA = zones.get(a);
                        DeliveryZone zoneB = zones.get(b);

                        //  same distance  OR  same fee  OR distance increases fee decreases  OR  distance decreases fee increases

                        boolean areInConflict =
                                (zoneA.getDistance().compareTo(zoneB.getDistance()) == 0)
                                || (zoneA.getDeliveryFee().compareTo(zoneB.getDeliveryFee()) == 0)
                                || (zoneA.getDistance().compareTo(zoneB.getDistance()) > 0 && zoneA.getDeliveryFee().compareTo(zoneB.getDeliveryFee()) < 0)
                                || (zoneA.getDistance().compareTo(zoneB.getDistance()) < 0 && zoneA.getDeliveryFee().compareTo(zoneB.getDeliveryFee()) > 0);

                        if(areInConflict) {
                            conflictingZoneIds.add(zoneA.getZoneId());
                            conflictingZoneIds.add(zoneB.getZoneId());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return conflictingZoneIds;
    }

    /**
     * Unboxes the selected circle's Integer tag and returns the first zone with that id, or null
     * when nothing is selected or no zone matches.
     */
    private DeliveryZone getSelectedZone() {
        try {
            if(selectedCircle != null && selectedCircle.getTag() != null) {
                int selectedZoneId = (int)selectedCircle.getTag();

                for(DeliveryZone z : zones) {
                    if(z.getZoneId() == selectedZoneId) {
                        return z;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Updates the radius and mile label of the selected zone, then colours every circle's stroke
     * red if its zone is in a conflict and green otherwise. Circles are then sorted largest first
     * and given z-index 1, 2, 3 and so on, so smaller circles are drawn above larger ones and stay
     * clickable.
     */
    private void refreshZoneVisuals() {

        try {

            DeliveryZone selectedZone = getSelectedZone();

            if(selectedZone != null && selectedCircle != null) {
                BigDecimal distance = selectedZone.getDistance();

                selectedCircle.setRadius(milesToMeters(distance));

                distanceValueView.setText(String.format(Locale.US, "%s mi", DeliveryZone.formatDistance(distance)));
            }

            // Mark all conflicting zones as red, all others as green
            HashSet<Integer> conflictingZoneIds = findConflictingZoneIds();
            for(Circle c : zoneCircles) {
                boolean isConflicting = conflictingZoneIds.contains((int)(c.getTag()));

                if(isConflicting) {
                    c.setStrokeColor(Color.RED);
                } else {
                    c.setStrokeColor(Color.GREEN);
                }
            }

            // order zoneCircles by radius, largest first
            Collections.sort(zoneCircles, new Comparator<Circle>() {
                @Override
                public int compare(Circle circle1, Circle circle2) {
                    // The difference in metres is cut to an int, so radii less than a metre apart
                    // compare as equal; adjacent steps differ by 0.1 mi, about 161 m.
                    return (int)(circle2.getRadius() - circle1.getRadius());
                }
            });

            // Order zIndex in the same order as zoneCircles (which is ordered in reverse by distance)
            int zIndex = 1;
            for(Circle c : zoneCircles) {
                c.setZIndex(zIndex++);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares circles by map id. The selected circle gets a stroke of 4 density-scaled units and
     * the others 1. The seek bar moves only when the zone's distance equals a step exactly. Ends
     * with refreshZoneVisuals, which also re-sorts zoneCircles.
     */
    private void selectCircle(Circle circle) {
        try {
            selectedCircle = circle;

            if (selectedCircle != null) {
                deleteZoneButton.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.VISIBLE);
            } else {
                deleteZoneButton.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
            }

            // Previous/next appear only when there are at least two circles to move between.
            if(zoneCircles.size() >= 2) {
                prevNextLayout.setVisibility(View.VISIBLE);
            } else {
                prevNextLayout.setVisibility(View.GONE);
            }

            for (Circle c : zoneCircles) {
                if (selectedCircle != null && c.getId().equals(selectedCircle.getId())) {
                    c.setStrokeWidth(DeviceInfo.scaleByDensity(4));
                } else {
                    c.setStrokeWidth(DeviceInfo.scaleByDensity(1));
                }
            }

            DeliveryZone selectedZone = getSelectedZone();

            if(selectedZone != null) {
                feePicker.setValue(CurrencyUtils.formatCurrencyWithSymbol(selectedZone.getDeliveryFee()));

                for(int j = 0; j < distanceSteps.size(); j++) {
                    BigDecimal step = distanceSteps.get(j);
                    if(selectedZone.getDistance().compareTo(step) == 0) {
                        distanceSeekBar.setProgress(j);
                        break;
                    }
                }
            }

            refreshZoneVisuals();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void selectNextZone() {
        cycleSelection(false);
    }

    private void selectPreviousZone() {
        cycleSelection(true);
    }

    /**
     * Walks zoneCircles in its current order, largest radius first, and wraps at both ends:
     * forward from the smallest goes to the largest, and backward from the largest goes to the
     * smallest. With no selection it picks the first circle. Nothing happens with fewer than two
     * circles.
     */
    private void cycleSelection(boolean backwards) {
        try {
            if(zoneCircles.size() >= 2) {
                if (selectedCircle != null) {
                    int index = -1;
                    for(int j = 0; j < zoneCircles.size(); j++) {
                        if(selectedCircle.getId().equals(zoneCircles.get(j).getId())) {
                            index = j;
                            break;
                        }
                    }

                    if(index >= 0 && index <= zoneCircles.size() - 1) {
                        boolean isForward = !backwards;

                        if (isForward) {
                            if (index == zoneCircles.size() - 1) {
                                selectCircle(zoneCircles.get(0));
                            } else {
                                selectCircle(zoneCircles.get(index + 1));
                            }
                        } else {
                            if (index == 0) {
                                selectCircle(zoneCircles.get(zoneCircles.size() - 1));
                            } else {
                                selectCircle(zoneCircles.get(index - 1));
                            }
                        }
                    }

                } else {
                    selectCircle(zoneCircles.get(0));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the fee dialog at the zone's current fee. The chosen option's value, cast to
     * BigDecimal, becomes the fee, and its name becomes the picker's label. The conflict colours
     * are then redrawn.
     */
    private void pickFee() {
        try {
            DeliveryZone selectedZone = getSelectedZone();

            if(selectedZone != null) {
                PickerDialogs.showDeliveryFeeDialog(this, selectedZone.getDeliveryFee(), new PickerDialogs.OnChoiceSelectedListener() {
                    @Override
                    public void onChoiceSelected(SelectableItem selectedOption) {
                        try {
                            selectedZone.setDeliveryFee((BigDecimal) selectedOption.getValue());

                            feePicker.setValue(selectedOption.getName());

                            refreshZoneVisuals();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the whole working list, including zones with negative temporary ids. On success it
     * calls finish directly rather than close, so the discard check is not run.
     */
    private void persistZonesAndFinish() {
        ApiRequests.updateDeliveryZones(zones, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> requestResult) {
                UpdateDeliveryZonesActivity.this.finish();
            }
        });
    }
}
