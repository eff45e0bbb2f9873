/*
 * Lists the store's delivery closing days and lets the owner add one through a date picker or
 * remove one by tapping its row. Neither action edits the stored list in place: each builds a new
 * list with ClosingInfo.add or remove and sends it to the server, and only the restaurant info
 * returned by the server replaces the account's restaurant and refreshes the list. Adding a day
 * that is already present shows a message and sends nothing, and only a successful add dismisses
 * the delivery-closings help tip.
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

import app.adapter.ClosedDaysAdapter;
import app.checkout.ClosingInfo;
import app.help.tour.DeliveryClosingsHelp;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.checkout.StoreInfo;
import app.style2.BaseFragment;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.StringUtils;

public class DeliveryClosingsFragment extends BaseFragment {
    private static final String TAG = DeliveryClosingsFragment.class.getSimpleName();


    private RecyclerView recyclerView;
    private PermanentMessageView emptyMessageView;
    private BMButton addButton;


    /**
     * Row source for the recycler view, rebuilt by refreshList after each successful save.
     */
    private ClosedDaysAdapter adapter;



    /**
     * Converts the picked date to a ClosingInfo and rejects duplicates against the account's
     * current list before any request is sent.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            try {
                ClosingInfo selectedClosing = ClosingInfo.of(year, month, dayOfMonth);


                if (ClosingInfo.contains(App.getInstance().account.getRestaurant().getDeliveryClosingInfoList(), selectedClosing)) {
                    DialogUtils.showMessageDialog(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.closings_for_delivery), StringUtils.getStringResource(getContext(), R.string.you_have_already_setup_this_delivery_closing_day), null, null, StringUtils.getStringResource(getContext(), R.string.button_ok), null);
                } else {
                    ArrayList<ClosingInfo> list = ClosingInfo.add(App.getInstance().account.getRestaurant().getDeliveryClosingInfoList(), selectedClosing);
                    // Passing true lets a successful add also dismiss the delivery-closings help
                    // tip.
                    saveClosingDays(list, true);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tapping an existing closing row asks for confirmation before deleting it.
     */
    private ClosedDayCell.ClosingClickListener closedDayListener = new ClosedDayCell.ClosingClickListener() {
        @Override
        public void onClosingClick(ClosingInfo closingInfo) {
            confirmDelete(closingInfo);
        }
    };



    /**
     * Sends the complete list, not a change, and updates local state only from the server's reply,
     * so a failed request leaves the screen and the account unchanged.
     */
    private void saveClosingDays(final ArrayList<ClosingInfo> list, final boolean showHelp) {
        ApiRequests.setDeliveryClosingDays(list, new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject payload, BmCall<ResponseHandler> call) {
                try {
                    // When the reply has no parsable "RestaurantInfo", StoreInfo.fromJson gives
                    // null and neither the account nor the list is updated.
                    StoreInfo newStoreInfo = StoreInfo.fromJson(payload.optJSONObject("RestaurantInfo"));

                    if (newStoreInfo != null) {
                        App.getInstance().account.setRestaurant(newStoreInfo);
                        refreshList();

                        // helpPresenter may be null, and then there is nothing to dismiss.
                        if (showHelp && getBaseActivity().helpPresenter != null) getBaseActivity().helpPresenter.dismissHelpOfClass(DeliveryClosingsHelp.class);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets the owner pick a day from the start of today to the end of the day 60 days ahead,
     * starting on today.
     */
    private void showDatePicker() {
        try {
            Date dateNow = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(dateNow);


            GregorianCalendar calendarMax = new GregorianCalendar();
            calendarMax.setTime(dateNow);
            // Day 60 after today is still selectable because the limit is taken at that day's end;
            // day 61 is not.
            calendarMax.add(Calendar.DATE, 60); // 60 days

            long minDate = DateUtils.startOfDay(dateNow).getTime();
            long maxDate = DateUtils.endOfDay(calendarMax.getTime()).getTime();


            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate);
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
            datePickerDialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the prompt, a blank line and the closing date in medium format, and removes the day
     * only when OK is pressed.
     */
    private void confirmDelete(final ClosingInfo closingInfo) {
        try {
            String msg = String.format(Locale.US, "%s\n\n%s", StringUtils.getStringResource(getContext(), R.string.are_you_sure_you_want_to_delete_this_delivery_closing_day), DateUtils.formatMediumDate(closingInfo.getClosingDate()));

            DialogUtils.showMessageDialog(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.closings_for_delivery), msg, StringUtils.getStringResource(getContext(), R.string.button_cancel), null, StringUtils.getStringResource(getContext(), R.string.button_ok), new BMDialog.PositiveListener() {
                @Override
                public void onPositiveClick() {
                    try {
                        ArrayList<ClosingInfo> list = ClosingInfo.remove(App.getInstance().account.getRestaurant().getDeliveryClosingInfoList(), closingInfo);
                        // False here keeps the help tip untouched, since removing a day should not
                        // count as completing it.
                        saveClosingDays(list, false);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty message is shown when the account's list is null or has no entries, and hidden
     * otherwise.
     */
    private void refreshList() {
        try {
            adapter.rebuildRows();

            if (App.getInstance().account.getRestaurant().getDeliveryClosingInfoList() != null && App.getInstance().account.getRestaurant().getDeliveryClosingInfoList().size() > 0) {
                emptyMessageView.setVisibility(View.GONE);
            } else {
                emptyMessageView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_delivery_closings, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        emptyMessageView = (PermanentMessageView) v.findViewById(R.id.permanentMessageView);
        addButton = (BMButton) v.findViewById(R.id.addBTN);


        adapter = new ClosedDaysAdapter(getContext(), ClosedDaysAdapter.ClosingsType.DELIVERY_CLOSINGS, closedDayListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyMessageView.setMessage(StringUtils.getStringResource(getContext(), R.string.no_closings_for_delivery));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });


        // Runs after the adapter and empty-message view are assigned, since refreshList uses both.
        refreshList();

        return v;
    }
}
