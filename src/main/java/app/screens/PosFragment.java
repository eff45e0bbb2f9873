/*
 * Fetches a set of POS marketing URLs and, once they arrive, shows a dashboard list whose cells
 * open the matching URL in the browser. The request starts from onCreateView, so each new view
 * fetches again. Until a response parses, the list has no adapter and shows nothing. An expired
 * session swaps the list for a network-problem message, and tapping that message re-sends the same
 * call.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SimpleDashboardAdapter;
import app.marketing.UrlSet;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style.DashboardEntry;
import app.style.DashboardItem;
import app.style2.BaseFragment;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.WebHelper;

import com.galtadex.owner.R;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.dashboard.SimpleDashboardCell;

import org.json.JSONObject;

public class PosFragment extends BaseFragment implements Refreshable {

    private static final String TAG = PosFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private PermanentMessageView messageView;

    private SimpleDashboardAdapter adapter;
    /**
     * Stays null until loadPosData parses a response; cell taps read their URLs from it.
     */
    private UrlSet posData;

    /**
     * Maps each dashboard cell type to one URL of posData; any other type does nothing. If posData
     * is still null, a generic error toast is shown instead.
     */
    private SimpleDashboardCell.SimpleDashboardListener itemClickListener = new SimpleDashboardCell.SimpleDashboardListener() {
        @Override
        public void onCellClicked(DashboardItem item) {
            try {
                if (posData != null) {
                    DashboardEntry.DashboardType type = item.getType();
                    if (type == DashboardEntry.DashboardType.POS_OVERVIEW) {
                        WebHelper.openUrlInBrowser(getContext(), posData.getHomeURL());
                    } else if (type == DashboardEntry.DashboardType.POS_FEATURES) {
                        WebHelper.openUrlInBrowser(getContext(), posData.getFeaturesURL());
                    } else if (type == DashboardEntry.DashboardType.POS_PRICING) {
                        WebHelper.openUrlInBrowser(getContext(), posData.getPricingURL());
                    } else if (type == DashboardEntry.DashboardType.POS_FAQ) {
                        WebHelper.openUrlInBrowser(getContext(), posData.getLearnMoreURL());
                    } else if (type == DashboardEntry.DashboardType.POS_VIDEOS) {
                        WebHelper.openUrlInBrowser(getContext(), posData.getViewDemosURL());
                    }
                } else {
                    ToastUtils.showToast(getContext(), StringUtils.getStringResource(getContext(), R.string.error_toast));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The adapter is created and attached only inside the success handler, so the list stays empty
     * until a UrlSet parses. A null result from UrlSet.fromJson leaves the screen unchanged.
     */
    private void loadPosData() {
        ApiRequests.getPosAd(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                UrlSet set = UrlSet.fromJson(object);
                if (set != null) {
                    posData = set;
                    adapter = new SimpleDashboardAdapter(getContext(), itemClickListener);
                    recyclerView.setAdapter(adapter);
                    // Clears any earlier network-problem text before hiding the message view, so a
                    // later show does not display stale text.
                    messageView.setMessage("");
                    messageView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // The retry resends the original call with a progress indicator. A successful retry
            // runs handleSuccess above again, which rebuilds the adapter and restores the list.
            @Override
            protected void handleSessionExpired(final BmCall<ResponseHandler> call) {
                recyclerView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setNetworkConnectionProblemMessage(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (call != null) {
                            CallExecutor.sendWithProgress(call);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only sets the title. Showing the fragment again does not reload; data is fetched once per
     * view creation.
     */
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.screen_galtadex_pos));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pos, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        messageView = (PermanentMessageView) view.findViewById(R.id.permanentMessageView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadPosData();

        return view;
    }
}
