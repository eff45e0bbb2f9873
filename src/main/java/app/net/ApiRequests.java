/*
 * Gives screens one static entry point per owner-side API operation. Each method passes its
 * arguments unchanged to the matching OwnerRequests builder, which returns a
 * BmCall<ResponseHandler>, and hands that call to CallExecutor.sendWithProgress. The method
 * returns at once. The call then runs on its own AsyncTask, which shows and dismisses progress on
 * the callback's view and later delivers the parsed reply through the callback's handleResponse on
 * the main thread. Nothing is stored here, so the methods share no state and need no call order.
 */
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

public class ApiRequests {

    /**
     * Because sendWithProgress is used, a callback whose getView() is non-null gets showMessage
     * before the request and dismissProgress after it. A callback with no view still receives
     * handleResponse.
     */
    public static void editMenuItemDescription(long menuItemId, String description, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemDescription(menuItemId, description, callback));
    }

    /**
     * The list is handed over as is. The request is a JSON POST of whatever body the built call
     * carries, unless the built call is a RequestCall holding a prebuilt Request.
     */
    public static void setStoreClosingDays(ArrayList<ClosingInfo> closingDays, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setStoreClosingDays(closingDays, callback));
    }

    /**
     * A non-2xx HTTP status leaves the result at ReturnValue -1, so the callback sees the same
     * value as for a network exception. A 400 status also clears the stored cookies first.
     */
    public static void editMenuItemImage(MenuItemImage image, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemImage(image, callback));
    }

    /**
     * The reply is parsed in the background and onResponse runs later on the main thread, so code
     * placed after this call cannot assume the new hours are already saved.
     */
    public static void setStoreSpecialHours(ArrayList<SpecialHours> specialHours, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setStoreSpecialHours(specialHours, callback));
    }

    /**
     * The request goes through the shared client from HttpClient.defaultClient, which has a 10 s
     * connect timeout, a 10 s read timeout and a 30 s write timeout. A timeout reaches the
     * callback as ReturnValue -1.
     */
    public static void editMenuItemName(long menuItemId, String name, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemName(menuItemId, name, callback));
    }

    /**
     * The builder used is OwnerRequests.setViewOrder, whose name differs from this wrapper's.
     */
    public static void viewOrder(long orderId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setViewOrder(orderId, callback));
    }

    /**
     * Takes the same id, name, price and template arguments in the same order as addMenuItemSize
     * below, but is keyed by menuItemSizeId instead of menuItemId.
     */
    public static void editMenuItemSize(long menuItemSizeId, String sizeName, BigDecimal unitPrice, long modifierBuilderTemplateId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemSize(menuItemSizeId, sizeName, unitPrice, modifierBuilderTemplateId, callback));
    }

    /**
     * If the server answers ReturnValue 2, the executor reloads the saved session, logs in again
     * and resends this call once. The callback gets a single result: the retry's reply if the
     * re-login returned 1, otherwise the first reply.
     */
    public static void shareMenuItem(long menuItemId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.shareMenuItem(menuItemId, callback));
    }

    /**
     * scheduleDateTime is a java.util.Date and goes to the builder together with scheduleTypeId
     * and the visible flag.
     */
    public static void editMenuItemVisibility(long menuItemId, boolean visible, int scheduleTypeId, Date scheduleDateTime, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editMenuItemVisibility(menuItemId, visible, scheduleTypeId, scheduleDateTime, callback));
    }

    /**
     * Keyed by order id. The builder receives only orderId and the callback.
     */
    public static void shareReview(long orderId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.shareReview(orderId, callback));
    }

    /**
     * Prices are BigDecimal here and in addModifierBuilderDetail, so this layer does no rounding.
     */
    public static void editModifierBuilderDetail(long modifierBuilderDetailId, String modifierName, BigDecimal unitPrice, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editModifierBuilderDetail(modifierBuilderDetailId, modifierName, unitPrice, callback));
    }

    /**
     * The answer arrives as the JSON passed to onResponse. Its ReturnValue field is read
     * separately and becomes -1 when absent.
     */
    public static void shouldRequestAppReview(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.shouldRequestAppReview(callback));
    }

    public static void editNotificationSettings(AfterOrderSettings settings, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editNotificationSettings(settings, callback));
    }

    public static void submitFeedback(SalesInquiry inquiry, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.submitFeedback(inquiry, callback));
    }

    /**
     * Takes one OrderFees object. editNotificationSettings and editServiceSettings follow the same
     * pattern with AfterOrderSettings and OrderLimits.
     */
    public static void editOtherFees(OrderFees fees, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editOtherFees(fees, callback));
    }

    /**
     * Sends only the owner's note. getPrescreenStatus below reads the matching status.
     */
    public static void submitPrescreen(String ownerNote, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.submitPrescreen(ownerNote, callback));
    }

    public static void editServiceSettings(OrderLimits limits, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editServiceSettings(limits, callback));
    }

    /**
     * Any reply other than 1 or -1 is written to AppLog as an error. The API name in that entry is
     * the text after the single '=' in the call's URL.
     */
    public static void getSettings(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getSettings(callback));
    }

    public static void getBankAccounts(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getBankAccountList(callback));
    }

    /**
     * imageBase64 must already be encoded text, since no conversion happens in this layer.
     */
    public static void updateBankAccount(String imageBase64, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateBankAccount(imageBase64, callback));
    }

    /**
     * Like getCustomerReports, getOrderReports and sendOrderReportFax, this passes the DateRange
     * through untouched.
     */
    public static void getChargebackReports(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getChargebackReportList(range, callback));
    }

    public static void updateDeliveryZones(ArrayList<DeliveryZone> zones, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateDeliveryZones(zones, callback));
    }

    public static void getConversations(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getConversationList(callback));
    }

    /**
     * Needs both the order id and the id of the existing cancel request. addOrderCancelRequest
     * creates a request from orderId and note alone, and deleteOrderCancelRequest takes the same
     * pair of ids.
     */
    public static void updateOrderCancelRequest(long orderId, String ownerNote, long orderCancelRequestId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateOrderCancelRequest(orderId, ownerNote, orderCancelRequestId, callback));
    }

    /**
     * Takes a whole Conversation object rather than an id.
     */
    public static void getConversationMessages(Conversation conversation, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getConversationMessageList(conversation, callback));
    }

    /**
     * Same shape as addOrderReceiptImage, plus the orderReceiptImageId of the image being
     * replaced.
     */
    public static void updateOrderReceiptImage(long orderId, String ownerNote, String imageBase64, long orderReceiptImageId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.updateOrderReceiptImage(orderId, ownerNote, imageBase64, orderReceiptImageId, callback));
    }

    public static void getCreditCards(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getCreditCardList(callback));
    }

    /**
     * Takes a File rather than base64 text. A percentage bar appears only if the built call is a
     * RequestCall whose prebuilt Request has a ProgressRequestBody. In that case percent = current
     * * 100 / contentLength, so 512 of 2048 bytes shows 25.
     */
    public static void uploadMenuItemImage(long businessId, File imageFile, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.uploadMenuItemImage(businessId, imageFile, callback));
    }

    public static void getCustomerReports(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getCustomerReportList(range, callback));
    }

    /**
     * Sends raw bytes with their MIME type. Progress is published only when the body reports a
     * positive content length.
     */
    public static void uploadImage(long businessId, String mimeType, byte[] data, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.uploadImage(businessId, mimeType, data, callback));
    }

    public static void getEmployeeList(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getEmployeeList(callback));
    }

    public static void getDiscounts(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getDiscountList(callback));
    }

    /**
     * Built by OwnerRequests.getOrderHistory, so the wrapper name differs from the builder's.
     */
    public static void getSalesSummary(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderHistory(callback));
    }

    public static void getButtonTemplates(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getButtonTemplateList(callback));
    }

    public static void getPrescreenStatus(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPrescreenStatus(callback));
    }

    /**
     * Returns through the callback's JSON. getOrderDetails below takes the same orderId but uses a
     * different builder.
     */
    public static void getOrderDetailUrl(long orderId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderDetailUrl(orderId, callback));
    }

    public static void getOrderDetails(long orderId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderDetails(orderId, callback));
    }

    public static void getOrderFeedbacks(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderFeedbackList(callback));
    }

    public static void getOrderReports(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getOrderReportList(range, callback));
    }

    /**
     * The builder used is OwnerRequests.getPosAdvertisement.
     */
    public static void getPosAd(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPosAdvertisement(callback));
    }

    public static void getPaymentDetailUrl(long businessEntityPaymentLogId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPaymentDetailUrl(businessEntityPaymentLogId, callback));
    }

    public static void getPaymentList(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPaymentList(callback));
    }

    /**
     * Takes a token string and an autoPay flag, not card fields.
     */
    public static void addCreditCard(String stripePaymentMethodToken, boolean autoPay, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addCreditCard(stripePaymentMethodToken, autoPay, callback));
    }

    public static void getRecommendedItems(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getRecommendedItemList(callback));
    }

    public static void addDeliveryZone(DeliveryZone zone, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addDeliveryZone(zone, callback));
    }

    /**
     * The device's screen width is passed along with the order id.
     */
    public static void getSecureOrderInfo(long orderId, int screenWidth, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getSecureOrderInfo(orderId, screenWidth, callback));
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

    public static void addMenuItemImage(long menuItemId, String imageBase64, int imageSourceTypeId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addMenuItemImage(menuItemId, imageBase64, imageSourceTypeId, callback));
    }

    /**
     * Login goes through the same retry path. A reply of 2 triggers a second login using the
     * credentials stored by SessionHelper, not these ones, and this login is resent once only if
     * that second login returns 1.
     */
    public static void login(Credentials credentials, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.login(credentials, callback));
    }

    public static void addMenuItemSize(long menuItemId, String sizeName, BigDecimal unitPrice, long modifierBuilderTemplateId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addMenuItemSize(menuItemId, sizeName, unitPrice, modifierBuilderTemplateId, callback));
    }

    /**
     * Logout also goes through the retry path: a reply of 2 causes a login with the saved session
     * followed by a second logout request.
     */
    public static void logout(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.logout(callback));
    }

    public static void addModifierBuilderDetail(long modifierBuilderTypeId, String modifierName, BigDecimal unitPrice, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addModifierBuilderDetail(modifierBuilderTypeId, modifierName, unitPrice, callback));
    }

    /**
     * The builder used is OwnerRequests.payByBankAccount. Both numbers are passed as plain
     * strings.
     */
    public static void payBankAccount(String routingNumber, String accountNumber, Payment payment, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payByBankAccount(routingNumber, accountNumber, payment, callback));
    }

    public static void addOrderCancelRequest(long orderId, String ownerNote, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addOrderCancelRequest(orderId, ownerNote, callback));
    }

    /**
     * Card, payment and the auto-pay flag go to the builder together in one call.
     */
    public static void payByCreditCard(PaymentCard card, Payment payment, boolean enableAutoPay, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payByCreditCard(card, payment, enableAutoPay, callback));
    }

    public static void addOrderReceiptImage(long orderId, String ownerNote, String imageBase64, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.addOrderReceiptImage(orderId, ownerNote, imageBase64, callback));
    }

    /**
     * The builder used is OwnerRequests.payInvoiceWithNewPaymentMethod.
     */
    public static void payInvoiceWithNewCard(int businessEntityPaymentLogId, String stripePaymentMethodToken, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payInvoiceWithNewPaymentMethod(businessEntityPaymentLogId, stripePaymentMethodToken, callback));
    }

    public static void getSystemVersion(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getSystemVersion(callback));
    }

    /**
     * Pays with a card already on file, identified by businessEntityCreditCardId.
     */
    public static void payInvoiceWithSavedCard(int businessEntityPaymentLogId, int businessEntityCreditCardId, boolean enableAutoPay, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.payInvoiceWithSavedCard(businessEntityPaymentLogId, businessEntityCreditCardId, enableAutoPay, callback));
    }

    public static void autoApproveOrderReceiptImage(long orderId, String imageBase64, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.autoApproveOrderReceiptImage(orderId, imageBase64, callback));
    }

    public static void downloadPosReport(int posReportRequestId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.downloadPosReport(posReportRequestId, callback));
    }

    /**
     * Takes only the order type. setOrderBuffer at the end of the class sets an adjustment for the
     * same orderTypeId.
     */
    public static void clearOrderBuffer(int orderTypeId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.clearOrderBuffer(orderTypeId, callback));
    }

    public static void getPosReportTypes(ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.getPosReportTypeList(callback));
    }

    public static void verifyCode(String code, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.verifyCode(code, callback));
    }

    /**
     * All three Date arguments are always passed on. This layer does not choose between the single
     * date and the from/to range.
     */
    public static void sendPosReportRequest(int reportTypeId, int parameterTypeId, Date date, Date fromDate, Date toDate, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendPosReportRequest(reportTypeId, parameterTypeId, date, fromDate, toDate, callback));
    }

    public static void deleteCreditCard(int businessEntityCreditCardId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteCreditCard(businessEntityCreditCardId, callback));
    }

    /**
     * The detail ids are passed in the order given in the list.
     */
    public static void reorderModifierBuilderDetails(long modifierBuilderTypeId, ArrayList<Long> modifierBuilderDetailIds, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.reorderModifierBuilderDetails(modifierBuilderTypeId, modifierBuilderDetailIds, callback));
    }

    public static void deleteDeliveryZone(int businessEntityDeliveryZoneId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteDeliveryZone(businessEntityDeliveryZoneId, callback));
    }

    public static void resendOrderFax(long orderId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.resendOrderFax(orderId, callback));
    }

    public static void deleteDiscount(int discountId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteDiscount(discountId, callback));
    }

    public static void sendCustomerCallbackEmail(long orderId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendCustomerCallbackEmail(orderId, callback));
    }

    /**
     * Takes the whole StoreUser, as addEmployee and editEmployee do.
     */
    public static void deleteEmployee(StoreUser user, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteEmployee(user, callback));
    }

    /**
     * The user id, phone number and email are all handed to the builder.
     */
    public static void sendLoginData(long userId, String phoneNumber, String email, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendLoginData(userId, phoneNumber, email, callback));
    }

    public static void deleteMenuItemImage(MenuItemImage image, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteMenuItemImage(image, callback));
    }

    public static void sendButtonTemplate(long templateId, String ownerEmail, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendButtonTemplate(templateId, ownerEmail, callback));
    }

    public static void deleteMenuItemSize(long menuItemSizeId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteMenuItemSize(menuItemSizeId, callback));
    }

    public static void sendQrCode(String ownerEmail, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendQrCode(ownerEmail, callback));
    }

    public static void deleteModifierBuilderDetail(long modifierBuilderDetailId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteModifierBuilderDetail(modifierBuilderDetailId, callback));
    }

    public static void sendOrderReportFax(DateRange range, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.sendOrderReportFax(range, callback));
    }

    public static void deleteOrderCancelRequest(long orderId, long orderCancelRequestId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteOrderCancelRequest(orderId, orderCancelRequestId, callback));
    }

    /**
     * The builder used is OwnerRequests.setConfirmStatusType. estimatedTime is passed with the
     * status id.
     */
    public static void setOrderConfirmStatus(long orderId, int confirmStatusTypeId, Date estimatedTime, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setConfirmStatusType(orderId, confirmStatusTypeId, estimatedTime, callback));
    }

    public static void deleteOrderReceiptImage(long orderId, long orderReceiptImageId, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.deleteOrderReceiptImage(orderId, orderReceiptImageId, callback));
    }

    /**
     * Changes only the auto-pay flag of the saved card identified by businessEntityCreditCardId.
     */
    public static void setCreditCardChargeType(int businessEntityCreditCardId, boolean enableAutoPay, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setCreditCardChargeType(businessEntityCreditCardId, enableAutoPay, callback));
    }

    public static void editCuisines(ArrayList<Cuisine> cuisines, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editCuisines(cuisines, callback));
    }

    public static void setDeliveryClosingDays(ArrayList<ClosingInfo> closingDays, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setDeliveryClosingDays(closingDays, callback));
    }

    public static void editDeliveryZone(DeliveryZone zone, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editDeliveryZone(zone, callback));
    }

    public static void setEnableOrderConfirmations(boolean enableOrderConfirmations, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setEnableOrderConfirmations(enableOrderConfirmations, callback));
    }

    public static void editDiscount(Discount discount, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editDiscount(discount, callback));
    }

    /**
     * The builder used is OwnerRequests.setEstimate.
     */
    public static void setOrderEstimate(long orderId, Date estimateDateTime, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setEstimate(orderId, estimateDateTime, callback));
    }

    public static void editEmployee(StoreUser user, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.editEmployee(user, callback));
    }

    /**
     * bufferTimeAdjustment is an int and goes unchanged to the builder with orderTypeId.
     */
    public static void setOrderBuffer(int orderTypeId, int bufferTimeAdjustment, ResponseHandler callback) {
        CallExecutor.sendWithProgress(OwnerRequests.setOrderBuffer(orderTypeId, bufferTimeAdjustment, callback));
    }
}
