/*
 * Registers this device's Firebase token with the owner backend. start queues the service, and
 * onHandleIntent then runs on the IntentService worker thread. There it reads the stored device
 * id, fetches a token from Firebase and posts both as JSON in one blocking request. A missing id
 * or an empty token only logs and skips the post, and any exception is printed and swallowed.
 */
package com.galtadex.owner.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import app.net.HttpClient;

import app.style2.SessionHelper;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class TokenRegisterService extends IntentService {
    private static final String TAG = TokenRegisterService.class.getSimpleName();

    /**
     * One client shared by all runs of the service.
     */
    private static final OkHttpClient HTTP_CLIENT = HttpClient.defaultClient();

    public TokenRegisterService() {
        super(TAG);
    }

    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, TokenRegisterService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Log.d(TAG, "=== TOKEN REGISTER SERVICE ===");

            final int mobileDeviceID = SessionHelper.getDeviceId();
            // A negative id means no device id is known, so nothing is sent.
            if (mobileDeviceID > -1) {
                // Blocking call, which is why it runs on the worker thread rather than the
                // caller's.
                String token = FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM");
                if (token != null && token.trim().length() > 0) {
                    JSONObject data = new JSONObject();
                    data.put("MobileDeviceID", mobileDeviceID);
                    data.put("Token", token);

                    String url = "https://www3.owner-app.example/appowner.aspx?action=owner.registerpushnotification";
                    Request request = new Request.Builder().url(url)
                            .post(RequestBody.create(HttpClient.JSON_MEDIA_TYPE, data.toString()))
                            .build();

                    Response response = HTTP_CLIENT.newCall(request).execute();
                    response.isSuccessful();
                    // Closing releases the response body and its connection back to the client.
                    response.close();
                } else {
                    Log.d(TAG, "unable to get token");
                }
            } else {
                Log.d(TAG, "mobileDeviceID unknown");
            }

            Log.d(TAG, "==============================");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
