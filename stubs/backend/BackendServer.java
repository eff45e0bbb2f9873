// Stand-in for the app's backend server (appowner.aspx, the upload endpoint and the pages it links):
// a small HTTP server on this machine that answers the app's actions from an in-memory store seeded
// from stubs/backend/seed.json. Each action reads its request and changes the store; every answer is
// computed from the store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final String COOKIE = "OwnerSession";
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final HttpServer server;
    private final String base;
    /** The whole store; tests may read it. Guarded by this server's lock. */
    public final JSONObject store;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final LocalDateTime seededAt = LocalDateTime.now().withNano(0);
    private long nextId = 100000;
    /** Off unless a test approves payments: the payment.* actions then decline every bill payment. */
    private boolean paymentsApproved;

    public BackendServer(int port, String seedFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String seed = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        try {
            store = new JSONObject(seed.replace("BACKEND", base));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port, seeded from stubs/backend/seed.json (or -Dbackend.seed). */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer(0, System.getProperty("backend.seed", "stubs/backend/seed.json"));
        s.server.start();
        return s;
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Called by a test only: from now on the payment service approves the bill payments. */
    public synchronized void approvePayments() {
        paymentsApproved = true;
    }

    /** Drops every session, as the real server does when they expire. */
    public synchronized void forgetSessions() {
        sessions.clear();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                System.getProperty("backend.seed", "stubs/backend/seed.json"));
        s.server.start();
        System.out.println("Backend stand-in on " + s.base);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (path.endsWith("/appowner.aspx")) {
                    JSONObject req = body.length == 0 ? new JSONObject()
                            : new JSONObject(new String(body, StandardCharsets.UTF_8));
                    JSONObject resp;
                    try {
                        resp = action(ex, query.get("action"), req);
                    } catch (JSONException e) {
                        resp = result(0, e.getMessage());
                    }
                    send(ex, 200, "application/json; charset=utf-8", resp.toString().getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith("/AppUpload.ashx")) {
                    send(ex, 200, "application/json; charset=utf-8", upload(ex, body).toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    page(ex, path, query);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) {
            for (String p : q.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) {
                    m.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private String sessionUser(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Actions

    private JSONObject action(HttpExchange ex, String action, JSONObject r) throws Exception {
        if (action == null) {
            return result(-1, "No action.");
        }
        switch (action) {
            case "system.settings":
                return ok(store.getJSONObject("Settings"));
            case "system.version":
                return ok(store.getJSONObject("Version"));
            case "code.auth":
                return codeAuth(r);
            case "owner.login":
                return login(ex, r);
            case "system.submitfeedback":
                outbox("feedback", r);
                return ok();
            default:
                break;
        }
        String user = sessionUser(ex);
        if (user == null) {
            return result(2, "Please log in.");
        }
        JSONObject rest = store.getJSONObject("RestaurantInfo");
        JSONObject menu = store.getJSONObject("Menu");
        switch (action) {
            // session -----------------------------------------------------------------------------
            case "owner.logout":
                sessions.values().remove(user);
                return ok();
            case "owner.shouldrequestappreview":
                return ok().put("ShouldRequestAppReview", store.optBoolean("ShouldRequestAppReview"));
            case "owner.shouldconfirmtos":
                return ok().put("ShouldConfirmTOS", !store.optBoolean("TosConfirmed")).put("TOSWebsiteURL", base + "/page/tos");
            case "owner.confirmtos":
                store.put("TosConfirmed", true);
                return ok();
            case "owner.registerpushnotification":
                store.put("PushToken", r.optString("Token"));
                return ok();
            // orders ------------------------------------------------------------------------------
            case "orders.orderhistoryinfo":
                return orderHistory();
            case "orders.getorderdetails":
                // An order flagged with DetailsReturnValue 301 (web version) or 302 (ask the other
                // details call) answers so here; orders.setvieworder always answers the details.
                if (order(r).optInt("DetailsReturnValue", 1) != 1) {
                    return result(order(r).getInt("DetailsReturnValue"), "");
                }
                // fall through
            case "orders.setvieworder":
                return orderDetails(order(r));
            case "orders.getorderdetailurl":
                return ok().put("Url", base + "/page/order?OrderID=" + order(r).getLong("OrderID"));
            case "orders.setconfirmstatustype": {
                JSONObject o = order(r);
                o.put("ConfirmStatusTypeID", r.getInt("ConfirmStatusTypeID"));
                if (r.has("EstimateDateTime")) {
                    o.put("EstimateDateTime", r.getString("EstimateDateTime"));
                }
                append(o, "StatusDetails", new JSONObject().put("ConfirmStatusTypeID", r.getInt("ConfirmStatusTypeID"))
                        .put("StatusDateTime", now()));
                return orderDetails(o);
            }
            case "orders.setestimate":
                return orderDetails(order(r).put("EstimateDateTime", r.getString("EstimateDateTime")));
            case "orders.resendorderfax":
            case "orders.sendcustomercallbackemail":
                outbox(action, r.put("To", order(r).getJSONObject("Customer").optString("Email")));
                return ok();
            case "orders.addordercancelrequest":
            case "orders.updateordercancelrequest": {
                JSONObject o = order(r);
                JSONObject c = o.optJSONObject("CancelRequest");
                if (c == null || action.equals("orders.addordercancelrequest")) {
                    c = new JSONObject().put("OrderCancelRequestID", nextId()).put("RequestApprovalStatusID", 1).put("Note", "");
                }
                // A new or changed request (a repeat after a rejection too) waits for support again.
                o.put("CancelRequest", c.put("OwnerNote", r.optString("OwnerNote")).put("RequestApprovalStatusID", 1));
                return orderDetails(o);
            }
            case "orders.deleteordercancelrequest": {
                JSONObject o = order(r);
                o.remove("CancelRequest");
                return orderDetails(o);
            }
            case "orders.addorderreceiptimage":
            case "orders.autoapproveorderreceiptimage":
            case "orders.updateorderreceiptimage":
                return receiptImage(action, r);
            case "orders.deleteorderreceiptimage": {
                JSONObject o = order(r);
                o.remove("ReceiptImage");
                return orderDetails(o);
            }
            case "orders.getsecureinfo": {
                JSONObject card = order(r).optJSONObject("Card");
                JSONArray list = new JSONArray();
                if (card != null) {
                    list.put(new JSONObject().put("ShowInterval", 5000).put("SecureImage",
                            Base64.getEncoder().encodeToString(textImage(r.optInt("ScreenWidth", 480),
                                    card.optString("CardHolder"), card.optString("CreditCardNumber"),
                                    card.optString("ExpireMonth") + "/" + card.optString("ExpireYear")))));
                }
                return ok().put("ListDetails", list);
            }
            // menu --------------------------------------------------------------------------------
            case "restaurant.editmenuitemname":
                find(menu, "MenuItemList", "MenuItemID", r.getLong("MenuItemID")).put("MenuItemName", r.getString("MenuItemName"));
                return ok().put("MenuItemList", menu.getJSONArray("MenuItemList"));
            case "restaurant.editmenuitemdescription":
                find(menu, "MenuItemList", "MenuItemID", r.getLong("MenuItemID")).put("MenuItemDesc", r.getString("MenuItemDesc"));
                return ok().put("MenuItemList", menu.getJSONArray("MenuItemList"));
            case "restaurant.editmenuitemvisibilitywithttl": {
                JSONObject item = find(menu, "MenuItemList", "MenuItemID", r.getLong("MenuItemID"));
                item.put("Visible", r.getBoolean("Visible"));
                int type = r.optInt("ScheduleTypeID");
                item.put("ExpireDateTime", r.getBoolean("Visible") || type == 0 ? JSONObject.NULL
                        : type == 1 ? r.optString("ScheduleDateTime") : LocalDate.now().plusDays(1).atStartOfDay().format(DATE_TIME));
                return ok().put("MenuItemList", menu.getJSONArray("MenuItemList"));
            }
            case "restaurant.getmenuitemvisibility":
                return ok().put("ExpireDateTime", find(menu, "MenuItemList", "MenuItemID", r.getLong("MenuItemID")).opt("ExpireDateTime"));
            case "restaurant.addmenuitemimage": {
                long id = nextId();
                files.put("image/" + id, Base64.getMimeDecoder().decode(r.getString("Image")));
                menu.getJSONArray("MenuItemImageList").put(new JSONObject().put("MenuItemImageID", id)
                        .put("MenuItemID", r.getLong("MenuItemID")).put("ImageApprovalStatusID", 1)
                        .put("ImageSourceTypeID", r.optInt("ImageSourceTypeID")).put("IsVisible", r.optBoolean("IsVisible", true)));
                return ok().put("MenuItemImageList", menu.getJSONArray("MenuItemImageList"));
            }
            case "restaurant.editmenuitemimage":
                find(menu, "MenuItemImageList", "MenuItemImageID", r.getLong("MenuItemImageID")).put("IsVisible", r.getBoolean("IsVisible"));
                return ok().put("MenuItemImageList", menu.getJSONArray("MenuItemImageList"));
            case "restaurant.deletemenuitemimage":
                remove(menu, "MenuItemImageList", "MenuItemImageID", r.getLong("MenuItemImageID"));
                return ok().put("MenuItemImageList", menu.getJSONArray("MenuItemImageList"));
            case "restaurant.addmenuitemsize":
                menu.getJSONArray("MenuItemSizeList").put(size(new JSONObject().put("MenuItemSizeID", nextId())
                        .put("MenuItemID", r.getLong("MenuItemID")), r));
                return ok().put("MenuItemSizeList", menu.getJSONArray("MenuItemSizeList"));
            case "restaurant.editmenuitemsize2":
                size(find(menu, "MenuItemSizeList", "MenuItemSizeID", r.getLong("MenuItemSizeID")), r);
                return ok().put("MenuItemSizeList", menu.getJSONArray("MenuItemSizeList"));
            case "restaurant.deletemenuitemsize":
                remove(menu, "MenuItemSizeList", "MenuItemSizeID", r.getLong("MenuItemSizeID"));
                return ok().put("MenuItemSizeList", menu.getJSONArray("MenuItemSizeList"));
            case "restaurant.addmodifierbuilderdetail": {
                long modifierId = nextId();
                menu.getJSONArray("MenuModifierList").put(new JSONObject().put("MenuModifierID", modifierId)
                        .put("ModifierName", r.getString("ModifierName")));
                menu.getJSONArray("ModifierBuilderDetailList").put(new JSONObject().put("ModifierBuilderDetailID", nextId())
                        .put("ModifierBuilderTypeID", r.getLong("ModifierBuilderTypeID")).put("MenuModifierID", modifierId)
                        .put("UnitPrice", money(r.optString("UnitPrice", "0"))));
                return modifiers(menu);
            }
            case "restaurant.editmodifierbuilderdetail": {
                JSONObject d = find(menu, "ModifierBuilderDetailList", "ModifierBuilderDetailID", r.getLong("ModifierBuilderDetailID"));
                d.put("UnitPrice", money(r.optString("UnitPrice", "0")));
                find(menu, "MenuModifierList", "MenuModifierID", d.getLong("MenuModifierID")).put("ModifierName", r.getString("ModifierName"));
                return modifiers(menu);
            }
            case "restaurant.deletemodifierbuilderdetail":
                remove(menu, "ModifierBuilderDetailList", "ModifierBuilderDetailID", r.getLong("ModifierBuilderDetailID"));
                return modifiers(menu);
            case "restaurant.reordermodifierbuilderdetail": {
                JSONArray order = r.getJSONArray("ModifierBuilderDetailIDList");
                JSONArray old = menu.getJSONArray("ModifierBuilderDetailList");
                JSONArray sorted = new JSONArray();
                for (int i = 0; i < order.length(); i++) {
                    sorted.put(find(menu, "ModifierBuilderDetailList", "ModifierBuilderDetailID", order.getLong(i)));
                }
                for (int i = 0; i < old.length(); i++) {
                    if (!contains(order, old.getJSONObject(i).getLong("ModifierBuilderDetailID"))) {
                        sorted.put(old.getJSONObject(i));
                    }
                }
                menu.put("ModifierBuilderDetailList", sorted);
                return modifiers(menu);
            }
            case "share.singlemenuitem": {
                JSONObject item = find(menu, "MenuItemList", "MenuItemID", r.getLong("MenuItemID"));
                return share(item.getString("MenuItemName"), base + "/page/item?MenuItemID=" + item.getLong("MenuItemID"));
            }
            case "share.singlereview": {
                JSONObject o = order(r);
                return share(rest.optString("BusinessName") + ": " + o.getJSONObject("Feedback").optString("Note"),
                        base + "/page/review?OrderID=" + o.getLong("OrderID"));
            }
            case "menu.getprescreenstatus":
                return prescreen();
            case "menu.submitprescreen": {
                JSONArray pages = r.optJSONArray("PrescreenInfoList");
                if (pages == null || pages.length() == 0) {
                    return result(0, "Add at least one page.");
                }
                for (int i = 0; i < pages.length(); i++) {
                    if (!files.containsKey("upload/" + pages.getJSONObject(i).optString("Filename"))) {
                        return result(0, "A page was not uploaded.");
                    }
                }
                store.put("Prescreen", store.getJSONObject("Prescreen").put("PrescreenStatusID", 3).put("CanRequestUpdate", false)
                        .put("OwnerNote", r.optString("OwnerNote")).put("SupportNote", "").put("SubmitDaysAgo", 0)
                        .put("Pages", pages));
                return ok();
            }
            // store settings ----------------------------------------------------------------------
            case "restaurant.setstoreclosingdays":
                rest.put("StoreClosingInfoList", r.getJSONArray("ClosingInfoList"));
                return restaurant();
            case "restaurant.setdeliveryclosingdays":
                rest.put("DeliveryClosingInfoList", r.getJSONArray("ClosingInfoList"));
                return restaurant();
            case "restaurant.setstorespecialhours":
                rest.put("SpecialHoursInfoList", r.getJSONArray("SpecialHoursInfoList"));
                return restaurant();
            case "restaurant.setorderbuffer": {
                int type = r.getInt("OrderTypeID");
                rest.put(type == 1 ? "PickupOrderBufferInfo" : "DeliveryOrderBufferInfo", new JSONObject()
                        .put("StoreOrderBufferID", nextId()).put("BusinessEntityID", rest.getLong("BusinessEntityID"))
                        .put("OrderTypeID", type).put("BufferTimeAdjustment", r.getInt("BufferTimeAdjustment"))
                        .put("StartDateTime", now()).put("EndDateTime", LocalDate.now().plusDays(1).atStartOfDay().format(DATE_TIME))
                        .put("IsActive", true));
                return restaurant();
            }
            case "restaurant.clearorderbuffer":
                rest.remove(r.getInt("OrderTypeID") == 1 ? "PickupOrderBufferInfo" : "DeliveryOrderBufferInfo");
                return restaurant();
            case "restaurant.setenableorderconfirmations":
                rest.put("EnableOrderConfirmations", r.getBoolean("EnableOrderConfirmations"));
                return restaurant();
            case "restaurant.editnotificationsettings":
            case "restaurant.editotherfees":
            case "restaurant.editservicesettings":
                for (String key : keys(r)) {
                    Object v = r.get(key);
                    rest.put(key, v instanceof Number && (key.endsWith("Amount") || key.endsWith("Percentage")
                            || key.endsWith("PerOrder")) ? money(v.toString()) : v);
                }
                return restaurant();
            case "restaurant.editcuisines": {
                JSONArray ids = r.getJSONArray("CuisineIDList");
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < ids.length(); i++) {
                    names.append(i > 0 ? ", " : "").append(find(store.getJSONObject("Settings"), "CuisineInfoList",
                            "CuisineID", ids.getLong(i)).getString("CuisineName"));
                }
                rest.put("CuisineIDList", ids).put("CuisineNameList", names.toString());
                return restaurant();
            }
            case "restaurant.adddeliveryzone":
                rest.getJSONArray("DeliveryZoneInfoList").put(zone(new JSONObject().put("BusinessEntityDeliveryZoneID", nextId()), r));
                return restaurant();
            case "restaurant.editdeliveryzone":
                zone(find(rest, "DeliveryZoneInfoList", "BusinessEntityDeliveryZoneID", r.getLong("BusinessEntityDeliveryZoneID")), r);
                return restaurant();
            case "restaurant.deletedeliveryzone":
                remove(rest, "DeliveryZoneInfoList", "BusinessEntityDeliveryZoneID", r.getLong("BusinessEntityDeliveryZoneID"));
                return restaurant();
            case "restaurant.updatedeliveryzones": {
                JSONArray in = r.getJSONArray("DeliveryZoneList");
                JSONArray zones = new JSONArray();
                for (int i = 0; i < in.length(); i++) {
                    JSONObject z = in.getJSONObject(i);
                    long id = z.optLong("BusinessEntityDeliveryZoneID", -1);
                    zones.put(zone(new JSONObject().put("BusinessEntityDeliveryZoneID", id <= 0 ? nextId() : id), z));
                }
                rest.put("DeliveryZoneInfoList", zones);
                return restaurant();
            }
            // discounts ---------------------------------------------------------------------------
            case "restaurant.getdiscountlist":
                return ok().put("DiscountList", store.getJSONArray("Discounts"));
            case "restaurant.adddiscount":
                store.getJSONArray("Discounts").put(discount(new JSONObject().put("DiscountID", nextId()), r));
                return restaurant().put("DiscountList", store.getJSONArray("Discounts"));
            case "restaurant.editdiscount":
                discount(find(store, "Discounts", "DiscountID", r.getLong("DiscountID")), r);
                return restaurant().put("DiscountList", store.getJSONArray("Discounts"));
            case "restaurant.deletediscount":
                remove(store, "Discounts", "DiscountID", r.getLong("DiscountID"));
                return restaurant().put("DiscountList", store.getJSONArray("Discounts"));
            // reports -----------------------------------------------------------------------------
            case "reports.getorderreportlist":
                return Reports.orders(this, r);
            case "reports.sendorderreportfax":
                outbox(action, Reports.orders(this, r));
                return ok();
            case "reports.getcustomerreportlist":
                return Reports.customers(this, r);
            case "reports.getchargebackreportlist":
                return Reports.chargebacks(this, r);
            case "reports.getorderfeedbacklist":
                return Reports.feedback(this);
            case "reports.getrecommendeditemlist":
                return Reports.recommendations(this);
            // POS ---------------------------------------------------------------------------------
            case "restaurant.getposad":
                return ok(store.getJSONObject("PosAd"));
            case "pos.reports.getreporttypes":
                return ok().put("ReportTypeSummaryList", store.getJSONArray("PosReportTypes"));
            case "pos.reports.listreports":
                return Reports.posReports(this);
            case "pos.reports.sendreportrequest":
                return Reports.requestPosReport(this, r);
            case "pos.reports.downloadreport":
                return Reports.downloadPosReport(this, r);
            // billing -----------------------------------------------------------------------------
            case "billing.getpaymentlist":
                return ok().put("PaymentList", store.getJSONArray("Payments"));
            case "billing.getpaymentdetailurl":
                find(store, "Payments", "BusinessEntityPaymentLogID", r.getLong("BusinessEntityPaymentLogID"));
                return ok().put("Url", base + "/page/payment?ID=" + r.getLong("BusinessEntityPaymentLogID"));
            case "payment.getunpaidbill":
                return ok().put("UnpaidBillInfo", unpaidBill());
            case "payment.getcreditcardlist":
                return ok().put("BusinessEntityCreditCardList", store.getJSONArray("CreditCards"));
            case "payment.getstripeclientkey":
                return ok().put("StripeClientKey", store.optString("StripeClientKey"));
            case "payment.addcreditcard":
                return addCard(r.getString("StripePaymentMethodToken"), r.optBoolean("EnableAutoPay"));
            case "payment.deletecreditcard":
                remove(store, "CreditCards", "BusinessEntityCreditCardID", r.getLong("BusinessEntityCreditCardID"));
                return ok();
            case "payment.setcreditcardchargetype":
                setAutoPay(r.getLong("BusinessEntityCreditCardID"), r.getBoolean("EnableAutoPay"));
                return ok().put("BusinessEntityCreditCardList", store.getJSONArray("CreditCards"));
            case "payment.paybycreditcard": {
                String number = r.optString("CreditCardNumber").replaceAll("\\D", "");
                if (number.length() < 13) {
                    return result(0, "The card number is not valid.");
                }
                JSONObject paid = pay(r, "Card ending " + number.substring(number.length() - 4));
                if (paid.getInt("ReturnValue") == 1 && r.optBoolean("StoreCreditCard")) {
                    addCard("pm_" + nextId() + "_" + number.substring(number.length() - 4), false);
                }
                return paid;
            }
            case "payment.paybybankaccount":
                if (r.optString("RoutingNumber").length() != 9 || r.optString("AccountNumber").isEmpty()) {
                    return result(0, "The bank account is not valid.");
                }
                return pay(r, "Bank account");
            case "payment.payinvoicewithnewpaymentmethod":
                return pay(r, "New card " + r.optString("StripePaymentMethodToken"));
            case "payment.payinvoicewithsavedcreditcard": {
                JSONObject card = find(store, "CreditCards", "BusinessEntityCreditCardID", r.getLong("BusinessEntityCreditCardID"));
                if (r.optBoolean("EnableAutoPay")) {
                    setAutoPay(card.getLong("BusinessEntityCreditCardID"), true);
                }
                return pay(r, "Card ending " + card.optString("Last4"));
            }
            case "payment.getbankaccountlist":
                return ok().put("BankAccountList", store.getJSONArray("BankAccounts"));
            case "payment.updatebankaccount": {
                long id = nextId();
                files.put("check/" + id, Base64.getMimeDecoder().decode(r.getString("Image")));
                store.getJSONArray("BankAccounts").put(new JSONObject().put("BusinessEntityACHID", id)
                        .put("AccountNumberLast4", "").put("AddDateTime", now()).put("Pending", true));
                return ok().put("UnpaidBillInfo", unpaidBill());
            }
            // messages ----------------------------------------------------------------------------
            case "inbox.getconversationlist": {
                JSONArray out = new JSONArray();
                JSONArray list = store.getJSONArray("Conversations");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.getJSONObject(i);
                    JSONArray msgs = c.getJSONArray("Messages");
                    JSONObject last = msgs.getJSONObject(msgs.length() - 1);
                    out.put(new JSONObject().put("ConversationID", c.getLong("ConversationID"))
                            .put("ConversationHash", c.getString("ConversationHash")).put("ConversationTypeID", c.getInt("ConversationTypeID"))
                            .put("Title", c.getString("Title")).put("SummaryMessage", last.getString("Message"))
                            .put("LastSendDateTime", ago(last.getLong("MinutesAgo"))).put("IsRead", c.getBoolean("IsRead")));
                }
                return ok().put("ConversationList", out);
            }
            case "inbox.getconversationmessagelist": {
                JSONObject c = find(store, "Conversations", "ConversationID", r.getLong("ConversationID"));
                if (!c.getString("ConversationHash").equals(r.optString("ConversationHash"))) {
                    return result(0, "Conversation not found.");
                }
                c.put("IsRead", true);
                JSONArray out = new JSONArray();
                JSONArray msgs = c.getJSONArray("Messages");
                for (int i = 0; i < msgs.length(); i++) {
                    JSONObject m = msgs.getJSONObject(i);
                    out.put(new JSONObject().put("ConversationID", c.getLong("ConversationID")).put("IsSendOut", m.getBoolean("IsSendOut"))
                            .put("Message", m.getString("Message")).put("MessageUrl", m.optString("MessageUrl"))
                            .put("SendDateTime", ago(m.getLong("MinutesAgo"))));
                }
                return ok().put("ConversationMessageList", out);
            }
            // employees ---------------------------------------------------------------------------
            case "employee.getemployeelist":
                return ok().put("UserInfoList", store.getJSONArray("Employees"));
            case "employee.addemployee":
                store.getJSONArray("Employees").put(employee(new JSONObject().put("UserID", nextId()).put("UserTypeID", 2), r));
                return ok().put("UserInfoList", store.getJSONArray("Employees"));
            case "employee.editemployee":
                employee(find(store, "Employees", "UserID", r.getLong("UserID")), r);
                return ok();
            case "employee.deleteemployee":
                remove(store, "Employees", "UserID", r.getLong("UserID"));
                return ok();
            case "employee.sendlogindata": {
                JSONObject e = find(store, "Employees", "UserID", r.getLong("UserID"));
                String code = Long.toString(nextId(), 36).toUpperCase();
                store.getJSONObject("LoginCodes").put(code, e.getString("UserName"));
                outbox(action, new JSONObject().put("PhoneNumber", r.optString("PhoneNumber")).put("Email", r.optString("Email"))
                        .put("Link", "bmowner://autologin?secure=" + code));
                return ok();
            }
            // marketing ---------------------------------------------------------------------------
            case "marketing.buttontemplatelist":
                return ok().put("TemplateList", store.getJSONArray("Templates"));
            case "marketing.sendbuttontemplate":
                if (!r.optString("OwnerEmail").contains("@")) {
                    return result(0, "Enter a valid email address.");
                }
                outbox(action, new JSONObject().put("To", r.getString("OwnerEmail"))
                        .put("Html", find(store, "Templates", "TemplateID", r.getLong("TemplateID")).getString("TemplateHTML")));
                return ok();
            case "marketing.sendqrcode":
                if (!r.optString("OwnerEmail").contains("@")) {
                    return result(0, "Enter a valid email address.");
                }
                outbox(action, new JSONObject().put("To", r.getString("OwnerEmail")).put("Url", base + "/page/menu?bid="
                        + rest.getLong("BusinessEntityID")));
                return ok();
            default:
                return result(0, "Unknown action " + action);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Session

    private JSONObject codeAuth(JSONObject r) throws JSONException {
        JSONObject codes = store.getJSONObject("LoginCodes");
        String user = codes.optString(r.optString("Code"), null);
        if (user == null) {
            return result(0, "The code is not valid.");
        }
        codes.remove(r.optString("Code"));
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return ok().put("UserName", user).put("Token", token);
    }

    private JSONObject login(HttpExchange ex, JSONObject r) throws JSONException {
        String name = r.optString("UserName").trim();
        String password = r.optString("Password");
        JSONObject owner = store.getJSONObject("Owner");
        JSONObject user = null;
        if (name.equalsIgnoreCase(owner.getString("UserName")) && password.equals(owner.getString("Password"))) {
            user = store.getJSONObject("UserInfo");
        } else if (name.equals(tokens.get(password))) {
            user = name.equalsIgnoreCase(owner.getString("UserName")) ? store.getJSONObject("UserInfo")
                    : findBy(store.getJSONArray("Employees"), "UserName", name);
        }
        if (user == null) {
            return result(0, "The user name or password is incorrect.");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, user.getString("UserName"));
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Max-Age=2592000; Path=/");
        return restaurant().put("UserInfo", user).put("BusinessEntityMenuInfo", store.getJSONObject("Menu"))
                .put("UnpaidBillInfo", unpaidBill()).put("MobileDeviceID", 1);
    }

    // ---------------------------------------------------------------------------------------------
    // Orders

    JSONObject order(JSONObject r) throws JSONException {
        return find(store, "Orders", "OrderID", r.getLong("OrderID"));
    }

    LocalDateTime placed(JSONObject o) {
        return seededAt.minusMinutes(o.optLong("MinutesAgo"));
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s.isEmpty() ? "0" : s).setScale(2, RoundingMode.HALF_UP);
    }

    /** Subtotal, tax, fees and total of an order, computed from its items. */
    Map<String, BigDecimal> totals(JSONObject o) throws JSONException {
        BigDecimal subtotal = BigDecimal.ZERO;
        JSONArray items = o.getJSONArray("Items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            BigDecimal unit = money(it.getString("Price"));
            JSONArray mods = it.optJSONArray("Modifiers");
            for (int j = 0; mods != null && j < mods.length(); j++) {
                unit = unit.add(money(mods.getJSONObject(j).getString("Price")));
            }
            subtotal = subtotal.add(unit.multiply(BigDecimal.valueOf(it.getInt("Quantity"))));
        }
        BigDecimal rate = new BigDecimal(store.getJSONObject("RestaurantInfo").optString("ItemTaxRate", "0"));
        BigDecimal tax = subtotal.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        BigDecimal tip = money(o.optString("Tip", "0"));
        BigDecimal fee = money(o.optString("DeliveryFee", "0"));
        Map<String, BigDecimal> t = new HashMap<>();
        t.put("Subtotal", subtotal.setScale(2, RoundingMode.HALF_UP));
        t.put("Tax", tax);
        t.put("Tip", tip);
        t.put("DeliveryFee", fee);
        t.put("Total", subtotal.add(tax).add(tip).add(fee).setScale(2, RoundingMode.HALF_UP));
        return t;
    }

    private JSONObject orderHistory() throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray orders = store.getJSONArray("Orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            LocalDateTime placed = placed(o);
            if (placed.toLocalDate().isBefore(LocalDate.now())) {
                continue;
            }
            LocalDateTime request = placed.plusMinutes(o.optLong("RequestInMinutes"));
            JSONObject c = o.getJSONObject("Customer");
            rows.put(new JSONArray().put(o.getLong("OrderID")).put(o.getInt("OrderTypeID"))
                    .put(request.format(DateTimeFormatter.ofPattern("MMM d"))).put(request.getHour() * 60 + request.getMinute())
                    .put(o.getInt("ConfirmStatusTypeID")).put(totals(o).get("Total").toPlainString()).put(o.getInt("OrderStatusID"))
                    .put(c.optString("FirstName") + " " + c.optString("LastName")).put(c.optString("PhoneNumber"))
                    .put(request.toLocalDate().isAfter(LocalDate.now())).put(request.toLocalDate().isBefore(LocalDate.now()))
                    .put(0).put(""));
        }
        return ok().put("DataList", rows);
    }

    private JSONObject orderDetails(JSONObject o) throws JSONException {
        Map<String, BigDecimal> t = totals(o);
        LocalDateTime placed = placed(o);
        LocalDateTime request = placed.plusMinutes(o.optLong("RequestInMinutes"));
        int payment = o.getInt("PaymentTypeID");
        JSONObject info = new JSONObject().put("BusinessEntityID", store.getJSONObject("RestaurantInfo").getLong("BusinessEntityID"))
                .put("OrderTypeID", o.getInt("OrderTypeID")).put("Subtotal", t.get("Subtotal").toPlainString())
                .put("TaxAll", t.get("Tax").toPlainString()).put("DiscountAll", "0.00").put("DeliveryFee", t.get("DeliveryFee").toPlainString())
                .put("TipAmountUsed", t.get("Tip").toPlainString()).put("AmountDue", t.get("Total").toPlainString())
                .put("DiscountApplicableSubtotal", t.get("Subtotal").toPlainString()).put("PaymentTypeID", payment)
                .put("PaymentTitle", payment == 1 ? "Cash" : "Credit card").put("PayCreditCardOnline", payment == 3)
                .put("HasSecureInfo", o.has("Card")).put("IsASAP", o.optLong("RequestInMinutes") == 0)
                .put("IsFuture", request.toLocalDate().isAfter(LocalDate.now())).put("IsPast", request.toLocalDate().isBefore(LocalDate.now()))
                .put("DeliveryTrackingURL", o.getInt("OrderTypeID") == 2 ? base + "/page/track?OrderID=" + o.getLong("OrderID") : "")
                .put("AllowOrderCancelRequest", true).put("AllowOrderReceiptImage", payment != 1)
                .put("OrderStatusID", o.getInt("OrderStatusID")).put("ItemTaxRate", store.getJSONObject("RestaurantInfo").optString("ItemTaxRate"));
        JSONArray items = new JSONArray();
        JSONArray modifiers = new JSONArray();
        JSONArray in = o.getJSONArray("Items");
        for (int i = 0; i < in.length(); i++) {
            JSONObject it = new JSONObject(in.getJSONObject(i).toString());
            JSONArray mods = (JSONArray) it.remove("Modifiers");
            for (int j = 0; mods != null && j < mods.length(); j++) {
                modifiers.put(mods.getJSONObject(j).put("OrderItemID", it.getLong("OrderItemID")));
            }
            items.put(it.put("IsFree", false));
        }
        JSONObject details = ok().put("OwnerOrderInfo", info).put("OrderItemList", items).put("OrderModifierList", modifiers)
                .put("ReceiptInfo", new JSONObject().put("OrderID", o.getLong("OrderID")).put("PlacedDateTime", placed.format(DATE_TIME))
                        .put("RequestDateTime", request.format(DATE_TIME))
                        .put("ElapsedMinutes", java.time.Duration.between(placed, LocalDateTime.now()).toMinutes()))
                .put("CustomerOrderInfo", o.getJSONObject("Customer"))
                .put("OrderEstimateInfo", new JSONObject().put("EstimateDateTime", o.optString("EstimateDateTime",
                        request.plusMinutes(30).format(DATE_TIME))).put("RecommendedEstimateList", new JSONArray().put(20).put(30).put(45)))
                .put("PrinterInfo", new JSONObject().put("LetterPageUrl", base + "/print/letter?OrderID=" + o.getLong("OrderID"))
                        .put("ReceiptImageUrl", base + "/print/receipt?OrderID=" + o.getLong("OrderID") + "&Width=RECEIPTWIDTH")
                        .put("ReceiptWidthReplacementSlug", "RECEIPTWIDTH"))
                .put("OrderConfirmationInfo", new JSONObject().put("LastConfirmStatusTypeID", o.getInt("ConfirmStatusTypeID"))
                        .put("EstimateDateTime", o.optString("EstimateDateTime", ""))
                        .put("StatusDetails", o.optJSONArray("StatusDetails") == null ? new JSONArray() : o.getJSONArray("StatusDetails")));
        details.putOpt("CustomerAddressInfo", o.optJSONObject("Address"));
        details.putOpt("CustomerPaymentInfo", o.optJSONObject("Card"));
        details.putOpt("OrderReceiptImageInfo", o.optJSONObject("ReceiptImage"));
        details.putOpt("OrderCancelRequestInfo", o.optJSONObject("CancelRequest"));
        JSONObject cb = o.optJSONObject("Chargeback");
        if (cb != null) {
            details.put("ChargebackInfo", new JSONObject().put("ChargebackDateTime", LocalDate.now().minusDays(cb.optLong("DaysAgo"))
                    .atStartOfDay().format(DATE_TIME)).put("ChargebackAmount", cb.getString("Amount")));
        }
        return details;
    }

    private JSONObject receiptImage(String action, JSONObject r) throws JSONException {
        JSONObject o = order(r);
        JSONObject img = o.optJSONObject("ReceiptImage");
        if (img == null || !action.equals("orders.updateorderreceiptimage")) {
            img = new JSONObject().put("OrderReceiptImageID", nextId()).put("Note", "");
        }
        if (!r.optString("Image").isEmpty()) {
            // Each stored version has its own address, so a replaced photo is not taken from a cache.
            String file = "receipt/" + img.getLong("OrderReceiptImageID") + "/" + nextId();
            files.put(file, Base64.getMimeDecoder().decode(r.getString("Image")));
            img.put("OrderReceiptFullImageUrl", base + "/files/" + file);
        }
        img.put("ImageApprovalStatusID", action.equals("orders.autoapproveorderreceiptimage") ? 4 : 1)
                .put("OwnerNote", r.optString("OwnerNote"));
        o.put("ReceiptImage", img);
        return orderDetails(o);
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    JSONObject restaurant() throws JSONException {
        return ok().put("RestaurantInfo", store.getJSONObject("RestaurantInfo"));
    }

    private JSONObject modifiers(JSONObject menu) throws JSONException {
        return ok().put("ModifierBuilderDetailList", menu.getJSONArray("ModifierBuilderDetailList"))
                .put("MenuModifierList", menu.getJSONArray("MenuModifierList"));
    }

    private static JSONObject size(JSONObject size, JSONObject r) throws JSONException {
        return size.put("MenuItemSizeDesc", r.optString("MenuItemSizeDesc")).put("DefaultUnitPrice",
                money(r.optString("DefaultUnitPrice", "0")).toPlainString()).put("ModifierBuilderTemplateID", r.optLong("ModifierBuilderTemplateID"));
    }

    private static JSONObject zone(JSONObject zone, JSONObject r) throws JSONException {
        return zone.put("Distance", new BigDecimal(r.optString("Distance", "0")).setScale(1, RoundingMode.HALF_UP).toPlainString())
                .put("DeliveryFee", money(r.optString("DeliveryFee", "0")).toPlainString());
    }

    private JSONObject discount(JSONObject d, JSONObject r) throws JSONException {
        for (String key : keys(r)) {
            Object v = r.get(key);
            d.put(key, key.equals("Amount") || key.equals("ToAmount") ? money(v.toString()).toPlainString() : v);
        }
        String amount = d.optInt("BasisTypeID") == 1 ? money(d.optString("Amount", "0")).stripTrailingZeros().toPlainString()
                : d.optString("Amount", "0");
        d.put("DiscountName", d.optString("DiscountMenuItemName").isEmpty()
                ? (d.optInt("BasisTypeID") == 1 ? amount + "% off" : "$" + amount + " off")
                        + (money(d.optString("ToAmount", "0")).signum() > 0 ? " orders over $" + d.optString("ToAmount") : "")
                : "Free " + d.optString("DiscountMenuItemName"));
        d.put("DiscountNameAbbr", d.getString("DiscountName")).put("BusinessEntityID", store.getJSONObject("RestaurantInfo").getLong("BusinessEntityID"));
        return d;
    }

    private static JSONObject employee(JSONObject e, JSONObject r) throws JSONException {
        for (String key : keys(r)) {
            e.put(key, r.get(key));
        }
        return e;
    }

    private JSONObject prescreen() throws JSONException {
        JSONObject p = store.getJSONObject("Prescreen");
        return ok().put("AllowSubmit", p.getBoolean("AllowSubmit")).put("CanRequestUpdate", p.getBoolean("CanRequestUpdate"))
                .put("PrescreenStatusID", p.getInt("PrescreenStatusID")).put("OwnerNote", p.optString("OwnerNote"))
                .put("SupportNote", p.optString("SupportNote"))
                .put("SubmitDateTime", LocalDate.now().minusDays(p.optLong("SubmitDaysAgo")).atStartOfDay().format(DATE_TIME));
    }

    private JSONObject share(String title, String url) throws JSONException {
        JSONObject v = new JSONObject().put("Url", url).put("ImageUrl", "").put("Title", title).put("Message", title);
        return ok().put("Facebook", v).put("WeChat", v).put("Default", v);
    }

    /** The oldest unpaid bill, or null when every bill is paid. */
    Object unpaidBill() throws JSONException {
        JSONArray list = store.getJSONArray("Payments");
        for (int i = 0; i < list.length(); i++) {
            if (!list.getJSONObject(i).optBoolean("Paid")) {
                return list.getJSONObject(i);
            }
        }
        return JSONObject.NULL;
    }

    private JSONObject pay(JSONObject r, String method) throws JSONException {
        JSONObject bill = find(store, "Payments", "BusinessEntityPaymentLogID", r.getLong("BusinessEntityPaymentLogID"));
        if (bill.optBoolean("Paid")) {
            return result(0, "This bill is already paid.");
        }
        if (r.has("PayAmount") && money(r.get("PayAmount").toString()).compareTo(money(bill.getString("Total"))) != 0) {
            return result(0, "The amount does not match the bill.");
        }
        if (!paymentsApproved) {
            return result(0, "The payment was declined.");
        }
        bill.put("Paid", true).put("IsHighlight", false).put("PaidWith", method).put("PaidDateTime", now());
        return ok().put("UnpaidBillInfo", unpaidBill());
    }

    private JSONObject addCard(String token, boolean autoPay) throws JSONException {
        long id = nextId();
        String digits = token.replaceAll("\\D", "");
        store.getJSONArray("CreditCards").put(new JSONObject().put("BusinessEntityCreditCardID", id)
                .put("BusinessEntityID", store.getJSONObject("RestaurantInfo").getLong("BusinessEntityID"))
                .put("StripePaymentMethodToken", token).put("Last4", digits.length() >= 4 ? digits.substring(digits.length() - 4) : "0000")
                .put("CreditCardTypeID", 1).put("CreditCardChargeTypeID", 2).put("AddDateTime", now()));
        if (autoPay) {
            setAutoPay(id, true);
        }
        return ok();
    }

    private void setAutoPay(long cardId, boolean on) throws JSONException {
        JSONArray cards = store.getJSONArray("CreditCards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (c.getLong("BusinessEntityCreditCardID") == cardId) {
                c.put("CreditCardChargeTypeID", on ? 1 : 2);
            } else if (on) {
                c.put("CreditCardChargeTypeID", 2);
            }
        }
        find(store, "CreditCards", "BusinessEntityCreditCardID", cardId);
    }

    private JSONObject upload(HttpExchange ex, byte[] body) throws Exception {
        if (sessionUser(ex) == null) {
            return result(2, "Please log in.");
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return result(0, "No file.");
        }
        byte[] boundary = ("\r\n--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
        if (start < 0 || end < 0 || end <= start + 4) {
            return result(0, "No file.");
        }
        String name = "menu-" + nextId() + ".jpg";
        files.put("upload/" + name, text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        return ok().put("Filename", name);
    }

    private void page(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(ex, 200, "image/jpeg", files.get(path.substring(7)));
        } else if (path.startsWith("/images/")) {
            // <imageBase>/<BusinessEntityID>/Menu/<MenuItemImageID>/<size>.jpg
            String[] parts = path.split("/");
            byte[] data = parts.length > 4 ? files.get("image/" + parts[4]) : null;
            send(ex, 200, "image/png", data != null ? data : textImage(144, "Photo " + (parts.length > 4 ? parts[4] : "")));
        } else if (path.equals("/print/receipt")) {
            JSONObject o = order(new JSONObject().put("OrderID", Long.parseLong(q.get("OrderID"))));
            JSONObject c = o.getJSONObject("Customer");
            send(ex, 200, "image/png", textImage(Integer.parseInt(q.getOrDefault("Width", "384")),
                    store.getJSONObject("RestaurantInfo").optString("BusinessName"), "Order #" + o.getLong("OrderID"),
                    c.optString("FirstName") + " " + c.optString("LastName"), "Total $" + totals(o).get("Total").toPlainString()));
        } else if (path.equals("/print/letter") || path.equals("/page/order")) {
            JSONObject d = orderDetails(order(new JSONObject().put("OrderID", Long.parseLong(q.get("OrderID")))));
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Order #" + q.get("OrderID") + "</h1><p>Total $"
                    + d.getJSONObject("OwnerOrderInfo").getString("AmountDue") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/page/payment")) {
            JSONObject p = find(store, "Payments", "BusinessEntityPaymentLogID", Long.parseLong(q.get("ID")));
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + p.getString("Title") + "</h1><p>Total $" + p.getString("Total")
                    + (p.optBoolean("Paid") ? " (paid)" : " (due)") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/page/") || path.startsWith("/pos") || path.startsWith("/news/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A PNG of the given lines of text, for receipts, secure card images and missing photos. */
    static byte[] textImage(int width, String... lines) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(width, 64), 24 * lines.length + 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 8, 24 * (i + 1));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    void outbox(String kind, JSONObject what) throws JSONException {
        store.getJSONArray("Outbox").put(new JSONObject().put("Kind", kind).put("What", what).put("At", now()));
    }

    long nextId() {
        return ++nextId;
    }

    String now() {
        return LocalDateTime.now().withNano(0).format(DATE_TIME);
    }

    String ago(long minutes) {
        return seededAt.minusMinutes(minutes).format(DATE_TIME);
    }

    static JSONObject find(JSONObject parent, String list, String key, long id) throws JSONException {
        JSONObject found = findBy(parent.getJSONArray(list), key, Long.toString(id));
        if (found == null) {
            throw new JSONException(key + " " + id + " not found");
        }
        return found;
    }

    static JSONObject findBy(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static void remove(JSONObject parent, String list, String key, long id) throws JSONException {
        JSONArray a = parent.getJSONArray(list);
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optLong(key) == id) {
                a.remove(i);
                return;
            }
        }
        throw new JSONException(key + " " + id + " not found");
    }

    private static Iterable<String> keys(JSONObject o) {
        return o::keys;
    }

    private static boolean contains(JSONArray a, long v) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (a.getLong(i) == v) {
                return true;
            }
        }
        return false;
    }

    private static void append(JSONObject o, String key, JSONObject v) throws JSONException {
        if (!o.has(key)) {
            o.put(key, new JSONArray());
        }
        o.getJSONArray(key).put(v);
    }

    static JSONObject ok() throws JSONException {
        return result(1, "");
    }

    static JSONObject ok(JSONObject payload) throws JSONException {
        return new JSONObject(payload.toString()).put("ReturnValue", 1).put("Message", "");
    }

    static JSONObject result(int value, String message) throws JSONException {
        return new JSONObject().put("ReturnValue", value).put("Message", message);
    }
}
