/*
 * Broadcast receiver that pulls a secure parameter out of the install referrer string and keeps it
 * in PrefsStore under a fixed key, where getSecure reads it and clearSecure removes it. A missing
 * piece (extras, referrer or parsed value) ends onReceive early with a debug log and leaves any
 * stored value as it was.
 */
package com.galtadex.owner.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import app.style2.PrefsStore;
import app.style2.AutoLoginParser;

public class BMInstallReferrerReceiver extends BroadcastReceiver
{

    private static final String TAG = BMInstallReferrerReceiver.class.getSimpleName();

    public static String getSecure()
    {
        return PrefsStore.getString("BMInstallReferrerReceiver_Secure");
    }

    public static void clearSecure()
    {
        PrefsStore.remove("BMInstallReferrerReceiver_Secure");
    }


    private static void saveSecure(String secureValue)
    {
        PrefsStore.putString("BMInstallReferrerReceiver_Secure", secureValue);
    }

    @Override
    public void onReceive (Context context, Intent intent)
    {
        try
        {
            Log.d(TAG, "onReceive");

            BaseBundle extras = intent.getExtras();

            if (null == extras)
            {
                Log.d(TAG, "extras are null!");
                return;
            }


            String referrer = extras.getString("referrer");

            if (null == referrer)
            {
                Log.d(TAG, "referrer is null!");
                return;
            }

            // A null result from the parser means no value was found, so nothing is written.
            String secure = AutoLoginParser.extractSecureParam(referrer);

            if (null == secure)
            {
                Log.d(TAG, "secure is null!");
                return;
            }

            saveSecure(secure);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
