/*
 * Loads the owner's order feedback and shows it in a list, or a "no reviews" message when there is
 * none. Loading happens each time the fragment is shown with an existing view. A caller can set a
 * pending order id first, and the next successful load then opens that order's feedback details
 * automatically. Tapping a feedback row opens its details screen. An expired session replaces the
 * list with a network-problem message whose tap resends the call.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderFeedbackAdapter;
import screens.Analytics;
import screens.ScreenNameResolver;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.OrderFeedbackDetailsActivity;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.reports.OrderFeedbackCell;

import app.feedback.OrderFeedbackItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReviewsFragment extends BaseFragment implements Refreshable {

    private static final String TAG = ReviewsFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private PermanentMessageView messageView;
    private OrderFeedbackAdapter adapter;

    /**
     * A value of -1 means nothing is pending. Only positive ids are looked for, and the value is
     * cleared after every successful load whether or not a match was found.
     */
    private long pendingOrderId = -1;

    private OrderFeedbackCell.OnFeedbackClickListener feedbackClickListener = new OrderFeedbackCell.OnFeedbackClickListener() {
        @Override
        public void onFeedbackClick(OrderFeedbackItem item) {
            OrderFeedbackDetailsActivity.start(getBaseActivity(), item);
        }
    };

    /**
     * The response array OrderFeedbackInfoList is parsed into items and then shown in the list.
     */
    private void loadOrderFeedback() {
        ApiRequests.getOrderFeedbacks(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                try {
                    ArrayList<OrderFeedbackItem> feedbacks = OrderFeedbackItem.fromJsonArray(object.optJSONArray("OrderFeedbackInfoList"));
                    // onCreateView has already installed an adapter with an empty list, so this
                    // normally updates it. A new adapter is created only if none exists.
                    if (adapter != null) {
                        adapter.setOrderFeedbacks(feedbacks);
                    } else {
                        adapter = new OrderFeedbackAdapter(getContext(), feedbacks, feedbackClickListener);
                        recyclerView.setAdapter(adapter);
                    }
                    // A null or empty list shows the no-reviews message and hides the list;
                    // otherwise the message is cleared and hidden.
                    if (feedbacks != null && feedbacks.size() > 0) {
                        messageView.setMessage("");
                        messageView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        messageView.setMessage(StringUtils.getStringResource(getContext(), R.string.no_reviews));
                        messageView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    try {
                        // For example, after setPendingOrderId(42), a response containing order 42
                        // opens that order's details once; if 42 is absent, nothing opens. Either
                        // way the id is reset, so a later load does not reopen it.
                        if (pendingOrderId > 0 && feedbacks != null) {
                            for (OrderFeedbackItem feedback : feedbacks) {
                                if (feedback.getOrderId() == pendingOrderId) {
                                    OrderFeedbackDetailsActivity.start(getBaseActivity(), feedback);
                                    break;
                                }
                            }
                        }
                        pendingOrderId = -1;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The pending id is reset only on success, so it survives a session-expired response
            // and is handled when the retry succeeds.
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

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.screen_user_reviews));
        // On the first show the view may not exist yet, and then nothing loads until the fragment
        // is shown again.
        if (getView() != null) {
            loadOrderFeedback();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reviews, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        messageView = (PermanentMessageView) view.findViewById(R.id.permanentMessageView);

        // Logs a view_ratings analytics event each time the view is created, tagged with this
        // class's screen name.
        Analytics.logEvent(getContext(), "view_ratings", ScreenNameResolver.getScreenName(this.getClass()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starting with an empty list gives the RecyclerView an adapter before any data arrives.
        adapter = new OrderFeedbackAdapter(getContext(), new ArrayList<OrderFeedbackItem>(), feedbackClickListener);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Takes effect only if it is called before the next successful load completes; if it is called
     * after a response has arrived, it waits for the following load.
     */
    public void setPendingOrderId(long orderId) {
        pendingOrderId = orderId;
    }
}
