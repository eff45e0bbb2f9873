/*
 * Waits five seconds on the IntentService worker thread, then sends the SplashTimerService_Action
 * local broadcast, so a listener can act after a fixed delay without blocking the main thread.
 */
package com.galtadex.owner.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SplashTimerService extends IntentService {
    private static final String TAG = SplashTimerService.class.getSimpleName();

    public SplashTimerService() {
        super(TAG);
    }

    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, SplashTimerService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // An interrupted sleep is logged and the broadcast is still sent, only earlier.
            Thread.sleep(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent broadcast = new Intent("SplashTimerService_Action");
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
