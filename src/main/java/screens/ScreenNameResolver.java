/*
 * Translates a screen class, whether an activity or a fragment, into a fixed string name through
 * one static lookup table, with a fallback for classes the table does not list. The table is
 * filled once, when the class is first initialized, and afterwards is only read by getScreenName.
 * Lookups use the exact Class object, and several classes share one name, so the mapping cannot be
 * reversed to recover a single class from a name.
 */
package screens;

import com.galtadex.owner.activity.AddDiscountCashActivity;
import com.galtadex.owner.activity.AddDiscountFreeMenuItemActivity;
import com.galtadex.owner.activity.AddEditDiscountActivity;
import com.galtadex.owner.activity.AddEditModifierActivity;
import com.galtadex.owner.activity.AddEditOrderNotificationChannel;
import com.galtadex.owner.activity.AddSpecialHoursActivity;
import com.galtadex.owner.activity.AlbumActivity;
import com.galtadex.owner.activity.AlbumImageActivity;
import com.galtadex.owner.activity.BankAccountListActivity;
import com.galtadex.owner.activity.CameraActivity;
import com.galtadex.owner.activity.ChangeLanguageActivity;
import com.galtadex.owner.activity.ChargebackReportsActivity;
import com.galtadex.owner.activity.CheckoutCreditCardActivity;
import com.galtadex.owner.activity.ClosingsActivity;
import com.galtadex.owner.activity.ComboDetailsActivity;
import com.galtadex.owner.activity.ConfirmCreditCardActivity;
import com.galtadex.owner.activity.ConversationDetailsActivity;
import com.galtadex.owner.activity.ConversationDetailsWebViewActivity;
import com.galtadex.owner.activity.CreditCardAddActivity;
import com.galtadex.owner.activity.CreditCardEditActivity;
import com.galtadex.owner.activity.CreditCardListActivity;
import com.galtadex.owner.activity.CropActivity;
import com.galtadex.owner.activity.CuisinesActivity;
import com.galtadex.owner.activity.CustomerReportsActivity;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.DateRangePickerActivity;
import com.galtadex.owner.activity.DeliveryZoneListActivity;
import com.galtadex.owner.activity.DiscountListActivity;
import com.galtadex.owner.activity.DiscountOptionsActivity;
import com.galtadex.owner.activity.EditDeliveryZoneActivity;
import com.galtadex.owner.activity.EditItemDescriptionActivity;
import com.galtadex.owner.activity.EditItemNameActivity;
import com.galtadex.owner.activity.EditTextActivity;
import com.galtadex.owner.activity.EmployeeActivity;
import com.galtadex.owner.activity.GeneratePosReportActivity;
import com.galtadex.owner.activity.GetStartedFormActivity;
import com.galtadex.owner.activity.GetStartedOptionsActivity;
import com.galtadex.owner.activity.GetStartedWebViewActivity;
import com.galtadex.owner.activity.ItemImageActivity;
import com.galtadex.owner.activity.ItemRecommendationDetailsActivity;
import com.galtadex.owner.activity.ItemRecommendationsActivity;
import com.galtadex.owner.activity.LicensesActivity;
import com.galtadex.owner.activity.LoginActivity;
import com.galtadex.owner.activity.ManageAccountsActivity;
import com.galtadex.owner.activity.ManageCreditCardsActivity;
import com.galtadex.owner.activity.ManageOrderEstimateTimeActivity;
import com.galtadex.owner.activity.MenuItemSizeActivity;
import com.galtadex.owner.activity.MenuItemSizeListActivity;
import com.galtadex.owner.activity.MenuPageImageActivity;
import com.galtadex.owner.activity.MenuPrescreenStatusActivity;
import com.galtadex.owner.activity.MenuToSelectItemActivity;
import com.galtadex.owner.activity.ModifierDetailListActivity;
import com.galtadex.owner.activity.NotificationSettingsActivity;
import com.galtadex.owner.activity.OnlineOrderTemplateSelectionActivity;
import com.galtadex.owner.activity.OnlineOrderTemplateSendActivity;
import com.galtadex.owner.activity.OrderAdjustmentDetailsActivity;
import com.galtadex.owner.activity.OrderAdjustmentSendActivity;
import com.galtadex.owner.activity.OrderCancelDetailsActivity;
import com.galtadex.owner.activity.OrderCancelSendActivity;
import com.galtadex.owner.activity.OrderConfirmationsActivity;
import com.galtadex.owner.activity.OrderDetailWebViewActivity;
import com.galtadex.owner.activity.OrderDetailsActivity;
import com.galtadex.owner.activity.OrderDetailsWithTabsActivity;
import com.galtadex.owner.activity.OrderFeedbackDetailsActivity;
import com.galtadex.owner.activity.OrderNotificationsActivity;
import com.galtadex.owner.activity.OrderReportsActivity;
import com.galtadex.owner.activity.OtherFeesActivity;
import com.galtadex.owner.activity.POSAdvertisementActivity;
import com.galtadex.owner.activity.PayByBankAccountActivity;
import com.galtadex.owner.activity.PayWithSavedCreditCardActivity;
import com.galtadex.owner.activity.PaymentDetailWebViewActivity;
import com.galtadex.owner.activity.PreviewVoidCheckActivity;
import com.galtadex.owner.activity.PrintSettingsActivity;
import com.galtadex.owner.activity.PrintSettingsActivityV2;
import com.galtadex.owner.activity.QRCodeSendActivity;
import com.galtadex.owner.activity.RestaurantInfoActivity;
import com.galtadex.owner.activity.SearchForPrintersActivity;
import com.galtadex.owner.activity.SecureInfoActivity;
import com.galtadex.owner.activity.SendLoginLinkActivity;
import com.galtadex.owner.activity.ServiceSettingsActivity;
import com.galtadex.owner.activity.SplashActivity;
import com.galtadex.owner.activity.StoreHoursActivity;
import com.galtadex.owner.activity.StoreSetupWizardActivity;
import com.galtadex.owner.activity.ToggleDeliveryActivity;
import com.galtadex.owner.activity.UpdateDeliveryZonesActivity;
import com.galtadex.owner.activity.UploadMenuActivity;
import com.galtadex.owner.activity.UploadReceiptOptionsActivity;
import com.galtadex.owner.activity.UserCreditCardActivity;
import com.galtadex.owner.activity.ViewPosReportActivity;
import com.galtadex.owner.activity.VoidCheckActivity;
import com.galtadex.owner.fragment.MenuFragment;

import java.util.HashMap;

import app.screens.BillingFragment;
import app.screens.ConversationListFragment;
import app.screens.DashboardFragment;
import app.screens.EmployeeManagementFragment;
import app.screens.HelpFragment;
import app.screens.HomeTabsFragment;
import app.screens.InboxFragment;
import app.screens.LiveOrdersFragment;
import app.screens.MakePaymentFragment;
import app.screens.MarketingFragment;
import app.screens.PosFragment;
import app.screens.PosReportsFragment;
import app.screens.ReportsFragment;
import app.screens.ReviewsFragment;
import app.screens.SettingsFragment;

/**
 * Holds no instance state; callers use the static getScreenName only, and nothing in the class
 * needs to be set up or called first.
 */
public class ScreenNameResolver {

    /**
     * Built with double-brace initialization: the outer braces declare an anonymous HashMap
     * subclass, and the inner braces are its instance initializer, which runs every put below when
     * the static field is set. The reference is final but the map itself stays mutable; the code
     * shown only reads it. Keys are raw Class objects, so activity and fragment classes can sit in
     * the same table, and Class equality is identity, so each key matches exactly one class.
     */
    private static final HashMap<Class, String> screenNames = new HashMap<Class, String>()
    {{
        // A second put with a key already present would silently replace the earlier value, so
        // each class should be listed once, while a value string may be repeated for several
        // classes.
        put( SplashActivity.class,                  "splash" );
        put( LoginActivity.class,                   "login" );
        // The same "menu" string is also stored for MenuToSelectItemActivity further down, so a
        // caller that receives "menu" cannot tell which of the two screens produced it.
        put( MenuFragment.class,                  "menu" );
        put( DashboardFragment.class,               "menu_dashboard" );
        put( ItemImageActivity.class,               "menu_item_details" );
        put( CameraActivity.class,                 "album_camera_menu" );
        put( CropActivity.class,                    "adjust_image" );
        put( LiveOrdersFragment.class,             "live_orders" );
        put( OrderDetailWebViewActivity.class,      "order_details_web" );
        put( MakePaymentFragment.class,            "payment" );
        put( ConfirmCreditCardActivity.class,       "confirm_credit_card" );
        // The stored name need not resemble the class name: here VoidCheckActivity maps to
        // "bank_account_setup". If this entry were removed, the fallback would return
        // "VoidCheckActivity" instead, changing the reported name.
        put( VoidCheckActivity.class,               "bank_account_setup" );
        put( PreviewVoidCheckActivity.class,        "preview_void_check" );
        put( BillingFragment.class,               "statements" );
        put( PaymentDetailWebViewActivity.class,    "payment_details" );
        put( HomeTabsFragment.class,                "store_setup" );
        put( SettingsFragment.class,              "more" );
        put( NotificationSettingsActivity.class,    "notifications" );
        put( LicensesActivity.class,                "open_source_licenses" );
        put( ChangeLanguageActivity.class,          "languages" );
        put( ComboDetailsActivity.class,            "menu_combo_details" );
        put( AddEditModifierActivity.class,         "menu_combo_edit_modifier" );
        put( ReportsFragment.class,               "reports" );
        put( ItemRecommendationsActivity.class,     "items_recommendations" );
        put( ItemRecommendationDetailsActivity.class, "recommendation_details" );
        put( ReviewsFragment.class,               "diner_reviews" );
        put( ModifierDetailListActivity.class,      "menu_combo_modifiers" );
        put( OrderFeedbackDetailsActivity.class,    "view_review");
        // DashboardActivity is reported as "home", while DashboardFragment above is reported as
        // "menu_dashboard", so the activity and the fragment get distinct names despite similar
        // class names.
        put( DashboardActivity.class,            "home");
        put( MenuToSelectItemActivity.class,     "menu");
        put( AlbumActivity.class,                "album_view_menu");
        put( AlbumImageActivity.class,           "album_image");
        put( EditItemNameActivity.class,         "edit_item_name");
        put( EditItemDescriptionActivity.class,  "edit_item_description");
        put( EmployeeManagementFragment.class,       "employee_management");
        put( EmployeeActivity.class,             "update_employee");
        put( SendLoginLinkActivity.class,        "send_employee_login_link");
        put( EditTextActivity.class,             "edit_text");
        put( ManageOrderEstimateTimeActivity.class,    "order_estimation_management");
        // ConversationListFragment and InboxFragment both resolve to "inbox", so the two fragments
        // are indistinguishable by the returned name.
        put( ConversationListFragment.class,          "inbox");
        put( InboxFragment.class,                   "inbox");
        put( ConversationDetailsActivity.class,  "conversation_details");
        put( CheckoutCreditCardActivity.class,   "credit_card");
        put( ManageCreditCardsActivity.class,    "manage_credit_cards");
        put( UserCreditCardActivity.class,       "stored_credit_card");
        put( MarketingFragment.class,            "marketing");
        put( OnlineOrderTemplateSelectionActivity.class,    "online_order_button");
        put( OnlineOrderTemplateSendActivity.class,         "online_order_button_sending");
        // OrderDetailsWithTabsActivity and OrderDetailsActivity share "order_details", so either
        // layout yields the same name and a caller never learns which one was shown.
        put( OrderDetailsWithTabsActivity.class, "order_details");
        put( OrderDetailsActivity.class,         "order_details");
        put( OrderAdjustmentDetailsActivity.class,  "order_adjustment_details");
        put( OrderAdjustmentSendActivity.class,     "image_upload_signed_receipt");
        put( OrderCancelDetailsActivity.class,      "order_cancel_request_details");
        put( OrderCancelSendActivity.class,         "order_cancel_request_send");
        put( OrderReportsActivity.class,         "order_reports");
        put( CustomerReportsActivity.class,      "active_customers");
        put( StoreHoursActivity.class,           "store_hours");
        put( AddSpecialHoursActivity.class,           "add_special_hours");
        // ToggleDeliveryActivity is reported as "closings_for_delivery", which is not derived from
        // its class name, so the string must be kept in step by hand if the screen's meaning
        // changes.
        put( ToggleDeliveryActivity.class,           "closings_for_delivery");
        put( RestaurantInfoActivity.class,       "info");
        put( StoreSetupWizardActivity.class,     "store_setup_wizard");
        put( MenuPrescreenStatusActivity.class,  "menu_update_request");
        put( UploadMenuActivity.class,           "menu_upload_new");
        put( MenuPageImageActivity.class,        "menu_upload_page");
        put( MenuItemSizeListActivity.class,     "item_size_list");
        put( MenuItemSizeActivity.class,         "edit_item_size");
        put( GetStartedOptionsActivity.class,    "get_started_options");
        put( GetStartedFormActivity.class,       "get_started");
        put( GetStartedWebViewActivity.class,    "get_started_webview");
        put( UploadReceiptOptionsActivity.class, "upload_signed_receipt");
        put( HelpFragment.class,               "help_center");
        put( POSAdvertisementActivity.class,     "pos_advertisement");
        put( PosFragment.class,                "galtadex_pos");
        put( AddDiscountCashActivity.class,     "add_cash_discount");
        put( AddDiscountFreeMenuItemActivity.class,     "add_free_menu_item");
        put( AddEditDiscountActivity.class, "add_edit_discount");
        put( AddEditOrderNotificationChannel.class, "add_edit_order_notification_channel");
        put( ChargebackReportsActivity.class, "chargeback_reports");
        // DateRangePickerActivity always resolves to "chargeback_reports_time_frame", whatever
        // screen opened the picker, because the lookup depends only on the class and not on the
        // caller.
        put( DateRangePickerActivity.class, "chargeback_reports_time_frame");
        put( ClosingsActivity.class, "store_closing");
        put( CuisinesActivity.class, "cuisines");
        put( DeliveryZoneListActivity.class, "delivery_zones");
        put( DiscountListActivity.class, "discounts");
        put( DiscountOptionsActivity.class, "add_discount_intro");
        put( EditDeliveryZoneActivity.class, "edit_delivery_zone");
        put( GeneratePosReportActivity.class, "generate_report");
        put( ManageAccountsActivity.class, "manage_accounts");
        put( OrderConfirmationsActivity.class, "order_confirmations");
        put( OrderNotificationsActivity.class, "order_notifications");
        put( OtherFeesActivity.class, "other_fees");
        put( PayByBankAccountActivity.class, "pay_by_bank_account");
        // PrintSettingsActivity and PrintSettingsActivityV2 both report "print_setup", so both
        // variants of the print settings screen produce one name.
        put( PrintSettingsActivity.class, "print_setup");
        put( PrintSettingsActivityV2.class, "print_setup");
        put( SearchForPrintersActivity.class, "search_for_printers");
        put( QRCodeSendActivity.class, "getting_qr_code");
        put( SecureInfoActivity.class, "secure_info");
        put( ServiceSettingsActivity.class, "service_settings");
        put( UpdateDeliveryZonesActivity.class, "delivery_zone");
        put( ViewPosReportActivity.class, "view_report");
        put( PosReportsFragment.class, "pos_reports");
        put( ConversationDetailsWebViewActivity.class, "inbox_webview");
        put( CreditCardListActivity.class, "credit_cards_management");
        put( CreditCardAddActivity.class, "add_credit_card");
        put( CreditCardEditActivity.class, "credit_card_details");
        put( PayWithSavedCreditCardActivity.class, "pay_with_saved_credit_card");
        // A new screen class resolves to its simple name until an entry for it is added to this
        // initializer.
        put( BankAccountListActivity.class, "payout_bank_accounts");
    }};

    // Unmapped classes fall back to their simple name; a null class yields "?".
    public static String getScreenName(Class clazz) {

        // The null check must come first: clazz.getSimpleName() on the fallback path would throw a
        // NullPointerException for a null argument.
        if (clazz != null) {

            // Only the exact class is found. A subclass of a listed class, such as one extending
            // LoginActivity, is a different Class object, so the lookup misses and the subclass's
            // own simple name is returned.
            String screenName = screenNames.get(clazz);

            // A null from get means the class has no entry, because no value stored in the table
            // is null.
            if (screenName != null) {
                return screenName;
            }
            else {
                // For example, an unlisted class named ReceiptActivity yields "ReceiptActivity",
                // while the listed LoginActivity yields "login".
                return clazz.getSimpleName();
            }
        }
        else {
            // The constant "?" stands in for the name, so callers always receive a non-null string
            // even when given a null class.
            return "?";
        }
    }
}
