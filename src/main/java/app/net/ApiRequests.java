package app.net;

import app.checkout.ClosingInfo;
import app.checkout.DeliveryZone;
import app.checkout.Discount;
import app.checkout.SpecialHours;
import app.checkout.StoreUser;
import app.data.MenuItemImage;
import app.marketing.Cuisine;
import app.marketing.Credentials;
import app.marketing.DateRange;
import app.marketing.Payment;
import app.marketing.PaymentCard;
import app.marketing.SalesInquiry;
import messaging.Conversation;
import app.order2.AfterOrderSettings;
import app.order2.OrderFees;
import app.order2.OrderLimits;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static entry points, one per server call. Each builds its call with OwnerRequests and passes it
 * to CallExecutor.sendWithProgress, so the method returns at once and the work runs on an
 * AsyncTask. The callback's handleResponse runs later on the main thread. A progress view is shown
 * only when the callback and its view are both non-null.
 */
public class ApiRequests {

    public static void editMenuItemDescription(long id, String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemDescription(id, string, callback));
    }

    public static void setStoreClosingDays(ArrayList<ClosingInfo> zones, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setStoreClosingDays(zones, callback));
    }

    public static void editMenuItemImage(MenuItemImage image, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemImage(image, callback));
    }

    public static void setStoreSpecialHours(ArrayList<SpecialHours> filters, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setStoreSpecialHours(filters, callback));
    }

    public static void editMenuItemName(long id, String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemName(id, string, callback));
    }

    public static void viewOrder(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setViewOrder(id, callback));
    }

    public static void editMenuItemSize(long id, String string, BigDecimal decimal, long id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemSize(id, string, decimal, id1, callback));
    }

    public static void shareMenuItem(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.shareMenuItem(id, callback));
    }

    public static void editMenuItemVisibility(long id, boolean bool, int id1, Date date, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemVisibility(id, bool, id1, date, callback));
    }

    public static void shareReview(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.shareReview(id, callback));
    }

    public static void editModifierBuilderDetail(long id, String string, BigDecimal decimal, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editModifierBuilderDetail(id, string, decimal, callback));
    }

    public static void shouldRequestAppReview(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.shouldRequestAppReview(callback));
    }

    public static void editNotificationSettings(AfterOrderSettings settings, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editNotificationSettings(settings, callback));
    }

    public static void submitFeedback(SalesInquiry inquiry, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.submitFeedback(inquiry, callback));
    }

    public static void editOtherFees(OrderFees fees, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editOtherFees(fees, callback));
    }

    public static void submitPrescreen(String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.submitPrescreen(string, callback));
    }

    public static void editServiceSettings(OrderLimits limits, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editServiceSettings(limits, callback));
    }

    public static void getSettings(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getSettings(callback));
    }

    public static void getBankAccounts(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getBankAccountList(callback));
    }

    public static void updateBankAccount(String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateBankAccount(string, callback));
    }

    public static void getChargebackReports(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getChargebackReportList(range, callback));
    }

    public static void updateDeliveryZones(ArrayList<DeliveryZone> zones, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateDeliveryZones(zones, callback));
    }

    public static void getConversations(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getConversationList(callback));
    }

    public static void updateOrderCancelRequest(long id, String string, long id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateOrderCancelRequest(id, string, id1, callback));
    }

    public static void getConversationMessages(Conversation conversation, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getConversationMessageList(conversation, callback));
    }

    public static void updateOrderReceiptImage(long id, String string, String string1, long id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateOrderReceiptImage(id, string, string1, id1, callback));
    }

    public static void getCreditCards(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getCreditCardList(callback));
    }

    /**
     * The percent bar moves only if the built call is a RequestCall whose prebuilt Request body is
     * a ProgressRequestBody. Calls sent as a JSON body show the progress view but never update it.
     */
    public static void uploadMenuItemImage(long id, File file, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.uploadMenuItemImage(id, file, callback));
    }

    public static void getCustomerReports(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getCustomerReportList(range, callback));
    }

    /**
     * The same progress rule applies here: percent updates need a prebuilt ProgressRequestBody,
     * otherwise the view shows no percentage.
     */
    public static void uploadImage(long id, String string, byte[] bytes, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.uploadImage(id, string, bytes, callback));
    }

    public static void getEmployeeList(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getEmployeeList(callback));
    }

    public static void getDiscounts(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getDiscountList(callback));
    }

    public static void getSalesSummary(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderHistory(callback));
    }

    public static void getButtonTemplates(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getButtonTemplateList(callback));
    }

    public static void getPrescreenStatus(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPrescreenStatus(callback));
    }

    public static void getOrderDetailUrl(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderDetailUrl(id, callback));
    }

    public static void getOrderDetails(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderDetails(id, callback));
    }

    public static void getOrderFeedbacks(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderFeedbackList(callback));
    }

    public static void getOrderReports(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderReportList(range, callback));
    }

    public static void getPosAd(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPosAdvertisement(callback));
    }

    public static void getPaymentDetailUrl(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPaymentDetailUrl(id, callback));
    }

    public static void getPaymentList(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPaymentList(callback));
    }

    public static void addCreditCard(String string, boolean bool, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addCreditCard(string, bool, callback));
    }

    public static void getRecommendedItems(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getRecommendedItemList(callback));
    }

    public static void addDeliveryZone(DeliveryZone zone, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addDeliveryZone(zone, callback));
    }

    public static void getSecureOrderInfo(long id, int id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getSecureOrderInfo(id, id1, callback));
    }

    public static void addDiscount(Discount discount, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addDiscount(discount, callback));
    }

    public static void getStripeClientKey(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getStripeClientKey(callback));
    }

    public static void addEmployee(StoreUser user, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addEmployee(user, callback));
    }

    public static void getUnpaidBill(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getUnpaidBill(callback));
    }

    public static void addMenuItemImage(long id, String string, int id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addMenuItemImage(id, string, id1, callback));
    }

    /**
     * This login also goes through the retry path. If it is answered with 2, CallExecutor logs in
     * once with the saved session and then sends these credentials again.
     */
    public static void login(Credentials credentials, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.login(credentials, callback));
    }

    public static void addMenuItemSize(long id, String string, BigDecimal decimal, long id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addMenuItemSize(id, string, decimal, id1, callback));
    }

    /**
     * If the logout is answered with 2, a login with the saved session follows, and then a second
     * logout is sent.
     */
    public static void logout(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.logout(callback));
    }

    public static void addModifierBuilderDetail(long id, String string, BigDecimal decimal, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addModifierBuilderDetail(id, string, decimal, callback));
    }

    /**
     * If the first send is answered with 2 and the re-login succeeds, the payment request reaches
     * the server a second time.
     */
    public static void payBankAccount(String string, String string1, Payment payment, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payByBankAccount(string, string1, payment, callback));
    }

    public static void addOrderCancelRequest(long id, String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addOrderCancelRequest(id, string, callback));
    }

    /**
     * This follows the same re-login rule: after a 2 reply and a successful login, the same card
     * payment is sent again.
     */
    public static void payByCreditCard(PaymentCard card, Payment payment, boolean bool, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payByCreditCard(card, payment, bool, callback));
    }

    public static void addOrderReceiptImage(long id, String string, String string1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addOrderReceiptImage(id, string, string1, callback));
    }

    /**
     * This follows the same re-login rule: after a 2 reply and a successful login, the invoice
     * payment is sent again.
     */
    public static void payInvoiceWithNewCard(int id, String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payInvoiceWithNewPaymentMethod(id, string, callback));
    }

    public static void getSystemVersion(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getSystemVersion(callback));
    }

    /**
     * This follows the same re-login rule: after a 2 reply and a successful login, the invoice
     * payment is sent again.
     */
    public static void payInvoiceWithSavedCard(int id, int id1, boolean bool, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payInvoiceWithSavedCard(id, id1, bool, callback));
    }

    public static void autoApproveOrderReceiptImage(long id, String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.autoApproveOrderReceiptImage(id, string, callback));
    }

    public static void downloadPosReport(int id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.downloadPosReport(id, callback));
    }

    public static void clearOrderBuffer(int id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.clearOrderBuffer(id, callback));
    }

    public static void getPosReportTypes(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPosReportTypeList(callback));
    }

    public static void verifyCode(String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.verifyCode(string, callback));
    }

    public static void sendPosReportRequest(int id, int id1, Date date, Date date1, Date date2, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendPosReportRequest(id, id1, date, date1, date2, callback));
    }

    public static void deleteCreditCard(int id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteCreditCard(id, callback));
    }

    public static void reorderModifierBuilderDetails(long id, ArrayList<Long> list, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.reorderModifierBuilderDetails(id, list, callback));
    }

    public static void deleteDeliveryZone(int id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteDeliveryZone(id, callback));
    }

    public static void resendOrderFax(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.resendOrderFax(id, callback));
    }

    public static void deleteDiscount(int id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteDiscount(id, callback));
    }

    public static void sendCustomerCallbackEmail(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendCustomerCallbackEmail(id, callback));
    }

    public static void deleteEmployee(StoreUser user, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteEmployee(user, callback));
    }

    public static void sendLoginData(long id, String string, String string1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendLoginData(id, string, string1, callback));
    }

    public static void deleteMenuItemImage(MenuItemImage image, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteMenuItemImage(image, callback));
    }

    public static void sendButtonTemplate(long id, String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendButtonTemplate(id, string, callback));
    }

    public static void deleteMenuItemSize(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteMenuItemSize(id, callback));
    }

    public static void sendQrCode(String string, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendQrCode(string, callback));
    }

    public static void deleteModifierBuilderDetail(long id, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteModifierBuilderDetail(id, callback));
    }

    public static void sendOrderReportFax(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendOrderReportFax(range, callback));
    }

    public static void deleteOrderCancelRequest(long id, long id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteOrderCancelRequest(id, id1, callback));
    }

    public static void setOrderConfirmStatus(long id, int id1, Date date, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setConfirmStatusType(id, id1, date, callback));
    }

    public static void deleteOrderReceiptImage(long id, long id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteOrderReceiptImage(id, id1, callback));
    }

    public static void setCreditCardChargeType(int id, boolean bool, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setCreditCardChargeType(id, bool, callback));
    }

    public static void editCuisines(ArrayList<Cuisine> cuisines, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editCuisines(cuisines, callback));
    }

    public static void setDeliveryClosingDays(ArrayList<ClosingInfo> zones, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setDeliveryClosingDays(zones, callback));
    }

    public static void editDeliveryZone(DeliveryZone zone, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editDeliveryZone(zone, callback));
    }

    public static void setEnableOrderConfirmations(boolean bool, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setEnableOrderConfirmations(bool, callback));
    }

    public static void editDiscount(Discount discount, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editDiscount(discount, callback));
    }

    public static void setOrderEstimate(long id, Date date, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setEstimate(id, date, callback));
    }

    public static void editEmployee(StoreUser user, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editEmployee(user, callback));
    }

    public static void setOrderBuffer(int id, int id1, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setOrderBuffer(id, id1, callback));
    }
}
