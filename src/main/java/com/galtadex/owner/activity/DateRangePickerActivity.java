/*
 * Lets the user pick a start date and an end date by tapping two drop-down pickers, each of which
 * opens a date dialog. When Done is tapped, both dates are sent back to the caller as a DateRange
 * extra under "TimeFrameAsDates" with RESULT_OK. The chosen dates are held in startDate and
 * endDate. The two listeners write those fields, and showDatePicker reads them so that each
 * dialog's limits depend on the other date already chosen. Callers open this screen through launch
 * with a request code and read the range in their onActivityResult.
 */
package com.galtadex.owner.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.marketing.DateRange;
import app.util.DateUtils;
import app.util.StringUtils;

public class DateRangePickerActivity extends BaseActivity {
    private BMDropDownPicker startDatePicker;
    private BMDropDownPicker endDatePicker;
    private BMButton doneButton;

    /**
     * Null means that date has not been chosen yet. submitSelection will not return a result until
     * both fields are set.
     */
    private Date startDate = null;
    private Date endDate = null;

    /**
     * If either date is missing it shows an alert and the screen stays open. Otherwise it packs
     * both dates into a DateRange, sets it as the result and finishes. The order of the two dates
     * is not checked here. It is kept only by the minimum and maximum limits that showDatePicker
     * puts on each dialog.
     */
    private void submitSelection() {
        try {
            if (startDate == null || endDate == null) {
                showAlert(StringUtils.getStringResource(this, R.string.please_choose_both_start_date_and_end_date), null);
            }
            else {
                DateRange dateRange = new DateRange(startDate, endDate);

                Intent intent = new Intent();
                // The caller must read the range back under this exact key.
                intent.putExtra("TimeFrameAsDates", dateRange);
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the dialog's year, month and day callback into a Date at the start of that day on a
     * GregorianCalendar. The month is zero-based in both DatePicker and Calendar, so it is passed
     * through unchanged. onDateSet is final, so each listener only supplies onDateChosen.
     */
    private abstract static class DateSetListener implements DatePickerDialog.OnDateSetListener {
        public abstract void onDateChosen(Date date);

        @Override
        public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
            onDateChosen((new GregorianCalendar(year, month, day)).getTime());
        }
    }

    /**
     * Works out the day the dialog opens on and the range of days it allows. A start dialog allows
     * sixty days ago up to the end date, or up to today if no end date is set. An end dialog
     * allows the start date, or sixty days ago if none is set, up to today.
     */
    private void showDatePicker(boolean forStartDate, Date initialDate, DateSetListener dateSetListener) {
        try {
            // Setup default date...
            Date defaultDate = new Date();
            // The first time a picker opens, it starts on the other field's date if that one is
            // set, so both dialogs open near each other. Otherwise it starts on today.
            if (initialDate == null) {
                if (forStartDate) {
                    initialDate = endDate != null ? endDate : defaultDate;
                }
                else {
                    initialDate = startDate != null ? startDate : defaultDate;
                }
            }

            // Setup min date, max date...
            final Calendar sixtyDaysAgo = new GregorianCalendar();
            // Both dialogs use the same point as their earliest limit: the current time minus
            // sixty calendar days.
            sixtyDaysAgo.setTime(defaultDate);
            sixtyDaysAgo.add(Calendar.DATE, -60);

            Date theMinDate;
            Date theMaxDate;
            // For example, if the end date is already set and the start dialog opens, the range is
            // sixty days ago to the end date. If only the start date is set and the end dialog
            // opens, the range is the start date to today.
            if (forStartDate) {
                theMinDate = sixtyDaysAgo.getTime();
                theMaxDate = endDate != null ? endDate : defaultDate;
            }
            else {
                theMinDate = startDate != null ? startDate : sixtyDaysAgo.getTime();
                theMaxDate = defaultDate;
            }

            // The bounds are passed through DateUtils.startOfDay and endOfDay before becoming the
            // millisecond limits that DatePicker takes.
            final long minDate = DateUtils.startOfDay(theMinDate).getTime();
            final long maxDate = DateUtils.endOfDay(theMaxDate).getTime();

            // Setup initial dialog date…
            Calendar calendar = new GregorianCalendar();
            // The Calendar splits initialDate into the year, zero-based month and day that
            // DatePickerDialog expects.
            calendar.setTime(initialDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Show date picker dialog…
            final DatePickerDialog dateDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
            dateDialog.getDatePicker().setMinDate(minDate);
            dateDialog.getDatePicker().setMaxDate(maxDate);
            dateDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showEndDatePicker() {
        // Passing the current endDate makes the dialog reopen on the day picked before, if there
        // was one.
        showDatePicker(false, endDate, endDateListener);
    }

    private void showStartDatePicker() {
        showDatePicker(true, startDate, startDateListener);
    }

    /**
     * Stores the picked date and shows it in the start picker, formatted by
     * DateUtils.formatSlashDate. endDateListener below does the same for the end date.
     */
    private DateSetListener startDateListener = new DateSetListener() {
        @Override
        public void onDateChosen(Date date) {
            startDate = date;
            startDatePicker.setValue(DateUtils.formatSlashDate(startDate));
        }
    };

    private DateSetListener endDateListener = new DateSetListener() {
        @Override
        public void onDateChosen(Date date) {
            endDate = date;
            endDatePicker.setValue(DateUtils.formatSlashDate(endDate));
        }
    };

    /* LIFECYCLE */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_range_picker);

        // UI references…
        BMDropDownPickerWithHeader startDatePickerWithHeader = (BMDropDownPickerWithHeader) findViewById(R.id.startDatePickerWithHeader);
        startDatePicker = startDatePickerWithHeader.getDropDownPicker();
        BMDropDownPickerWithHeader endDatePickerWithHeader = (BMDropDownPickerWithHeader) findViewById(R.id.endDatePickerWithHeader);
        endDatePicker = endDatePickerWithHeader.getDropDownPicker();
        doneButton = (BMButton) findViewById(R.id.doneBTN);

        /* SET UP UI */

        setActionBarTitle(StringUtils.getStringResource(this, R.string.custom_time_frame));

        startDatePickerWithHeader.setHeader(StringUtils.getStringResource(this, R.string.start_date));
        startDatePicker.setHint(StringUtils.getStringResource(this, R.string.choose_start_date));
        // Starts empty, to match the null startDate field.
        startDatePicker.setValue(null);
        startDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        endDatePickerWithHeader.setHeader(StringUtils.getStringResource(this, R.string.end_date));
        endDatePicker.setHint(StringUtils.getStringResource(this, R.string.choose_end_date));
        endDatePicker.setValue(null);
        endDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    /**
     * Uses startActivityForResult so that the DateRange comes back to the caller's
     * onActivityResult under requestCode. The SINGLE_TOP and CLEAR_TOP flags reuse an existing
     * instance and clear the activities above it instead of stacking a second picker. Failures are
     * only printed.
     */
    public static void launch(BaseActivity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, DateRangePickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
