/*
 * Polls the order history about every 60 seconds on the IntentService worker thread until stop is
 * called. A shared countdown, guarded by the class lock, drives the loop: each second it is
 * broadcast and then decremented. When it reaches zero the service fetches orders with retry,
 * plays an alert if any await confirmation and auto-confirms them when enabled. It then stores the
 * orders in OrderManager and broadcasts the list change. triggerRefresh forces a fetch on the next
 * tick, and each status update refetches orders and restarts the countdown.
 */
package com.galtadex.owner.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

import app.net.BmCall;
import app.net.CallExecutor;
import app.net.CallResult;
import app.net.HttpClient;
import app.net.OwnerRequests;
import app.net.ResponseHandler;

import app.style2.OrderManager;
import app.style2.OrderUpdater;
import app.style2.PrefsStore;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.marketing.Order;

import kotlin.Unit;

public class OrdersService extends IntentService {
    private static final String TAG = OrdersService.class.getSimpleName();

    public static final OkHttpClient HTTP_CLIENT = HttpClient.defaultClient();

    /**
     * Seconds until the next fetch, from 60 down to 0; it is shared across instances and every
     * write happens under the class lock.
     */
    private static int secondsRemaining = 60;
    /**
     * Static so start and stop can steer the loop running in the service instance; volatile so the
     * worker thread sees the change.
     */
    private static volatile boolean running = true;
    MediaPlayer mediaPlayer;

    public OrdersService() {
        super(TAG);
    }

    /**
     * Clears pending orders and sets the running flags before queuing the intent, so the loop sees
     * running as true when it starts.
     */
    public static void start(Context context) {
        try {
            OrderUpdater.instance.setPendingOrders(new ArrayList<>());

            running = true;
            if (App.getInstance() != null)
                App.getInstance().isOrdersServiceRunning = true;
            Intent intent = new Intent(context, OrdersService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop finishes its current tick, including any fetch in progress, before it sees the flag
     * and exits.
     */
    public static void stop() {
        OrderUpdater.instance.setPendingOrders(new ArrayList<>());
        if (App.getInstance() != null)
            App.getInstance().isOrdersServiceRunning = false;
        running = false;
    }

    /**
     * Setting zero makes the next loop check start a fetch, within about a second.
     */
    public static void triggerRefresh() {
        synchronized (OrdersService.class) {
            secondsRemaining = 0;
        }
    }

    private static void resetCountdown() {
        synchronized (OrdersService.class) {
            secondsRemaining = 60;
        }
    }

    private static void decrementCountdown() {
        synchronized (OrdersService.class) {
            if (secondsRemaining > 0) {
                secondsRemaining--;
            } else {
                secondsRemaining = 0;
            }
        }
    }

    public static int getCountdown() {
        synchronized (OrdersService.class) {
            return secondsRemaining;
        }
    }

    private void broadcastTimer(int seconds) {
        try {
            Intent intent = new Intent("OrdersService_Timer");
            intent.putExtra("Timer", seconds);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void broadcastOrdersList() {
        try {
            Intent intent = new Intent("OrdersService_List");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            while (running) {
                // After a reset to 60, the loop sleeps and decrements 60 times, so the next fetch
                // starts about 60 seconds later.
                if (secondsRemaining <= 0) {
                    broadcastTimer(secondsRemaining);

                    // Synchronous call, allowed because this runs on the worker thread; a null or
                    // non-1 result skips the update, but the countdown still resets.
                    CallResult result = CallExecutor.executeWithRetry(OwnerRequests.getOrderHistory(null), null, HTTP_CLIENT);
                    if (result != null && result.getReturnValue() == 1) {
                        JSONObject responseJSON = result.getResponseJSON();
                        JSONArray jsonArray = responseJSON.optJSONArray("DataList");
                        ArrayList<Order> orders = Order.listFromJsonArray(jsonArray);
                        // Alerting runs before auto-confirm, so the sound still plays for orders
                        // that are about to be confirmed automatically.
                        alertOnNewOrders(orders);
                        autoConfirmNewOrders(orders);
                        OrderManager.getInstance().setOrders(orders);
                        broadcastOrdersList();
                    }

                    resetCountdown();
                }

                broadcastTimer(secondsRemaining);

                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                decrementCountdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the autoConfirmOrders preference is on, asks OrderUpdater to move each order with
     * confirm status 1 to status 2; each completed update triggers refreshOrders.
     */
    private void autoConfirmNewOrders(ArrayList<Order> orders) {
        boolean orderAcceptVal = PrefsStore.getBoolean("autoConfirmOrders", false);
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getConfirmStatusTypeID() == 1 && orderAcceptVal) {
                // Check order status
                if (orders.get(i) != null && orders.get(i).getConfirmStatusTypeID() == 1) {
                    updateOrderStatus(2, orders.get(i).getOrderID());
                }
            }
        }

    }

    /**
     * Plays the alert sound once per fetch if at least one order has confirm status 1; a null list
     * does nothing.
     */
    private void alertOnNewOrders(ArrayList<Order> orders) {
        if (orders != null) {
            boolean alert = false;

            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getConfirmStatusTypeID() == 1) {
                    alert = true;
                }
            }

            if (alert) {
                // play an alert sound

                playAlertSound();
            }
        }
    }

    private void playAlertSound() {
        try {
            AssetFileDescriptor assetFileDescriptor = App.getInstance().getResources().openRawResourceFd(R.raw.loud_noise);
            final FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            // Offset and length select the raw resource inside the packaged file; the descriptor
            // may be closed once setDataSource returns.
            mediaPlayer.setDataSource(fileDescriptor, assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.setLooping(false);

            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {

        }
    }

    /**
     * Returns Unit so it can serve as the Kotlin completion callback passed to OrderUpdater.
     */
    private Unit refreshOrders() {
        fetchOrders();
        return Unit.INSTANCE;
    }

    /**
     * Non-blocking fetch whose handler stores the orders, broadcasts the list change and restarts
     * the countdown, so the polling loop waits a full 60 seconds after this refresh.
     */
    private void fetchOrders() {
        CallExecutor.sendQuietly(OwnerRequests.getOrderHistory(new ResponseHandler(null) {
            @Override
            public void onResponse(JSONObject responseJSON, int returnValue, String returnMessage, BmCall<ResponseHandler> call) {
                if (returnValue == 1) {
                    JSONArray jsonArray = responseJSON.optJSONArray("DataList");
                    ArrayList<Order> orders = Order.listFromJsonArray(jsonArray);
                    OrderManager.getInstance().setOrders(orders);

                    broadcastOrdersList();

                    onOrdersRefreshed();
                }
            }
        }));
    }

    private void updateOrderStatus(int statusTypeID, long orderID) {
        OrderUpdater.instance.updateStatus(statusTypeID, orderID, () -> refreshOrders());
    }

    static void onOrdersRefreshed() {
        resetCountdown();
    }
}
