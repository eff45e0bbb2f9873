// Part of the backend stand-in (see BackendServer): the report and POS-report actions, computed
// from the orders and requests in the store.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reports {

    private Reports() {
    }

    /** The orders placed within the request's StartDateTime..EndDateTime (dates, both included; all when absent). */
    private static JSONArray ordersIn(BackendServer s, JSONObject r) throws JSONException {
        LocalDate from = r.has("StartDateTime") ? LocalDate.parse(r.getString("StartDateTime").substring(0, 10)) : LocalDate.MIN;
        LocalDate to = r.has("EndDateTime") ? LocalDate.parse(r.getString("EndDateTime").substring(0, 10)) : LocalDate.MAX;
        JSONArray out = new JSONArray();
        JSONArray orders = s.store.getJSONArray("Orders");
        for (int i = 0; i < orders.length(); i++) {
            LocalDate day = s.placed(orders.getJSONObject(i)).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) {
                out.put(orders.getJSONObject(i));
            }
        }
        return out;
    }

    static JSONObject orders(BackendServer s, JSONObject r) throws JSONException {
        JSONArray rows = new JSONArray();
        int count = 0;
        int cardCount = 0;
        BigDecimal due = BigDecimal.ZERO;
        BigDecimal tips = BigDecimal.ZERO;
        BigDecimal cardDue = BigDecimal.ZERO;
        BigDecimal cardTips = BigDecimal.ZERO;
        BigDecimal fees = BigDecimal.ZERO;
        JSONArray orders = ordersIn(s, r);
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getInt("OrderStatusID") != 1) {
                continue;
            }
            Map<String, BigDecimal> t = s.totals(o);
            rows.put(new JSONArray().put(o.getLong("OrderID")).put(o.getInt("OrderTypeID")).put(o.getInt("PaymentTypeID"))
                    .put(s.placed(o).format(BackendServer.DATE_TIME)).put(t.get("Total").toPlainString()).put(t.get("Tip").toPlainString()));
            count++;
            due = due.add(t.get("Total"));
            tips = tips.add(t.get("Tip"));
            fees = fees.add(t.get("DeliveryFee"));
            if (o.getInt("PaymentTypeID") != 1) {
                cardCount++;
                cardDue = cardDue.add(t.get("Total"));
                cardTips = cardTips.add(t.get("Tip"));
            }
        }
        return BackendServer.ok().put("DataList", rows).put("ReportSummaryInfo", new JSONObject().put("OrderCount", count)
                .put("AmountDueTotal", due.toPlainString()).put("TipAmountUsedTotal", tips.toPlainString())
                .put("CCOrderCount", cardCount).put("CCAmountDueTotal", cardDue.toPlainString())
                .put("CCTipAmountUsedTotal", cardTips.toPlainString()).put("DeliveryFeeTotal", fees.toPlainString()));
    }

    static JSONObject customers(BackendServer s, JSONObject r) throws JSONException {
        Map<String, Object[]> byPhone = new LinkedHashMap<>();
        int orderCount = 0;
        JSONArray orders = ordersIn(s, r);
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getInt("OrderStatusID") != 1) {
                continue;
            }
            JSONObject c = o.getJSONObject("Customer");
            Object[] row = byPhone.computeIfAbsent(c.optString("PhoneNumber"), k -> new Object[] {
                    (long) byPhone.size() + 1, c.optString("FirstName") + " " + c.optString("LastName"), k, 0, BigDecimal.ZERO});
            row[3] = (Integer) row[3] + 1;
            row[4] = ((BigDecimal) row[4]).add(s.totals(o).get("Total"));
            orderCount++;
        }
        JSONArray rows = new JSONArray();
        for (Object[] row : byPhone.values()) {
            rows.put(new JSONArray().put(row[0]).put(row[1]).put(row[2]).put(row[3]).put(((BigDecimal) row[4]).toPlainString()));
        }
        return BackendServer.ok().put("DataList", rows).put("ReportSummaryInfo",
                new JSONObject().put("CustomerCount", byPhone.size()).put("OrderCount", orderCount));
    }

    static JSONObject chargebacks(BackendServer s, JSONObject r) throws JSONException {
        LocalDate from = LocalDate.parse(r.getString("StartDateTime").substring(0, 10));
        LocalDate to = LocalDate.parse(r.getString("EndDateTime").substring(0, 10));
        JSONArray rows = new JSONArray();
        JSONArray orders = s.store.getJSONArray("Orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            JSONObject cb = o.optJSONObject("Chargeback");
            LocalDate day = cb == null ? null : LocalDate.now().minusDays(cb.optLong("DaysAgo"));
            if (day != null && !day.isBefore(from) && !day.isAfter(to)) {
                rows.put(new JSONObject().put("OrderID", o.getLong("OrderID")).put("OrderTypeID", o.getInt("OrderTypeID"))
                        .put("ChargebackDateTime", day.atStartOfDay().format(BackendServer.DATE_TIME))
                        .put("ChargebackAmount", cb.getString("Amount"))
                        .put("HasSignedReceipt", cb.optBoolean("HasSignedReceipt") || o.has("ReceiptImage")));
            }
        }
        return BackendServer.ok().put("DataList", rows);
    }

    static JSONObject feedback(BackendServer s) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray orders = s.store.getJSONArray("Orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            JSONObject f = o.optJSONObject("Feedback");
            if (f != null) {
                JSONObject c = o.getJSONObject("Customer");
                LocalDateTime at = s.placed(o).plusHours(2);
                rows.put(new JSONObject().put("OrderID", o.getLong("OrderID")).put("UserName", c.optString("FirstName") + " "
                        + c.optString("LastName").charAt(0) + ".").put("PhoneNumber", c.optString("PhoneNumber"))
                        .put("Rating", f.getDouble("Rating")).put("Note", f.optString("Note")).put("FeedbackDate", at.toLocalDate().toString())
                        .put("FeedbackTime", String.format("%02d:%02d", at.getHour(), at.getMinute())).put("Source", f.optString("Source")));
            }
        }
        return BackendServer.ok().put("OrderFeedbackInfoList", rows);
    }

    static JSONObject recommendations(BackendServer s) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray list = s.store.getJSONArray("Recommendations");
        for (int i = 0; i < list.length(); i++) {
            JSONObject rec = list.getJSONObject(i);
            Map<String, Integer> counts = new LinkedHashMap<>();
            JSONArray days = rec.getJSONArray("DaysAgo");
            for (int j = 0; j < days.length(); j++) {
                counts.merge(LocalDate.now().minusDays(days.getLong(j)).toString(), 1, Integer::sum);
            }
            JSONArray countList = new JSONArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                countList.put(new JSONObject().put("Date", e.getKey()).put("Count", e.getValue()));
            }
            rows.put(new JSONObject().put("MenuItemName", rec.getString("MenuItemName")).put("CountList", countList));
        }
        return BackendServer.ok().put("RecommendedItemInfoList", rows);
    }

    static JSONObject posReports(BackendServer s) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray list = s.store.getJSONArray("PosReports");
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            rows.put(new JSONObject().put("PosReportRequestID", p.getLong("PosReportRequestID")).put("Title", p.getString("Title"))
                    .put("Subtitle", p.optString("Subtitle")).put("StatusID", p.getInt("StatusID"))
                    .put("RequestDateTime", LocalDate.now().minusDays(p.optLong("DaysAgo")).atStartOfDay().format(BackendServer.DATE_TIME)));
            // A request is ready the next time the list is read, as the POS answers in the background.
            if (p.getInt("StatusID") == 1) {
                p.put("StatusID", 2);
            }
        }
        return BackendServer.ok().put("ReportRequestList", rows);
    }

    static JSONObject requestPosReport(BackendServer s, JSONObject r) throws JSONException {
        JSONObject option = null;
        JSONArray types = s.store.getJSONArray("PosReportTypes");
        for (int i = 0; i < types.length() && option == null; i++) {
            option = BackendServer.findBy(types.getJSONObject(i).getJSONArray("ReportOptionList"), "ReportTypeID",
                    Integer.toString(r.getInt("ReportTypeID")));
        }
        if (option == null) {
            return BackendServer.result(0, "Unknown report.");
        }
        int parameter = r.optInt("ParameterTypeID", 1);
        String subtitle = parameter == 2 ? r.getString("Date") : parameter == 3 ? r.getString("From") + " - " + r.getString("To") : "";
        s.store.getJSONArray("PosReports").put(new JSONObject().put("PosReportRequestID", s.nextId())
                .put("ReportTypeID", r.getInt("ReportTypeID")).put("Title", option.getString("Label")).put("Subtitle", subtitle)
                .put("DaysAgo", 0).put("StatusID", 1).put("From", parameter == 3 ? r.getString("From") : parameter == 2 ? r.getString("Date") : LocalDate.now().toString())
                .put("To", parameter == 3 ? r.getString("To") : parameter == 2 ? r.getString("Date") : LocalDate.now().toString()));
        return BackendServer.ok();
    }

    static JSONObject downloadPosReport(BackendServer s, JSONObject r) throws JSONException {
        JSONObject p = BackendServer.find(s.store, "PosReports", "PosReportRequestID", r.getLong("PosReportRequestID"));
        if (p.getInt("StatusID") != 2) {
            return BackendServer.result(0, "The report is not ready.");
        }
        JSONObject range = new JSONObject().put("StartDateTime", p.optString("From", LocalDate.now().toString()))
                .put("EndDateTime", p.optString("To", LocalDate.now().toString()));
        JSONObject summary = orders(s, range).getJSONObject("ReportSummaryInfo");
        String html = "<html><body><h1>" + p.getString("Title") + "</h1><p>Orders: " + summary.getInt("OrderCount")
                + "</p><p>Sales: $" + summary.getString("AmountDueTotal") + "</p><p>Tips: $" + summary.getString("TipAmountUsedTotal")
                + "</p></body></html>";
        return BackendServer.ok().put("ReportDetailList", new JSONArray().put(new JSONObject().put("Identifier", "summary")
                .put("Title", p.getString("Title")).put("Subtitle", p.optString("Subtitle")).put("ImageUrl", "").put("Html", html)));
    }
}
