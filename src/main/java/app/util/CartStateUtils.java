package app.util;

import com.galtadex.owner.core.App;

import java.math.BigDecimal;

import app.marketing.Payment;
import app.checkout.SessionInfo;
import app.checkout.StoreInfo;

/**
 * The store's billing state from the logged-in account: what the owner may do with the current
 * bill and how much is due. Without a logged-in account everything is off and nothing is due.
 */
public class CartStateUtils {

    private static SessionInfo account() {
        return App.getInstance() != null ? App.getInstance().account : null;
    }

    private static StoreInfo store() {
        SessionInfo account = account();
        return account != null ? account.getRestaurant() : null;
    }

    /** Billing (statements) is offered for the store. */
    public static boolean isSchedulingEnabled() {
        StoreInfo store = store();
        return store != null && store.isBillingAvailable();
    }

    /** The bill can be paid from the app. */
    public static boolean isAdvanceOrderAllowed() {
        StoreInfo store = store();
        return store != null && store.isPaymentAvailable();
    }

    /** Automatic payment can be set up. */
    public static boolean isReorderAllowed() {
        StoreInfo store = store();
        return store != null && store.isAllowSetupAutopay();
    }

    /** The unpaid bill's total; zero without one. */
    public static BigDecimal getCartTotal() {
        SessionInfo account = account();
        Payment bill = account != null ? account.getUnpaidBill() : null;
        return (bill != null && bill.getTotal() != null) ? bill.getTotal() : BigDecimal.ZERO;
    }

    /** An amount is due and can be paid now. */
    public static boolean canSubmitOrder() {
        return isAdvanceOrderAllowed() && getCartTotal().signum() > 0;
    }
}
