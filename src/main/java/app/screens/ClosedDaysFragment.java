/*
 * Lets the owner view, add and delete one-off store closing days held on the app-wide account's
 * restaurant. The add button opens a date picker limited to today through 60 days ahead. A picked
 * date is checked against the current list, appended, and the whole list is sent to the server.
 * Tapping a row asks for confirmation, then sends the list without that entry. Only a successful
 * response changes anything: the returned store info replaces the account's restaurant and
 * updateVisibility redraws the rows, the add button and the empty message.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClosedDaysAdapter;
import app.checkout.ClosingInfo;
import app.checkout.StoreInfo;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.storesetup.ClosedDayCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Keeps no closing list of its own; every read goes through
 * App.getInstance().account.getRestaurant(), so the account must be loaded before this screen is
 * built.
 */
public class ClosedDaysFragment extends BaseFragment {

    private static final String TAG = ClosedDaysFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private PermanentMessageView messageView;
    private BMButton addButton;
    private ClosedDaysAdapter adapter;

    /**
     * Runs when the owner confirms a date in the picker. DatePicker reports monthOfYear
     * zero-based, and it is passed to ClosingInfo.of unchanged. A date already in the restaurant's
     * list only produces an explanatory dialog and sends no request.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            try {
                // Check whether the selected date exists in the list or not
                ClosingInfo item = ClosingInfo.of(year, monthOfYear, dayOfMonth);
                if (ClosingInfo.contains(App.getInstance().account.getRestaurant().getStoreClosingInfoList(), item)) {
                    DialogUtils.showMessageDialog(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.closings),
                            StringUtils.getStringResource(getContext(), R.string.you_have_already_setup_this_store_closing_day),
                            null, null, StringUtils.getStringResource(getContext(), R.string.button_ok), null);
                } else {
                    // The full list returned by ClosingInfo.add is sent, not just the new day, so
                    // the server always receives the complete set of closings.
                    ArrayList<ClosingInfo> closings = ClosingInfo.add(App.getInstance().account.getRestaurant().getStoreClosingInfoList(), item);
                    saveClosedDays(closings, true);
                }
            } catch (Exception ex) {
                // Failures are only printed, so the picked date is simply not saved and the owner
                // sees no message.
                ex.printStackTrace();
            }
        }
    };

    /**
     * Handed to the adapter so that a row tap leads to a confirmation dialog rather than an
     * immediate delete.
     */
    private ClosedDayCell.ClosingClickListener closedDayListener = new ClosedDayCell.ClosingClickListener() {
        @Override
        public void onClosingClick(ClosingInfo item) {
            confirmDeleteClosedDay(item);
        }
    };

    /**
     * Sends the complete closing list. ErrorHandler deals with the non-success paths. On success,
     * the RestaurantInfo object in the response becomes the account's restaurant, and only after
     * that does updateVisibility redraw the screen. If StoreInfo.fromJson yields null, the account
     * and the screen stay as they were.
     */
    private void saveClosedDays(ArrayList<ClosingInfo> closings, final boolean addMode) {
        ApiRequests.setStoreClosingDays(closings, new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                try {
                    StoreInfo info = StoreInfo.fromJson(object.optJSONObject("RestaurantInfo"));
                    if (info != null) {
                        App.getInstance().account.setRestaurant(info);
                        updateVisibility();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the picker on today's date. Selection runs from the start of today to the end of the
     * day 60 days ahead, which is 61 selectable calendar days including today, so past days cannot
     * be picked.
     */
    private void showDatePicker() {
        try {
            Date now = new Date();

            final Calendar calendar = new GregorianCalendar();
            calendar.setTime(now);

            GregorianCalendar max = new GregorianCalendar();
            max.setTime(now);
            // Adding to DAY_OF_MONTH rolls over into later months and years as Calendar arithmetic
            // does.
            max.add(Calendar.DAY_OF_MONTH, 60);

            // The bounds use the start and end of the day rather than the current instant, so both
            // boundary days stay fully selectable whatever the time of day.
            long minDate = DateUtils.startOfDay(now).getTime();
            long maxDate = DateUtils.endOfDay(max.getTime()).getTime();

            DatePickerDialog dialog = new DatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            dialog.getDatePicker().setMinDate(minDate);
            dialog.getDatePicker().setMaxDate(maxDate);

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog text joins the question and the medium-formatted date with a blank line between
     * them. Cancel has no listener, so dismissing it changes nothing.
     */
    private void confirmDeleteClosedDay(final ClosingInfo item) {
        try {
            String text = String.format(Locale.US, "%s\n\n%s",
                    StringUtils.getStringResource(getContext(), R.string.are_you_sure_you_want_to_delete_this_store_closing_day),
                    DateUtils.formatMediumDate(item.getClosingDate()));

            DialogUtils.showMessageDialog(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.closings),
                    text, StringUtils.getStringResource(getContext(), R.string.button_cancel), null,
                    StringUtils.getStringResource(getContext(), R.string.button_ok), new BMDialog.PositiveListener() {
                        @Override
                        public void onPositiveClick() {
                            try {
                                // Removal works on the account's current list and the result is
                                // saved as a whole, the same path that adding uses.
                                ArrayList<ClosingInfo> closings = ClosingInfo.remove(App.getInstance().account.getRestaurant().getStoreClosingInfoList(), item);
                                saveClosedDays(closings, false);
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
     * Called once from onCreateView and again after each successful save. The adapter rebuilds its
     * rows first. The add button is hidden once there are 7 or more closings. For example, with 7
     * days set the owner must delete one, leaving 6, before the button returns. The empty-state
     * message shows only when the list is null or empty.
     */
    private void updateVisibility() {
        try {
            adapter.rebuildRows();
            if (App.getInstance().account.getRestaurant().getStoreClosingInfoList() != null &&
                    App.getInstance().account.getRestaurant().getStoreClosingInfoList().size() >= 7) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }
            if (App.getInstance().account.getRestaurant().getStoreClosingInfoList() != null &&
                    App.getInstance().account.getRestaurant().getStoreClosingInfoList().size() > 0) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_hours_closed_days, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        messageView = (PermanentMessageView) view.findViewById(R.id.permanentMessageView);
        addButton = (BMButton) view.findViewById(R.id.addBTN);

        // The adapter is built in store-closings mode and gets the row listener that leads to
        // delete confirmation.
        adapter = new ClosedDaysAdapter(getContext(), ClosedDaysAdapter.ClosingsType.STORE_CLOSINGS, closedDayListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        messageView.setMessage(StringUtils.getStringResource(getContext(), R.string.no_closings));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // The initial state comes from account data that is already loaded; opening the screen
        // makes no request.
        updateVisibility();
        return view;
    }
}
