/*
 * Lets the owner view, add and remove the days on which delivery is closed. The list shown always
 * comes from the restaurant held in App's account. Adding goes through a date picker limited to
 * today and the next 60 days, and a date already in the list is rejected with an alert. Removing
 * goes through a confirmation dialog. Both build a complete new list with ClosingInfo and send it
 * through reloadClosings. On success the returned restaurant replaces the account's copy, and
 * updateEmptyState rebuilds the rows from it.
 */
package com.galtadex.owner.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.storesetup.ClosedDayCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.adapter.ClosedDaysAdapter;
import app.checkout.ClosingInfo;
import app.checkout.StoreInfo;
import app.help.tour.DeliveryClosingsHelp;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.util.DateUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class ToggleDeliveryActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private PermanentMessageView emptyMessageView;
    private BMButton addButton;

    /**
     * Built with the delivery-closings type and closedDayListener, so tapping a row opens the
     * delete confirmation; its rows are refreshed only through rebuildRows in updateEmptyState.
     */
    private ClosedDaysAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toggle_delivery);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyMessageView = (PermanentMessageView) findViewById(R.id.permanentMessageView);
        addButton = (BMButton) findViewById(R.id.addBTN);

        String title = StringUtils.getStringResource(this, R.string.closings_for_delivery);
        setActionBarTitle(title);

        // closedDayListener is a field initializer, so it is already set when onCreate runs and
        // can be handed to the adapter here.
        adapter = new ClosedDaysAdapter(this, ClosedDaysAdapter.ClosingsType.DELIVERY_CLOSINGS, closedDayListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        emptyMessageView.setMessage(StringUtils.getStringResource(this, R.string.no_closings_for_delivery));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Shows whatever closings the account's restaurant already has before any request is made.
        updateEmptyState();
    }

    /**
     * Sends the whole list, not just the change. The screen updates only when the response carries
     * a "RestaurantInfo" object that parses to a non-null StoreInfo. dismissHelp is true for
     * additions and false for deletions. Exceptions thrown while applying the response are printed
     * and dropped, which leaves the previous list on screen.
     */
    private void reloadClosings(ArrayList<ClosingInfo> newDeliveryClosings, final boolean dismissHelp) {
        ApiRequests.setDeliveryClosingDays(newDeliveryClosings, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> requestResult) {
                try {
                    StoreInfo storeInfo = StoreInfo.fromJson(json.optJSONObject("RestaurantInfo"));

                    if (storeInfo != null) {
                        // Must come before updateEmptyState, because that method reads the
                        // closings back from the account rather than from the response.
                        App.getInstance().account.setRestaurant(storeInfo);

                        updateEmptyState();

                        if (dismissHelp) {
                            if (helpPresenter != null) {
                                helpPresenter.dismissHelpOfClass(DeliveryClosingsHelp.class);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * The month comes from DatePicker, which counts from zero, and it is passed to ClosingInfo.of
     * unchanged; picking the fifth day of March gives (year, 2, 5).
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            try {
                ClosingInfo newDeliveryClosing = ClosingInfo.of(year, month, dayOfMonth);

                // Confirm there isn't already a delivery closing for this date
                boolean alreadyExists = ClosingInfo.contains(
                        App.getInstance().account.getRestaurant().getDeliveryClosingInfoList(),
                        newDeliveryClosing
                );

                // A duplicate only shows an alert with a single OK button, and no request is sent.
                if (alreadyExists) {
                    showAlert(
                            StringUtils.getStringResource(ToggleDeliveryActivity.this, R.string.closings_for_delivery),
                            StringUtils.getStringResource(ToggleDeliveryActivity.this, R.string.you_have_already_setup_this_delivery_closing_day),
                            null,
                            null,
                            StringUtils.getStringResource(ToggleDeliveryActivity.this, R.string.button_ok),
                            null
                    );
                } else {
                    // Builds the list from the account's current closings plus the new day;
                    // dismissHelp is true, so a successful save also closes the delivery-closings
                    // help when a help presenter exists.
                    ArrayList<ClosingInfo> newClosings = ClosingInfo.add(
                            App.getInstance().account.getRestaurant().getDeliveryClosingInfoList(),
                            newDeliveryClosing
                    );

                    reloadClosings(newClosings, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    /**
     * Opens on today. The allowed range runs from the start of today to the end of the day 60
     * calendar days later, whatever the current hour.
     */
    private void showDatePicker() {
        try {
            Date today = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(today);

            // Latest selectable date: 60 days from now
            GregorianCalendar maxDate = new GregorianCalendar();
            maxDate.setTime(today);
            maxDate.add(Calendar.DAY_OF_MONTH, 60);

            long minDateTimeInMillis = DateUtils.startOfDay(today).getTime();
            long maxDateTimeInMillis = DateUtils.endOfDay(maxDate.getTime()).getTime();

            DatePickerDialog dpd = new DatePickerDialog(
                    this,
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );

            dpd.getDatePicker().setMinDate(minDateTimeInMillis);
            dpd.getDatePicker().setMaxDate(maxDateTimeInMillis);

            dpd.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The confirmation text is the question, a blank line, and the closing's date in medium
     * format. The list changes only if the user presses OK; Cancel has no listener.
     */
    private ClosedDayCell.ClosingClickListener closedDayListener = new ClosedDayCell.ClosingClickListener() {
        @Override
        public void onClosingClick(final ClosingInfo closing) {
            try {
                String msg = StringUtils.getStringResource(ToggleDeliveryActivity.this, R.string.are_you_sure_you_want_to_delete_this_delivery_closing_day);
                msg = String.format(Locale.US, "%s\n\n%s", msg, DateUtils.formatMediumDate(closing.getClosingDate()));

                showAlert(
                        StringUtils.getStringResource(ToggleDeliveryActivity.this, R.string.closings_for_delivery),
                        msg,
                        StringUtils.getStringResource(ToggleDeliveryActivity.this, R.string.button_cancel),
                        null,
                        StringUtils.getStringResource(ToggleDeliveryActivity.this, R.string.button_ok),
                        new BMDialog.PositiveListener() {
                            @Override
                            public void onPositiveClick() {
                                try {
                                    // Removes from the account's current list at the moment OK is
                                    // pressed; dismissHelp is false, so the help tour stays as it
                                    // is.
                                    ArrayList<ClosingInfo> newClosings = ClosingInfo.remove(
                                            App.getInstance().account.getRestaurant().getDeliveryClosingInfoList(),
                                            closing
                                    );
                                    reloadClosings(newClosings, false);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Rebuilds the adapter rows first so the list and the empty message agree. The message shows
     * when the closing list is null or has no entries. Any exception, for example when the account
     * has no restaurant, is printed and the views stay as they were.
     */
    private void updateEmptyState() {
        try {
            adapter.rebuildRows();

            if (App.getInstance().account.getRestaurant().getDeliveryClosingInfoList() != null && App.getInstance().account.getRestaurant().getDeliveryClosingInfoList().size() > 0 ) {
                emptyMessageView.setVisibility(View.GONE);
            } else {
                emptyMessageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
