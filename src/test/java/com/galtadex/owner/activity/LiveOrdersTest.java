/*
 * Walks an owner through the live orders screen against the backend store. It covers the tabbed
 * list and an order's details: confirm, the tracking link, the card images, resending the fax and
 * asking for a call back. It then covers a new order accepted by the poll, and the details call
 * answered with 302 or 301. poll runs OrdersService's onHandleIntent by reflection on its own
 * thread, so the test can wait on the list while the poll works; OrdersService.stop and join end
 * it before the next step. Each order's server answers are set through order(id) before the tap
 * that reads them.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.service.OrdersService;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;

public class LiveOrdersTest extends OrdersTestBase {

    @Test
    public void ownerWorksThroughTheLiveOrders() throws Exception {
        order(5002).put("MinutesAgo", 5); // just placed: an estimate may still be given
        HomeDrawerBaseActivity home = openLiveOrders();

        // Today's orders from the store, each with its state; the tabs filter them.
        RecyclerView list = rows(home);
        // Two orders today: 5001 unconfirmed as the first row, 5002 confirmed as the second.
        assertEquals(2, list.getChildCount());
        assertEquals("✘ UNCONFIRMED • Delivery • 4155550123", text(list.getChildAt(0), R.id.orderDetailsTV));
        assertEquals("✔ CONFIRMED • $12.49 • Pickup • 4155550456", text(list.getChildAt(1), R.id.orderDetailsTV));
        TabLayout tabs = home.findViewById(R.id.tabsLayout);
        // Tab 1 leaves only 5001 and tab 2 starts with 5002; tab 0 brings back the full list for
        // the steps below.
        click(tabs.getTabAt(1).view);
        assertEquals(1, rows(home).getChildCount());
        assertTrue(text(rows(home).getChildAt(0), R.id.orderIdTV).startsWith("#5001"));
        click(tabs.getTabAt(2).view);
        assertTrue(text(rows(home).getChildAt(0), R.id.orderIdTV).startsWith("#5002"));
        click(tabs.getTabAt(0).view);

        // Confirm the new delivery order; its items show the item line and the size.
        OrderDetailsActivity details = openOrder(home, 5001);
        // Cell 8 of the details list is the first item row; this index is tied to the details
        // layout.
        assertEquals("Beef Noodle Soup", text(cell(details, 8), R.id.itemNameTV));
        ViewGroup itemDetails = cell(details, 8).findViewById(R.id.containerView);
        assertEquals("Size: Regular", ((TextView) itemDetails.getChildAt(0)).getText().toString());
        click(details.findViewById(R.id.confirmBTN));
        View footer = details.findViewById(R.id.orderDetailsFooterView);
        waitUntilShown("the order confirmed", details, () -> text(footer, R.id.valueTV).startsWith("✔ CONFIRMED"));
        // ConfirmStatusTypeID becomes 2 once confirmed, 3 once ready for pickup below; the new
        // order 5005 starts at 1.
        assertEquals(2, order(5001).optInt("ConfirmStatusTypeID"));

        // The tracking link, the card (secure images), resending the fax, asking the customer to call.
        click(cell(details, 4).findViewById(R.id.deliveryTrackingUrlBTN));
        Intent browser = shadowOf(details).getNextStartedActivity();
        assertEquals(backend.getBaseUrl() + "/page/track?OrderID=5001", browser.getDataString());
        // Cell 13 holds the card section; its notice is read before the secure images are opened.
        assertEquals("For security, the card details can be viewed only once the order is confirmed.", text(cell(details, 13), R.id.pciMessageTV));
        click(cell(details, 13).findViewById(R.id.viewSecureInfoBTN));
        SecureInfoActivity secure = follow(details, SecureInfoActivity.class);
        waitUntil("the card image", () -> ((ImageView) secure.findViewById(R.id.secureImageIV)).getDrawable() != null);
        click(details.findViewById(R.id.moreActionsFAB));
        click(dialogRow(R.id.resendFaxRow));
        // ok answers the resend question; the second ok closes the message once it reports the fax
        // as sent.
        ok();
        waitUntil("the fax", () -> "The fax has been sent again.".equals(dialogMessage()));
        ok();
        click(details.findViewById(R.id.moreActionsFAB));
        click(dialogRow(R.id.askCustomerToCallRow));
        ok();
        // The call request is recognized as the second Outbox entry.
        waitUntil("the call request", () -> backend.store.optJSONArray("Outbox").length() == 2);
        assertEquals("orders.sendcustomercallbackemail", backend.store.getJSONArray("Outbox").getJSONObject(1).getString("Kind"));
        details.finish();
        back(details, home);

        // A new order arrives while auto-accept is on: the poll confirms it and the list redraws.
        JSONObject arrived = new JSONObject(order(5001).toString()).put("OrderID", 5005).put("MinutesAgo", 1).put("ConfirmStatusTypeID", 1);
        backend.store.getJSONArray("Orders").put(arrived);
        // Auto-accept is switched on before the poll runs.
        click(home.findViewById(R.id.autoAcceptOrders));
        Thread poll = poll(home);
        waitUntil("the new order accepted", () -> arrived.optInt("ConfirmStatusTypeID") == 2);
        // The accepted order appears as the third row, already confirmed.
        waitUntil("the list redrawn", () -> rows(home).getChildCount() == 3
                && text(rows(home).getChildAt(2), R.id.orderDetailsTV).startsWith("✔ CONFIRMED"));
        assertTrue(text(rows(home).getChildAt(0), R.id.orderDetailsTV).startsWith("✔ CONFIRMED"));
        assertTrue(text(home, R.id.timerTV).startsWith("Refreshing in"));
        // stop ends the poll and join waits for its thread, so it cannot touch the store during
        // the next steps.
        OrdersService.stop();
        poll.join();

        // The server asks for the other details call (302): the pickup order opens; estimate, then ready.
        order(5002).put("DetailsReturnValue", 302);
        OrderDetailsActivity pickup = openOrder(home, 5002);
        View pickupFooter = pickup.findViewById(R.id.orderDetailsFooterView);
        // The header is hidden for an order placed minutes ago.
        assertFalse(cell(pickup, 10).findViewById(R.id.headerView).isShown()); // placed minutes ago: no "Past Order"
        click(pickup.findViewById(R.id.estimateBTN));
        ok();
        waitUntilShown("the estimate", pickup, () -> text(pickupFooter, R.id.valueTV).contains("Estimate: "));
        assertTrue(order(5002).has("EstimateDateTime"));
        click(pickup.findViewById(R.id.readyBTN));
        ok();
        waitUntilShown("the order ready", pickup, () -> text(pickupFooter, R.id.valueTV).startsWith("✔ READY TO PICK UP"));
        assertEquals(3, order(5002).optInt("ConfirmStatusTypeID"));

        // The server sends the web version (301).
        arrived.put("DetailsReturnValue", 301);
        // With 301 the tap opens the web details screen instead of the native one, and it loads
        // the order's page address.
        tapOrder(home, 5005);
        OrderDetailWebViewActivity web = follow(home, OrderDetailWebViewActivity.class);
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(backend.getBaseUrl() + "/page/order?OrderID=5005", shadowOf(page).getLastLoadedUrl());
    }

    /** Runs the order poll as Android runs an IntentService: on a worker thread (the alert sound plays). */
    static Thread poll(HomeDrawerBaseActivity home) throws Exception {
        // Each media source is given an empty MediaInfo, so the alert sound can be prepared
        // without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent intent = new Intent(home, OrdersService.class);
        OrdersService service = Robolectric.buildIntentService(OrdersService.class, intent).create().get();
        // onHandleIntent is protected; setAccessible lets the test call it directly on the built
        // service.
        Method handle = OrdersService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Thread thread = new Thread(() -> {
            try {
                // The reflective call's checked exceptions are wrapped so the lambda can throw
                // them; a failure ends only the worker thread.
                handle.invoke(service, intent);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        return thread;
    }
}
