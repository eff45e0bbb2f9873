/*
 * Holds one pending in-app redirect in a shared static slot. The slot is filled either from a bare
 * redirect type through create, or by parsing a link string through fromUrl, and is read back
 * through getInstance until clear empties it. fromUrl maps the link's path to a RedirectType and
 * copies its query parameters into a map, which the id getters then read as longs. The path
 * builders produce strings in the same lowercase path-and-query form that fromUrl reads.
 */
package app.marketing;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class DeepLink implements Serializable {

    @SuppressWarnings("unused")
    private static final String TAG = DeepLink.class.getSimpleName();

    /**
     * Volatile so that a link stored on one thread is seen by readers on another; each create or
     * successful fromUrl call swaps in a whole new object rather than changing the stored one.
     */
    private static volatile DeepLink instance = null;

    public static void clear() {
        instance = null;
    }

    public enum RedirectType {
        ORDERS,
        BILLING,
        REVIEWS,
        MENU,
        INBOX,
        STORE_HOURS,
        POS,
        POS_REPORT,
        COUPONS,
        STORE_CLOSINGS,
        ORDER_REPORTS_LAST_7_DAYS,
        ORDER_REPORTS_LAST_30_DAYS
    }

    /**
     * Builds a relative link in the form fromUrl parses; for example, 12 gives
     * "inbox?conversationid=12", which fromUrl turns into INBOX with getConversationId returning
     * 12.
     */
    public static String inboxPath(long conversationId) {
        try {
            return "inbox?conversationid=" + String.valueOf(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "inbox";
    }

    public static String ordersPath(long orderId) {
        try {
            return "orders?orderid=" + String.valueOf(orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "orders";
    }

    /**
     * Example: order 5 and bid 9 give "orders?orderid=5&bid=9". The parameter names match the keys
     * that getOrderId and getBid look up.
     */
    public static String ordersPathWithBid(long orderId, long bid) {
        try {
            return "orders?orderid=" + String.valueOf(orderId) + "&bid=" + String.valueOf(bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "orders";
    }

    private RedirectType redirectType;

    private DeepLink() {
    }

    /**
     * Maps lowercased query parameter names to their values. It stays null when the link had no
     * query parameters or was made by create.
     */
    private HashMap<String, String> deepLinkParameterMap;

    @Nullable
    public static DeepLink getInstance() {
        return instance;
    }

    /**
     * Returns -1 when the map is null, the key is absent, the value is blank, or the value does
     * not parse as a long; for example, " 42 " gives 42 and "abc" gives -1.
     */
    private long getLongParameter(String str) {
        try {
            if (deepLinkParameterMap != null) {
                String value = deepLinkParameterMap.get(str);
                if (value != null && value.trim().length() > 0) {
                    return Long.parseLong(value.trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Replaces the stored link with one that has a type but no parameters, so every id getter on
     * it returns -1. This is the only path that stores types fromUrl never produces, such as
     * STORE_HOURS or COUPONS.
     */
    public static void create(RedirectType redirectType) {
        DeepLink deepLink = new DeepLink();
        deepLink.redirectType = redirectType;

        DeepLink.instance = deepLink;
    }

    /**
     * Does nothing for null input, an unrecognised path, or a parse error, so any earlier stored
     * link stays in place.
     */
    public static void fromUrl(String url) {
        if (url != null) {
            try {
                // The whole string is lowercased before parsing, so path matching, parameter names
                // and parameter values are all lowercase; "Orders?OrderId=42" becomes path
                // "orders" with parameter "orderid" set to "42".
                Uri redirectUri = Uri.parse(url.trim().toLowerCase(Locale.US));

                RedirectType result = null;
                // Only an exact path match selects a type; a path with a leading slash or extra
                // segments matches none of the branches.
                String path = redirectUri.getPath();
                if ("billing".equals(path)) {
                    result = RedirectType.BILLING;
                } else if ("orders".equals(path)) {
                    result = RedirectType.ORDERS;
                } else if ("reviews".equals(path)) {
                    result = RedirectType.REVIEWS;
                } else if ("menu".equals(path)) {
                    result = RedirectType.MENU;
                } else if ("inbox".equals(path)) {
                    result = RedirectType.INBOX;
                } else if ("posreports".equals(path)) {
                    result = RedirectType.POS_REPORT;
                }

                if (result != null) {
                    DeepLink deepLink = new DeepLink();
                    deepLink.redirectType = result;

                    // Each distinct name is stored once; for a name repeated in the query,
                    // getQueryParameter gives its first value.
                    Set<String> queryParameterNames = redirectUri.getQueryParameterNames();
                    if (queryParameterNames != null && queryParameterNames.size() > 0) {
                        HashMap<String, String> parameterMap = new HashMap<>();
                        for (String parameter : queryParameterNames) {
                            if (parameter != null) {
                                String str = redirectUri.getQueryParameter(parameter);
                                if (str != null) {
                                    parameterMap.put(parameter, str);
                                }
                            }
                        }
                        deepLink.deepLinkParameterMap = parameterMap;
                    }

                    DeepLink.instance = deepLink;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each type check returns false when no type is set, and true only for its own enum constant.
     */
    public boolean isStoreClosings() {
        return redirectType != null && redirectType == RedirectType.STORE_CLOSINGS;
    }

    public boolean isStoreHours() {
        return redirectType != null && redirectType == RedirectType.STORE_HOURS;
    }

    /**
     * Each id getter reads one lowercase key from the parsed query via getLongParameter, and
     * returns -1 when that key is missing or not a number.
     */
    public long getBid() {
        return getLongParameter("bid");
    }

    public long getConversationId() {
        return getLongParameter("conversationid");
    }

    public long getItemId() {
        return getLongParameter("itemid");
    }

    public long getOrderId() {
        return getLongParameter("orderid");
    }

    public long getPosReportRequestId() {
        return getLongParameter("posreportrequestid");
    }

    public boolean isBilling() {
        return redirectType != null && redirectType == RedirectType.BILLING;
    }

    public boolean isCoupons() {
        return redirectType != null && redirectType == RedirectType.COUPONS;
    }

    public boolean isInbox() {
        return redirectType != null && redirectType == RedirectType.INBOX;
    }

    public boolean isMenu() {
        return redirectType != null && redirectType == RedirectType.MENU;
    }

    public boolean isOrderReportsLast30Days() {
        return redirectType != null && redirectType == RedirectType.ORDER_REPORTS_LAST_30_DAYS;
    }

    public boolean isOrderReportsLast7Days() {
        return redirectType != null && redirectType == RedirectType.ORDER_REPORTS_LAST_7_DAYS;
    }

    public boolean isOrders() {
        return redirectType != null && redirectType == RedirectType.ORDERS;
    }

    public boolean isPos() {
        return redirectType != null && redirectType == RedirectType.POS;
    }

    public boolean isPosReport() {
        return redirectType != null && redirectType == RedirectType.POS_REPORT;
    }

    public boolean isReviews() {
        return redirectType != null && redirectType == RedirectType.REVIEWS;
    }
}
