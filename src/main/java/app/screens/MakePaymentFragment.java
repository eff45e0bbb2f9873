/*
 * Loads the account's unpaid bill into the header, then the saved cards into a list, and routes
 * each payment choice. A saved card opens its own pay screen, the new-card entry presents Stripe's
 * PaymentSheet, and extra buttons appear when the store allows bank-account or card checkout. The
 * sheet's two callbacks share pendingPaymentMethodId: one records the chosen payment method, and
 * the other passes it to payBill, which sends it with the bill's payment log ID.
 * paymentSheetLaunched makes the first onFragmentShown after presenting the sheet skip the bill
 * reload.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.CheckoutCreditCardActivity;
import com.galtadex.owner.activity.CreditCardListActivity;
import com.galtadex.owner.activity.PayByBankAccountActivity;
import com.galtadex.owner.activity.PayWithSavedCreditCardActivity;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.AutomaticPaymentEnabledCell;
import com.galtadex.owner.view.CreditCardCell;
import com.galtadex.owner.view.CurrentPaymentHeaderView;
import com.galtadex.owner.view.ManageCreditCardsCell;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import app.adapter.CreditCardAdapter;
import app.checkout.StoreInfo;
import app.marketing.BusinessEntityCreditCard;
import app.marketing.Payment;
import navigation.ActivityNavigator;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.util.DialogUtils;
import app.util.PaymentHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UserPermissions;

/**
 * Pays the current unpaid bill, either with a saved card or with a new card entered through
 * Stripe's PaymentSheet, or, where the store allows them, from a bank account or on the
 * pay-by-card screen.
 */
public class MakePaymentFragment extends BaseFragment implements Refreshable {

    private static final String TAG = MakePaymentFragment.class.getSimpleName();

    private CurrentPaymentHeaderView paymentHeader;
    private RecyclerView cardList;

    private CreditCardAdapter cardAdapter;
    private PaymentSheet paymentSheet;
    /**
     * Set right after the sheet is presented and reset by the next onFragmentShown, which skips
     * one bill reload when it finds the flag set.
     */
    private boolean paymentSheetLaunched = false;
    /**
     * Written by the create-intent callback, then read and cleared by the result callback; null
     * while no card has been entered.
     */
    private String pendingPaymentMethodId = null;

    /**
     * Replaces the adapter's cards with the BusinessEntityCreditCardList array from the response;
     * a parse error is printed and leaves the list unchanged.
     */
    private void loadCreditCards() {
        ApiRequests.getCreditCards(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                try {
                    ArrayList<BusinessEntityCreditCard> cards = BusinessEntityCreditCard.listFromJson(response.optJSONArray("BusinessEntityCreditCardList"));
                    cardAdapter.setCards(cards);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the parsed UnpaidBillInfo on the shared account before updating the header, and only
     * then loads cards. The cards request therefore waits for the bill request to succeed, and the
     * account holds the bill that payBill and launchPaymentSheet read.
     */
    private void loadBusinessBill() {
        ApiRequests.getUnpaidBill(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                try {
                    Payment payment = Payment.fromJson(response.optJSONObject("UnpaidBillInfo"));
                    App.getInstance().account.setUnpaidBill(payment);

                    paymentHeader.setBusinessEntity(App.getInstance().account);

                    loadCreditCards();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void payBill(String paymentId) {
        try {
            // The payment log ID is cast to int for the request. A missing bill or any other
            // exception while building the call shows the error toast and sends nothing.
            ApiRequests.payInvoiceWithNewCard((int) App.getInstance().account.getUnpaidBill().getBusinessEntityPaymentLogID(), paymentId, new ErrorHandler(getBaseActivity()) {
                @Override
                protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                    ActivityNavigator.navigate(MakePaymentFragment.this.getBaseActivity(), BillingFragment.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            ToastUtils.showToast(getContext(), StringUtils.getStringResource(getContext(), R.string.error_toast));
        }
    }

    private void launchPaymentSheet() {
        try {
            // The bill total is converted to cents for a USD payment; a result of zero or below
            // shows the error toast and the sheet is not presented.
            long amountCents = PaymentHelper.toCents(App.getInstance().account.getUnpaidBill().getTotal());
            if (amountCents <= 0) {
                ToastUtils.showToast(getContext(), StringUtils.getStringResource(getContext(), R.string.error_toast));
                return;
            }
            PaymentSheet.IntentConfiguration.Mode.Payment mode = new PaymentSheet.IntentConfiguration.Mode.Payment(amountCents, "USD");
            PaymentSheet.IntentConfiguration configuration = new PaymentSheet.IntentConfiguration(mode, Collections.singletonList("card"));
            paymentSheet.presentWithIntentConfiguration(configuration);
            // Set only after presenting returns, so a failed launch does not suppress the next
            // bill reload.
            paymentSheetLaunched = true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(), StringUtils.getStringResource(getContext(), R.string.error_toast));
        }
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();

        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.screen_payment));

        // getView() is null before onCreateView has run, so no request is made then; the flag is
        // reset below either way.
        if (getView() != null && !paymentSheetLaunched) {
            loadBusinessBill();
        }
        paymentSheetLaunched = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_payment, container, false);

        paymentHeader = view.findViewById(R.id.currentPaymentHeaderView);
        cardList = view.findViewById(R.id.recyclerView);

        // Without this permission a warning is shown, the host activity is finished, and the view
        // is returned before any button, adapter or payment sheet is set up.
        if (!UserPermissions.canUseFeatureJ()) {

            ToastUtils.showWarning(getContext(), getLocalizedString(R.string.you_are_not_allowed_to_modify_this));
            getBaseActivity().finish();

            return view;
        }

        paymentHeader.setBusinessEntity(App.getInstance().account);

        StoreInfo store = App.getInstance().account.getRestaurant();
        // The bank-account button is shown and wired only when a store exists and allows it;
        // otherwise it keeps its layout visibility.
        if (store != null && store.isAllowPayByBankAccount()) {
            View bankAccountButton = view.findViewById(R.id.payByBankAccountBTN);
            bankAccountButton.setVisibility(View.VISIBLE);
            bankAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBaseActivity().startActivityClearTop(PayByBankAccountActivity.class);
                }
            });
        }
        // The pay-by-card screen ends in a one-time or a recurring payment, so it is offered when
        // the store allows either.
        if (store != null && (store.isAllowOneTimePayment() || store.isAllowSetupAutopay())) {
            View creditCardButton = view.findViewById(R.id.payByCreditCardBTN);
            creditCardButton.setVisibility(View.VISIBLE);
            creditCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBaseActivity().startActivityClearTop(CheckoutCreditCardActivity.class);
                }
            });
        }

        // One adapter carries three listeners: the auto-payment row, card taps and the
        // manage-cards row.
        cardAdapter = new CreditCardAdapter(getContext(), autoPaymentListener, cardListener, addNewCardListener);
        cardList.setLayoutManager(new LinearLayoutManager(getContext()));
        cardList.setAdapter(cardAdapter);

        try {
            // Built during view creation because PaymentSheet registers for an activity result
            // through the fragment, which AndroidX allows only before the fragment is started.
            paymentSheet = new PaymentSheet(
                    this,
                    new com.stripe.android.paymentsheet.CreateIntentCallback() {
                        @Override
                        public Object onCreateIntent(PaymentMethod paymentMethod, boolean shouldSavePaymentMethod,
                                        kotlin.coroutines.Continuation<? super com.stripe.android.paymentsheet.CreateIntentResult> continuation) {
                            // Records the chosen payment method's ID for the result callback; no
                            // intent is created here, and the bill is charged afterwards by
                            // payBill with this ID.
                            pendingPaymentMethodId = paymentMethod.id;
                            return new com.stripe.android.paymentsheet.CreateIntentResult.Success(
                                    "COMPLETE_WITHOUT_CONFIRMING_INTENT");
                        }
                    },
                    new com.stripe.android.paymentsheet.PaymentSheetResultCallback() {
                        @Override
                        public void onPaymentSheetResult(PaymentSheetResult result) {
                            if (result instanceof PaymentSheetResult.Completed) {
                                // The ID is read and cleared before payBill runs, so a later
                                // result cannot reuse it; a canceled result matches neither branch
                                // and does nothing.
                                String methodId = pendingPaymentMethodId;
                                pendingPaymentMethodId = null;
                                payBill(methodId);
                            } else if (result instanceof PaymentSheetResult.Failed) {
                                Throwable error = ((PaymentSheetResult.Failed) result).getError();
                                DialogUtils.showMessage(getBaseActivity(), error.getMessage(), null);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The auto-payment row and the manage-cards row both open CreditCardListActivity.
     */
    private final AutomaticPaymentEnabledCell.AutoPaymentListener autoPaymentListener = new AutomaticPaymentEnabledCell.AutoPaymentListener() {
        @Override
        public void onAutoPaymentClick() {
            getBaseActivity().startActivityClearTop(CreditCardListActivity.class);
        }
    };

    private final CreditCardCell.CreditCardClickListener cardListener = new CreditCardCell.CreditCardClickListener() {
        @Override
        public void onCreditCardSelected(BusinessEntityCreditCard card) {
            // The adapter's new-card entry presents the PaymentSheet; a saved card opens
            // PayWithSavedCreditCardActivity with that card.
            if (card.isNew()) {
                launchPaymentSheet();
            } else {
                PayWithSavedCreditCardActivity.launch(getBaseActivity(), card);
            }
        }
    };

    private final ManageCreditCardsCell.OnManageCardsClickListener addNewCardListener = new ManageCreditCardsCell.OnManageCardsClickListener() {
        @Override
        public void onManageCardsClick() {
            getBaseActivity().startActivityClearTop(CreditCardListActivity.class);
        }
    };
}
