/*
 * Drives the get-started path from the login screen through the options screen to its two choices:
 * the sign-up web page and the contact form. It checks both against the test backend. The contact
 * form is first submitted empty to raise the validation dialog, then filled in, and the newest
 * Outbox entry is checked. Results are passed back with returnResult, first from the form to
 * options and then from options to login, and the login screen's dialog closes the flow.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class GetStartedTest extends AppTestBase {

    /** Hands the result of a finished screen back to the one that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // The intent only names the finishing screen's class and carries no data, so the receiving
        // screen can react only to the result code that `from` set before it finished.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), null);
    }

    @Test
    public void aNewRestaurantAsksSalesToCallBack() throws Exception {
        LoginActivity login = startToLogin();
        click(login.findViewById(R.id.getStartedBTN));
        GetStartedOptionsActivity options = follow(login, GetStartedOptionsActivity.class);

        click(options.findViewById(R.id.signUpOnlineRV));
        GetStartedWebViewActivity web = follow(options, GetStartedWebViewActivity.class);
        assertEquals(backend.getBaseUrl() + "/login", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Finishing the web screen leaves the options screen as the one the next click works on.
        web.finish();

        click(options.findViewById(R.id.contactMeRV));
        GetStartedFormActivity form = follow(options, GetStartedFormActivity.class);
        click(form.findViewById(R.id.submitBTN));
        // A submit with empty fields shows a dialog instead of sending; answerDialog gives its
        // text, which must name the restaurant phone field.
        String error = answerDialog();
        assertTrue(error, error.contains("Restaurant phone"));

        ((TextView) form.findViewById(R.id.fullNameET)).setText("Ann Chen");
        ((TextView) form.findViewById(R.id.restaurantPhoneNumberET)).setText("4155550123");
        click(form.findViewById(R.id.submitBTN));
        // The form finishes only once its request has gone out, so isFinishing marks that the send
        // is complete.
        waitUntil("the request to be sent", form::isFinishing);
        JSONArray outbox = backend.store.getJSONArray("Outbox");
        // The last Outbox entry is the one this submit added.
        JSONObject sent = outbox.getJSONObject(outbox.length() - 1);
        assertEquals("feedback", sent.getString("Kind"));
        assertEquals("Ann Chen", sent.getJSONObject("What").getString("Name"));
        // The phone number is checked only through its area code inside the composed message.
        assertTrue(sent.getJSONObject("What").getString("Message").contains("415"));

        returnResult(form, options);
        // Receiving the form's result makes the options screen finish as well.
        assertTrue(options.isFinishing());
        returnResult(options, login);
        assertEquals("Thank you! We have received your request and will contact you soon.",
                ((TextView) login.currentDialog.findViewById(R.id.messageTV)).getText().toString());
    }
}
