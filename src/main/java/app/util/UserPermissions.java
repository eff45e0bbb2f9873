package app.util;

import android.content.Context;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.checkout.EditPermissions;
import app.checkout.SessionInfo;
import app.checkout.StoreInfo;
import app.checkout.StoreUser;

/**
 * What the logged-in user may see and do, read from the account held in App at call time. An
 * owner (UserTypeID 1) holds every user right; an employee holds the rights the owner granted.
 * Store-level switches from RestaurantInfo apply to both. Without a logged-in account every check
 * is false.
 */
public class UserPermissions {

    private static StoreUser user() {
        SessionInfo account = App.getInstance() != null ? App.getInstance().account : null;
        return account != null ? account.getUser() : null;
    }

    private static StoreInfo store() {
        SessionInfo account = App.getInstance() != null ? App.getInstance().account : null;
        return account != null ? account.getRestaurant() : null;
    }

    private static EditPermissions storeSetupEdit() {
        StoreInfo store = store();
        return store != null ? store.getStoreSetupEditInfo() : null;
    }

    // user rights -----------------------------------------------------------------------------

    public static boolean isOwnerSession() {
        StoreUser user = user();
        return user != null && user.isOwner();
    }

    private static boolean canPerformOrderActions() {
        StoreUser user = user();
        return user != null && (user.isOwner() || user.getAllowPerformOrderAction());
    }

    private static boolean canEditImages() {
        StoreUser user = user();
        return user != null && (user.isOwner() || user.getAllowEditImages());
    }

    private static boolean canEditItems() {
        StoreUser user = user();
        return user != null && (user.isOwner() || user.getAllowEditItems());
    }

    private static boolean canManageFeedback() {
        StoreUser user = user();
        return user != null && (user.isOwner() || user.getAllowManageOrderFeedback());
    }

    private static boolean canManageBillingRights() {
        StoreUser user = user();
        return user != null && (user.isOwner() || user.getAllowManageBilling());
    }

    // orders ----------------------------------------------------------------------------------

    public static boolean canManageOrders() {
        return canPerformOrderActions();
    }

    public static boolean canPrint() {
        return canPerformOrderActions();
    }

    /** Receipt-image and cancel-request rows of an order. */
    public static boolean isExtendedOrderInfoEnabled() {
        return canPerformOrderActions();
    }

    public static boolean isReceiptUploadEnabled() {
        return canPerformOrderActions();
    }

    public static boolean canManageOrderEstimate() {
        StoreInfo store = store();
        return canPerformOrderActions() && store != null && store.isAllowSetupStoreOrderBuffers();
    }

    public static boolean canViewSecureCardInfo() {
        StoreUser user = user();
        return user != null && (user.isOwner() || user.getAllowViewCreditCard());
    }

    // menu ------------------------------------------------------------------------------------

    /** Item images: taking, hiding and assigning them. */
    public static boolean canEdit() {
        return canEditImages();
    }

    public static boolean canManageMenu() {
        return canEditImages();
    }

    public static boolean isMenuAlbumEnabled() {
        return canEditImages();
    }

    public static boolean canEditMenuItems() {
        return canEditItems();
    }

    public static boolean canEditCombos() {
        return canEditItems();
    }

    public static boolean canEditMenuItemPrices() {
        StoreInfo store = store();
        return canEditItems() && store != null && store.isAllowUpdateMenuItemSize();
    }

    public static boolean canRequestMenuUpdate() {
        StoreInfo store = store();
        return isOwnerSession() && store != null && store.isAllowUpdateMenu();
    }

    public static boolean isMenuUpdateRequestEnabled() {
        return canRequestMenuUpdate();
    }

    /** The menu-update-request row of store setup. */
    public static boolean isOwnerSessionAltThree() {
        return canRequestMenuUpdate();
    }

    // reviews and inbox -----------------------------------------------------------------------

    public static boolean canViewReviews() {
        return canManageFeedback();
    }

    public static boolean canViewUserReviews() {
        return canManageFeedback();
    }

    public static boolean canViewInbox() {
        StoreUser user = user();
        return user != null && (user.isOwner() || user.getAllowViewInbox());
    }

    public static boolean isMessagingEnabled() {
        return canViewInbox();
    }

    // billing ---------------------------------------------------------------------------------

    /** Store-level billing switches are checked by the callers (CartStateUtils). */
    public static boolean canManageBilling() {
        return canManageBillingRights();
    }

    public static boolean canManagePayments() {
        return canManageBillingRights();
    }

    public static boolean canModifyPayments() {
        return canManagePayments();
    }

    /** Making a payment from the payment screen. */
    public static boolean canUseFeatureJ() {
        return canManagePayments();
    }

    public static boolean canManageCreditCards() {
        return canManageBillingRights();
    }

    public static boolean canModifyCreditCards() {
        return canManageBillingRights();
    }

    public static boolean canModifyBankAccounts() {
        return canManageBillingRights();
    }

    // owner-only areas ------------------------------------------------------------------------

    public static boolean canManageEmployees() {
        return isOwnerSession();
    }

    public static boolean canManageMarketing() {
        return isOwnerSession();
    }

    public static boolean canViewMarketing() {
        return isOwnerSession();
    }

    public static boolean canManageDiscounts() {
        EditPermissions edit = storeSetupEdit();
        return isOwnerSession() && edit != null && edit.getAllowEditDiscounts();
    }

    public static boolean canModifyServiceSettings() {
        EditPermissions edit = storeSetupEdit();
        return isOwnerSession() && edit != null && edit.getAllowEditServiceSettings();
    }

    public static boolean canViewPosReports() {
        StoreInfo store = store();
        return isOwnerSession() && store != null && store.isAllowPosReports();
    }

    public static boolean canViewPos() {
        StoreInfo store = store();
        return isOwnerSession() && store != null && store.isAllowPOSAd();
    }

    public static boolean canViewPosAdvertisement() {
        return canViewPos();
    }

    public static boolean canShowPosAdvertisement() {
        return canViewPos();
    }

    // labels ----------------------------------------------------------------------------------

    /**
     * "Logged in as NAME". Without a logged-in user, "".
     */
    public static String getLoggedInAsText(Context context) {
        StoreUser user = user();
        if (user == null)
            return "";
        String name = user.getName() != null ? user.getName() : "";
        return StringUtils.getStringResource(context, R.string.logged_in_as) + " " + name;
    }

    public static String getLoggedInAsString(Context context) {
        return getLoggedInAsText(context);
    }
}
