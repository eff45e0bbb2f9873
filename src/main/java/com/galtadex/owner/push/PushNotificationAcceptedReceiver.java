/*
 * Receives a broadcast through the BroadcastReceiver callback; the shown onReceive reads neither
 * the context nor the intent it is given.
 */
package com.galtadex.owner.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushNotificationAcceptedReceiver extends BroadcastReceiver {
    private static final String TAG = PushNotificationAcceptedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
