/*
 * Shows the payment list in a RecyclerView under a billing header that offers void-check and pay
 * actions. onCreateView wires the views, attaches an empty adapter and starts a load, and the app
 * bar refresh button set in onFragmentShown repeats that load. loadPayments puts the server list
 * into the adapter and shows either the list or a message view. Tapping a payment asks the server
 * for a detail URL and opens it in a web view activity.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.PaymentDetailWebViewActivity;
import com.galtadex.owner.activity.VoidCheckActivity;
import com.galtadex.owner.view.BillingHeaderView;
import com.galtadex.owner.view.PaymentCell;
import com.galtadex.owner.view.PermanentMessageView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.adapter.PaymentAdapter;
import app.marketing.Payment;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

public class BillingFragment extends BaseFragment implements Refreshable {
    private static final String TAG = BillingFragment.class.getSimpleName();

    private BillingHeaderView billingHeader;
    private RecyclerView recyclerView;
    private PermanentMessageView permanentMessage;

    private PaymentAdapter adapter;
    /**
     * Ignores null payments and passes the payment log ID on to openPaymentDetail.
     */
    private PaymentCell.PaymentSelectionListener paymentClickListener = new PaymentCell.PaymentSelectionListener() {
        @Override
        public void onPaymentSelected(Payment payment) {
            if(payment != null) {
                openPaymentDetail(payment.getBusinessEntityPaymentLogID());
            }
        }
    };

    /**
     * Requests the payment list; the success and session-expired handlers below update the views
     * with the result.
     */
    private void loadPayments() {
        ApiRequests.getPaymentList(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> caller) {
                try {
                    // A missing PaymentList array is passed to listFromJson as null; a null or
                    // empty result shows the no-payments message instead of the list.
                    ArrayList<Payment> payments =
                            Payment.listFromJson(response.optJSONArray("PaymentList"));

                    // After onCreateView the adapter already exists, so this normally replaces its
                    // data; a new adapter is built only while the field is null.
                    if(adapter != null) {
                        adapter.setPayments(payments);
                    }else{
                        adapter = new PaymentAdapter(getBaseActivity(),
                                payments, paymentClickListener);
                    }
                    recyclerView.setAdapter(adapter);

                    // Exactly one of the list and the message view is left visible; an empty list
                    // counts the same as a null one.
                    if(payments != null && payments.size() > 0) {
                        permanentMessage.setMessage("");
                        permanentMessage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        permanentMessage.setMessage(StringUtils.getStringResource(getContext(),
                                R.string.no_payments));
                        permanentMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            protected void handleSessionExpired(final BmCall<ResponseHandler> caller) {
                // Shows a network-problem message whose click resends the original call with a
                // progress indicator; with a null caller the click does nothing.
                recyclerView.setVisibility(View.GONE);
                permanentMessage.setVisibility(View.VISIBLE);
                permanentMessage.setNetworkConnectionProblemMessage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(caller != null) CallExecutor.sendWithProgress(caller);
                    }
                });
            }
        });
    }

    /**
     * Fetches a server URL for one payment and opens it in PaymentDetailWebViewActivity; a null
     * response shows the error toast instead.
     */
    private void openPaymentDetail(long paymentId) {
        ApiRequests.getPaymentDetailUrl(paymentId, new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> caller) {
                if(response != null) {
                    String url = JsonUtils.optString(response, "Url");
                    PaymentDetailWebViewActivity.start(getBaseActivity(), url);
                }else{
                    ToastUtils.show(getContext(),
                            StringUtils.getStringResource(getContext(), R.string.error_toast));
                }
            }
        });
    }

    /**
     * Runs each time the fragment is shown: sets the title, installs the refresh button and, once
     * the view exists, updates the header's amount due.
     */
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();

        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.statements));

        // add a refresh icon to the app bar
        getBaseActivity().setActionBarButton(R.drawable.action_bar_refresh,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPayments();
                    }
                });

        if(billingHeader != null) {
            billingHeader.updateAmountDue();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing, container, false);

        billingHeader = (BillingHeaderView) view.findViewById(R.id.billingHeaderView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        permanentMessage = (PermanentMessageView) view.findViewById(R.id.permanentMessageView);

        // Each action catches and prints its own exception, e.g. the pay action's cast fails when
        // the host is not a HomeDrawerBaseActivity, leaving the screen unchanged.
        billingHeader.setBillingHeaderClickListener(new BillingHeaderView.BillingHeaderClickListener() {
            @Override
            public void onVoidCheckClicked() {
                try {
                    // Open VoidCheckActivity
                    VoidCheckActivity.start(getBaseActivity(), false);
                }catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onPayClicked() {
                try { // Open MakePayment Fragment
                    ((HomeDrawerBaseActivity) (getBaseActivity())).switchFragment(
                            MakePaymentFragment.class);
                }catch (Exception e) { e.printStackTrace(); }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Starts with an empty adapter so the list has one attached before the first response
        // arrives.
        adapter = new PaymentAdapter(getBaseActivity(), new ArrayList<Payment>(),
                paymentClickListener);

        recyclerView.setAdapter(adapter);

        // Load payments from server
        loadPayments();

        return view;
    }
}
