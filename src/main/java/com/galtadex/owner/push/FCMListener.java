/*
 * Handles incoming Firebase messages and token refreshes for the app. Each message is first
 * offered to Iterable, and only messages it declines go further: they become a local notification
 * when no App instance exists or LifecycleBaseActivity reports the app is not in the foreground.
 * If the order polling service is not marked as running, the message also triggers one
 * asynchronous order-history fetch. That fetch stores the orders, auto-confirms pending ones when
 * the preference is on, and broadcasts the same list-changed action that OrdersService sends.
 */
package com.galtadex.owner.push;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtadex.owner.core.App;
import com.galtadex.owner.core.LifecycleBaseActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.iterable.iterableapi.IterableFirebaseMessagingService;

import java.util.ArrayList;

import app.net.BmCall;
import app.net.CallExecutor;
import app.net.OwnerRequests;
import app.net.ResponseHandler;

import app.style2.OrderManager;
import app.style2.OrderUpdater;

import app.notification.NotificationHelper;
import app.notification.PushNotification;

import app.marketing.Order;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Unit;

public class FCMListener extends FirebaseMessagingService {
  
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    try {
      // Returns true when Iterable recognised and handled the message, in which case nothing else
      // runs.
      if (IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage)) {
        return;
      }
      
      if (App.getInstance() == null || !LifecycleBaseActivity.isInForeground()) {
        PushNotification pushNotification = PushNotification.fromPayload(remoteMessage.getData());
        NotificationHelper.show(this, pushNotification);
      }
      
      // Skipped while OrdersService polls, since its own loop already refreshes orders.
      if (App.getInstance() == null || !App.getInstance().isOrdersServiceRunning) {
        refreshOrders();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);
    
    try {
      IterableFirebaseMessagingService.handleTokenRefresh();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Sends the request without blocking; the handler below runs when the response arrives and
   * ignores any return value other than 1.
   */
  private void refreshOrders() {
    CallExecutor.sendQuietly(OwnerRequests.getOrderHistory(new ResponseHandler(null) {
      @Override
      public void onResponse(JSONObject responseJSON, int returnValue, String returnMessage, BmCall<ResponseHandler> call) {
        if (returnValue == 1) {
          try {
            // Get orders
            JSONArray jsonArray = responseJSON.optJSONArray("DataList");
            ArrayList<Order> orders = Order.listFromJsonArray(jsonArray);
            OrderManager.getInstance().setOrders(orders);
            
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            boolean isAutoConfirmOn = preferences.getBoolean("autoConfirmOrders", false);
            
            // Moves every order with confirm status 1 to status 2; the callback only returns Unit,
            // so no follow-up refresh happens here.
            if (isAutoConfirmOn) {
              for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getConfirmStatusTypeID() == 1) {
                  OrderUpdater.instance.updateStatus(2, orders.get(i).getOrderID(), () -> Unit.INSTANCE);
                }
              }
            }
            
            try {
              Intent intent = new Intent("OrdersService_List");
              LocalBroadcastManager.getInstance(FCMListener.this).sendBroadcast(intent);
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }));
  }
}
