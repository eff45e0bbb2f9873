/*
 * Turns an order-estimate broadcast into a local notification. It reads the order id and type from
 * the intent extras and builds a message whose wording depends on the type. It attaches an orders
 * deep link that includes the business id when an account with a restaurant is loaded. The
 * notification is shown only when no App instance exists or the app is not in the foreground.
 */
package com.galtadex.owner.push.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.LifecycleBaseActivity;

import java.util.Locale;

import app.marketing.DeepLink;

import app.notification.NotificationHelper;
import app.notification.PushNotification;

import app.style2.LogUtil;

import app.util.StringUtils;

public class OrderEstimateNotificationReceiver extends BroadcastReceiver {
  private static final String TAG = OrderEstimateNotificationReceiver.class.getSimpleName();
  
  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      long orderID = intent.getLongExtra("OrderEstimateNotificationReceiver_OrderID", -1);
      int orderTypeID = intent.getIntExtra("OrderEstimateNotificationReceiver_OrderTypeID", -1);
      
      // Both extras default to -1, so a missing id or type ends here without a notification.
      if (orderID < 0 || orderTypeID < 0) {
        LogUtil.log(TAG, "failed to obtain necessary data");
        return;
      }
      
      String message = String.format(Locale.US, "Tap here to provide time estimate for Order #%d", orderID);
      // Type 2 uses the delivery wording, type 1 the pickup wording, and any other type keeps the
      // English default; for example id 42 with type 1 gives pickup part 1, then 42, then pickup
      // part 2, with Locale.US keeping the digits ASCII.
      if (orderTypeID == 2) {
        message = String.format(Locale.US, "%s%d%s", StringUtils.getStringResource(context, R.string.tap_here_to_provide_delivery_estimate_part_1), orderID, StringUtils.getStringResource(context, R.string.tap_here_to_provide_delivery_estimate_part_2));
      }
      else if (orderTypeID == 1) {
        message = String.format(Locale.US, "%s%d%s", StringUtils.getStringResource(context, R.string.tap_here_to_provide_pickup_estimate_part_1), orderID, StringUtils.getStringResource(context, R.string.tap_here_to_provide_pickup_estimate_part_2));
      }
      
      // Provide order details deep link
      String deepLink = App.getInstance().account != null && App.getInstance().account.getRestaurant() != null
          ? DeepLink.ordersPathWithBid(orderID, App.getInstance().account.getRestaurant().getBusinessEntityID())
          : DeepLink.ordersPath(orderID);
      
      PushNotification pushNotification = PushNotification.createLocal(
          StringUtils.getStringResource(context, R.string.app_name)
          , message
          , deepLink
      );
      pushNotification.setAnalyticsIdentifier("OrderEstimateNotification");
      
      if (App.getInstance() == null || !LifecycleBaseActivity.isInForeground()) {
        NotificationHelper.show(context, pushNotification);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
