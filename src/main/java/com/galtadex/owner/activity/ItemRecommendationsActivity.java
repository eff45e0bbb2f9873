/*
 * Shows the list of recommended items fetched from the server and filters it by a time frame the
 * user picks. onCreate binds the views and makes the picker open a time-frame chooser. onStart
 * runs loadRecommendations every time the screen becomes visible, so coming back from a details
 * screen fetches the list again. The time-frame listener and the load callback share
 * selectedTimeFrame and recommendationsAdapter: whichever runs later applies the stored time frame
 * to the adapter. Tapping a row opens the details screen for that recommendation.
 */
package com.galtadex.owner.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.reports.RecommendationCell;

import app.adapter.RecommendationAdapter;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.util.DialogUtils;
import app.util.StringUtils;

import app.report.Recommendation;
import app.report.TimeFrame;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemRecommendationsActivity extends BaseActivity {

    private BMDropDownPicker timeFramePicker;
    private RecyclerView recommendationsList;
    private PermanentMessageView messageView;

    private RecommendationAdapter recommendationsAdapter;

    /**
     * Default filter. The chooser gets it as the preselected value, and every completed load
     * applies it again.
     */
    private TimeFrame selectedTimeFrame = TimeFrame.LAST_7_DAYS;

    /**
     * Ignores a null choice. Before the first load has created the adapter, only selectedTimeFrame
     * and the label change; the loader applies the stored value once data arrives.
     */
    private TimeFrame.TimeFrameListener timeFrameListener = new TimeFrame.TimeFrameListener() {
        @Override public void onTimeFrameSelected(TimeFrame timeFrame) {
            try {
                if (timeFrame != null) {
                    selectedTimeFrame = timeFrame;
                    timeFramePicker.setValue(timeFrame.getLabel(ItemRecommendationsActivity.this));
                    ArrayList<Date> filterDates = Recommendation.datesForTimeFrame(timeFrame);
                    if (recommendationsAdapter != null) {
                        recommendationsAdapter.applyDateFilter(filterDates);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Cancelling the chooser is a no-op, so the previous time frame and its label stay in place.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialogInterface) {

        }
    };

    private RecommendationCell.OnRecommendationClickListener recommendationListener =
        new RecommendationCell.OnRecommendationClickListener() {
            @Override public void onRecommendationClick(Recommendation recommendation) {
                ItemRecommendationDetailsActivity.launch(ItemRecommendationsActivity.this, recommendation);
            }
        };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_recommendations);

        timeFramePicker = (BMDropDownPicker) findViewById(R.id.timeFramePicker);
        recommendationsList = (RecyclerView) findViewById(R.id.recyclerView);
        messageView = (PermanentMessageView) findViewById(R.id.permanentMessageView);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_item_recommendations));

        recommendationsList.setLayoutManager(new LinearLayoutManager(this));

        // Empty label only if the default time frame were null.
        timeFramePicker.setValue(selectedTimeFrame != null ? selectedTimeFrame.getLabel(this) : "");

        timeFramePicker.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                DialogUtils.showBooleanTimeFrameChooser(
                    ItemRecommendationsActivity.this, false, selectedTimeFrame,
                    timeFrameListener, cancelListener);
            }
        });
    }

    /**
     * Because loading starts here and not in onCreate, the list is fetched again each time the
     * activity returns to the foreground.
     */
    @Override protected void onStart() {
        super.onStart();
        loadRecommendations();
    }


    /**
     * On success, the response fills or refreshes the single adapter. On session expiry, the list
     * is replaced by a message that can resend the same call.
     */
    private void loadRecommendations() {
        ApiRequests.getRecommendedItems(new ErrorHandler(this) {
            @Override protected void handleSuccess(
                JSONObject response, BmCall<ResponseHandler> call) {
                try {
                    // optJSONArray yields null when the key is absent or not an array; that null
                    // goes straight to fromJsonArray.
                    JSONArray arr = response.optJSONArray("RecommendedItemInfoList");
                    ArrayList<Recommendation> recommendations = Recommendation.fromJsonArray(arr);

                    // The adapter is created only on the first successful load. Later loads hand
                    // it new data, so the RecyclerView keeps the same adapter instance.
                    if (recommendationsAdapter != null) {
                        recommendationsAdapter.setRecommendations(recommendations);
                    } else {
                        recommendationsAdapter = new RecommendationAdapter(
                            ItemRecommendationsActivity.this,
                            recommendations,
                            recommendationListener);
                        recommendationsList.setAdapter(recommendationsAdapter);
                    }

                    // New data arrives unfiltered, so the current time frame is applied again
                    // after every load.
                    recommendationsAdapter.applyDateFilter(
                        Recommendation.datesForTimeFrame(selectedTimeFrame));


                    // The empty check uses the unfiltered list. A time frame that matches nothing
                    // still shows the list view, not the no-items message.
                    if (recommendations != null && recommendations.size() > 0) {
                        messageView.setMessage("");
                        messageView.setVisibility(View.GONE);
                        recommendationsList.setVisibility(View.VISIBLE);
                    } else {
                        messageView.setMessage(StringUtils.getStringResource(
                            ItemRecommendationsActivity.this, R.string.no_recommended_items));
                        messageView.setVisibility(View.VISIBLE);
                        recommendationsList.setVisibility(View.GONE);
                    }
                }
                catch (Exception e) {
                    // Failures are only printed, so the views keep whatever state they had before
                    // this response.
                    e.printStackTrace();
                }
            }

            // The call is final so the click listener below can capture it and send the same
            // request again.
            @Override protected void handleSessionExpired(final BmCall<ResponseHandler> call) {
                recommendationsList.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                // Tapping the message retries the failed request
                messageView.setNetworkConnectionProblemMessage(
                    new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            if (call != null)
                                CallExecutor.sendWithProgress(call);
                        }
                    });
            }
        });
    }
}
