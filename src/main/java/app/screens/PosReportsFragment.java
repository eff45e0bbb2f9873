/*
 * Lists POS report requests and refreshes them every 60 seconds while the fragment is resumed.
 * Each load re-arms a one-shot CountDownTimer when its response arrives, and the timer's finish
 * triggers the next load, so polling continues as a chain. Tapping a ready report (status 2)
 * downloads its details and opens the report viewer. The generate button fetches the available
 * report types, shows a chooser, and launches the generate screen with the chosen type.
 * onCreateView itself loads nothing; loads come from onFragmentShown once a view exists, from the
 * action-bar refresh button, or from the timer.
 */
package app.screens;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PosReportAdapter;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ErrorHandler;
import app.net.OwnerRequests;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.style2.Theme;
import app.util.DialogUtils;
import app.util.ToastUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.GeneratePosReportActivity;
import com.galtadex.owner.activity.ViewPosReportActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.posreports.PosReportCell;

import app.report.HeaderItem;
import app.report.PosReport;
import app.report.ReportDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class PosReportsFragment extends BaseFragment implements Refreshable {

    private static final String TAG = PosReportsFragment.class.getSimpleName();

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private PermanentMessageView messageView;
    private BMButton generateReportButton;

    private PosReportAdapter adapter;

    /**
     * At most one timer is live at a time, because every start is preceded by stopAutoRefresh. The
     * field is null whenever no timer is armed.
     */
    private CountDownTimer refreshTimer;

    /**
     * The type picked in the chooser goes directly to the generate screen; this fragment stores
     * nothing about it.
     */
    private DialogUtils.ReportTypeListener reportTypeListener = new DialogUtils.ReportTypeListener() {
        @Override
        public void onReportTypeSelected(HeaderItem item) {
            GeneratePosReportActivity.launch(getBaseActivity(), item);
        }
    };

    private PosReportCell.OnPosReportClickListener reportRequestListener = new PosReportCell.OnPosReportClickListener() {
        @Override
        public void onItemClick(PosReport report) {
            try {
                // Status 1: not ready, 2: ready, 3: POS offline, 4: failed
                int status = report.getStatus();
                // Only status 2 makes a network request. Statuses 1, 3 and 4 show a long toast,
                // and any other value does nothing.
                if (status == 1) {
                    ToastUtils.showLongToast(getContext(), getLocalizedString(R.string.the_report_is_not_ready_yet));
                } else if (status == 2) {
                    loadReportDetail(report.getId());
                } else if (status == 3) {
                    ToastUtils.showLongToast(getContext(), getLocalizedString(R.string.pos_report_status_pos_not_online));
                } else if (status == 4) {
                    ToastUtils.showLongToast(getContext(), getLocalizedString(R.string.pos_report_status_failed_to_create_report));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The report types are fetched again on every tap of the generate button, and the chooser
     * opens only after they arrive.
     */
    private void loadReportTypes() {
        ApiRequests.getPosReportTypes(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                try {
                    ArrayList<HeaderItem> reportTypes = HeaderItem.fromJsonArray(object.optJSONArray("ReportTypeSummaryList"));
                    DialogUtils.showReportTypeChooser(getBaseActivity(), reportTypes, reportTypeListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadReportRequests() {
        try {
            // Shown here and hidden in onResponse, which runs for every response before the
            // success or error handlers.
            progressBar.setVisibility(View.VISIBLE);
            BmCall<ResponseHandler> call = OwnerRequests.getPosReportList(new ErrorHandler(getBaseActivity()) {
                @Override
                protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                    try {
                        recyclerView.setVisibility(View.VISIBLE);
                        messageView.setVisibility(View.GONE);
                        // Replaces the adapter's contents with the latest list from
                        // ReportRequestList on each load.
                        ArrayList<PosReport> reports = PosReport.fromJsonArray(object.optJSONArray("ReportRequestList"));
                        adapter.setReports(reports);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Puts the error text in the message view in place of the list, so a failed poll
                // leaves a visible message until a later load succeeds.
                @Override
                protected void showError(String message, final BmCall<ResponseHandler> call) {
                    try {
                        recyclerView.setVisibility(View.GONE);
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs before delegating to super, so the bar is hidden and the timer re-armed
                // even if the success or error handlers fail afterwards. A paused fragment is
                // re-armed by onResume instead.
                @Override
                public void onResponse(JSONObject object, int statusCode, String result, BmCall<ResponseHandler> call) {
                    try {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Stopping first cancels a timer that is still counting, for example when
                        // the refresh button is pressed mid-countdown, so two timers never run
                        // together. The next automatic refresh then comes 60 seconds after this
                        // response.
                        stopAutoRefresh();
                        if (isResumed()) {
                            startAutoRefresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onResponse(object, statusCode, result, call);
                }

                // The retry turns the progress bar back on and resends the same call quietly. Its
                // response passes through onResponse again, which hides the bar and re-arms the
                // timer.
                @Override
                protected void handleSessionExpired(final BmCall<ResponseHandler> call) {
                    try {
                        recyclerView.setVisibility(View.GONE);
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setNetworkConnectionProblemMessage(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (call != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    CallExecutor.sendQuietly(call);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // It is sent quietly because the fragment's own progress bar is the loading indicator
            // for this request.
            CallExecutor.sendQuietly(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAutoRefresh() {
        try {
            // Only onFinish matters: it fires 60000 ms after start. The 1000 ms tick interval has
            // no effect, because onTick is empty.
            refreshTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Do nothing
                }

                @Override
                public void onFinish() {
                    // The timer can outlive the view, so a load runs only while a view exists;
                    // otherwise the chain stops until onResume or onFragmentShown starts it again.
                    if (getView() != null) {
                        loadReportRequests();
                    }
                }
            };
            refreshTimer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Can be called when no timer exists, and always leaves the field null so that a later start
     * creates a fresh timer.
     */
    private void stopAutoRefresh() {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Downloads the detail rows for one ready report and opens the viewer with them. It is public,
     * so other code can also open a report by its id.
     */
    public void loadReportDetail(int id) {
        ApiRequests.downloadPosReport(id, new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                ArrayList<ReportDetail> reports = ReportDetail.fromJsonArray(object.optJSONArray("ReportDetailList"));
                ViewPosReportActivity.start(getBaseActivity(), reports);
            }
        });
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        try {
            getBaseActivity().setActionBarTitle(getLocalizedString(R.string.pos_reports));
            // Replaces the action-bar button with a refresh action each time the fragment is
            // shown; the action runs the same load as the timer.
            getBaseActivity().setActionBarButton(R.drawable.action_bar_refresh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadReportRequests();
                }
            });
            // On the first show the view may not exist yet. In that case the list is not loaded
            // here but after the first timer completes or the refresh button is pressed.
            if (getView() != null) {
                loadReportRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pos_reports, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        messageView = (PermanentMessageView) view.findViewById(R.id.permanentMessageView);
        generateReportButton = (BMButton) view.findViewById(R.id.generateReportBTN);

        // Tints the spinner with the theme's red colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Theme.getRedColor(), PorterDuff.Mode.SRC_IN);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new PosReportAdapter(getContext(), reportRequestListener);
        recyclerView.setAdapter(adapter);

        generateReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReportTypes();
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause stops the polling chain while the fragment is not in the foreground.
        stopAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms a fresh 60-second timer on every resume, discarding any countdown already in
        // progress.
        stopAutoRefresh();
        startAutoRefresh();
    }
}
