/*
 * Builds one special-hours entry (a date plus an open and a close time), checks it, adds it to the
 * store's current list and uploads the whole list. onCreate wires three drop-downs to date and
 * time dialogs, and each dialog's callback writes into the shared specialHours draft and then
 * shows the formatted value. submit asks the draft for a validation message and uploads only when
 * there is none. After a successful upload, the store info from the response replaces the
 * account's cached restaurant, and the activity ends with RESULT_OK for the fragment that launched
 * it.
 */
package com.galtadex.owner.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.checkout.SpecialHours;
import app.checkout.StoreInfo;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.screens.SpecialHoursFragment;
import app.util.DateUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class AddSpecialHoursActivity extends BaseActivity {

    /**
     * Launches through the fragment's startActivityForResult, so that fragment's onActivityResult
     * receives the RESULT_OK set after a successful upload under the requestCode given here.
     * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top instead of stacking a second
     * one.
     */
    public static void start(SpecialHoursFragment requestHandlerFragment, int requestCode){
        try {
            Intent intent = new Intent(requestHandlerFragment.getContext(), AddSpecialHoursActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            requestHandlerFragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BMDropDownPicker dateDropDown, openTimeDropDown, closeTimeDropDown;
    private BMButton submitButton;

    /**
     * The single draft that every picker fills in. It starts with no date or times, so the pickers
     * fall back to today and to 11:00 until the user chooses a value.
     */
    private SpecialHours specialHours = new SpecialHours();
    /**
     * Handed to getValidationError. Its two callbacks have empty bodies, so what submit does
     * depends only on the message that call returns.
     */
    private SpecialHours.ValidationCallback specialHoursListener = new SpecialHours.ValidationCallback(){

        @Override
        public void onDuplicate(){
        }

        @Override
        public void onIncomplete(){
        }
    };

    /**
     * Sends the complete list, with old entries and the new one together, in one request. On
     * success the cached restaurant is replaced only when RestaurantInfo parses to a non-null
     * object, but RESULT_OK and finish happen either way.
     */
    private void uploadSpecialHours(ArrayList<SpecialHours> specialHoursList){
        ApiRequests.setStoreSpecialHours(specialHoursList, new ErrorHandler(AddSpecialHoursActivity.this){
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call){
                try {
                    StoreInfo storeInfo = StoreInfo.fromJson(response.optJSONObject("RestaurantInfo"));
                    if(storeInfo != null){
                        App.getInstance().account.setRestaurant(storeInfo);
                    }
                    // setResult must come before finish, or the launching fragment would not
                    // receive the result.
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog opens on the draft's date if one is set, otherwise on today. Selection runs from
     * the start of today to the end of the day 60 days ahead, so opened on day D the last choice
     * is D+60, and both end days are whole days.
     */
    private void showDatePicker(){
        try {
            Date today = new Date();
            Calendar initialDate = new GregorianCalendar();
            if(specialHours != null && specialHours.getDate() != null){
                initialDate.setTime(specialHours.getDate());
            } else {
                initialDate.setTime(today);
            }
            Calendar maxDate = new GregorianCalendar();
            maxDate.setTime(today);
            maxDate.add(Calendar.DATE, 60);

            // Using startOfDay keeps today selectable even though the current moment is already
            // past midnight.
            final long minTimestamp = DateUtils.startOfDay(today).getTime();
            final long maxTimestamp = DateUtils.endOfDay(maxDate.getTime()).getTime();

            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
                    try {
                        if(specialHours != null){
                            // DatePicker reports month zero-based, the same convention as
                            // Calendar.MONTH used to seed the dialog, so the value goes to setDate
                            // unchanged.
                            specialHours.setDate(year, month, dayOfMonth);
                            dateDropDown.setValue(DateUtils.formatMediumDate(specialHours.getDate()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(minTimestamp);
            dialog.getDatePicker().setMaxDate(maxTimestamp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One method serves both times: isOpenTime picks which draft field seeds the dialog and which
     * field and drop-down receive the result. A stored close time of 17:30 yields HOUR_OF_DAY 17
     * and minute 30, and with nothing stored the dialog opens at 11:00.
     */
    private void showTimePicker(final boolean isOpenTime){
        try {
            Date initialDate = null;
            if(isOpenTime){
                if(specialHours != null && specialHours.getOpenTime() != null){
                    initialDate = specialHours.getOpenTime();
                }
            } else {
                if(specialHours != null && specialHours.getCloseTime() != null){
                    initialDate = specialHours.getCloseTime();
                }
            }

            int hours = 11, minutes = 0;
            if(initialDate != null){
                Calendar initialTime = new GregorianCalendar();
                initialTime.setTime(initialDate);
                hours = initialTime.get(Calendar.HOUR_OF_DAY);
                minutes = initialTime.get(Calendar.MINUTE);
            }
            TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener(){
                @Override
                public void onTimeSet(TimePicker view, int hours, int minutes){
                    try {
                        if(specialHours != null){
                            if(isOpenTime){
                                specialHours.setOpenTime(hours, minutes);
                                openTimeDropDown.setValue(DateUtils.formatClockTime(specialHours.getOpenTime()));
                            } else {
                                specialHours.setCloseTime(hours, minutes);
                                closeTimeDropDown.setValue(DateUtils.formatClockTime(specialHours.getCloseTime()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, hours, minutes, false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getValidationError returns a message. Null or blank means valid; anything else is shown and nothing is
     * sent.
     */
    private void submit(){
        try {
            if(specialHours != null){
                String error = specialHours.getValidationError(this, specialHoursListener);
                if(error != null && error.trim().length() > 0){
                    showErrorDialog(error);
                } else {
                    // The base list comes from the account's cached restaurant, which
                    // uploadSpecialHours replaces with the server's copy once the upload succeeds.
                    ArrayList<SpecialHours> specialHoursList = App.getInstance().account.getRestaurant().getSpecialHoursInfoList();
                    // The list returned by withAdded is the one uploaded, so a new instance
                    // returned from it is handled.
                    specialHoursList = SpecialHours.withAdded(specialHoursList, specialHours);
                    uploadSpecialHours(specialHoursList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_special_hours);

        BMDropDownPickerWithHeader dateDDPH, openTimeDDPH, closeTimeDDPH;
        dateDDPH = findViewById(R.id.dateDDPH);
        openTimeDDPH = findViewById(R.id.openTimeDDPH);
        closeTimeDDPH = findViewById(R.id.closeTimeDDPH);
        dateDropDown = dateDDPH.getDropDownPicker();
        openTimeDropDown = openTimeDDPH.getDropDownPicker();
        closeTimeDropDown = closeTimeDDPH.getDropDownPicker();
        submitButton = findViewById(R.id.submitBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.add_special_hours));
        dateDDPH.setHeader(StringUtils.getStringResource(this, R.string.date));
        openTimeDDPH.setHeader(StringUtils.getStringResource(this, R.string.open_time));
        closeTimeDDPH.setHeader(StringUtils.getStringResource(this, R.string.close_time));

        dateDropDown.setHint(StringUtils.getStringResource(this, R.string.choose_date));
        // Every drop-down starts with a null value, matching the empty draft.
        dateDropDown.setValue(null);
        dateDropDown.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showDatePicker();
            }
        });

        openTimeDropDown.setHint(StringUtils.getStringResource(this, R.string.choose_time));
        openTimeDropDown.setValue(null);
        openTimeDropDown.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showTimePicker(true);
            }
        });

        closeTimeDropDown.setHint(StringUtils.getStringResource(this, R.string.choose_time));
        closeTimeDropDown.setValue(null);
        closeTimeDropDown.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showTimePicker(false);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                submit();
            }
        });
    }
}
