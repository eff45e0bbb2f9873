package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AppReviewTest extends OwnerToolsTestBase {

    /** Restarts the app from the launcher with the saved account; returns whether a review is pending when the dashboard opens. */
    static boolean restart() {
        App.getInstance().account = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash to move on", splash::isFinishing);
        boolean pending = DashboardActivity.pendingWelcomeCheck;
        DashboardActivity dashboard = follow(splash, DashboardActivity.class);
        assertFalse(DashboardActivity.pendingWelcomeCheck || dashboard.isFinishing());
        dashboard.finish();
        return pending;
    }

    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aReviewIsAskedOnceTheOwnerKnowsTheAppAndOwesNothingAndThePromptTakesFeedback() throws Exception {
        backend.store.getJSONObject("Settings").getJSONObject("GeneralSettings").put("OwnerFeatureAndroidRequestAppReviewEnable", true);
        backend.store.put("ShouldRequestAppReview", true);
        startAndLogin().finish();
        // The dashboard has been seen once, then twice: too soon to ask; then a bill is due: not now either.
        assertFalse(restart());
        assertFalse(restart());
        assertFalse(restart());
        // With the bill paid the server is asked and says yes; the dashboard asks Play, whose stand-in has no review flow.
        backend.store.getJSONArray("Payments").getJSONObject(1).put("Paid", true);
        assertTrue(restart());

        // The prompt (no screen of the app opens it; started here as Android would): "yes" thanks the owner and hands over to Play's review flow, which ends on the dashboard.
        RequestAppReviewActivity prompt = Robolectric.buildActivity(RequestAppReviewActivity.class).setup().get();
        assertEquals("Are you enjoying the app? | Yes, I love it! | Not really", texts(prompt.findViewById(R.id.questionLL).getRootView()));
        click(prompt.findViewById(R.id.positiveLL));
        later();
        assertEquals("Thank you!", texts(prompt.findViewById(R.id.thankYouLL).getRootView()));
        follow(prompt, DashboardActivity.class);
        assertTrue(prompt.isFinishing());

        // "No" asks for feedback instead; sending it thanks the owner and returns to the dashboard.
        prompt = Robolectric.buildActivity(RequestAppReviewActivity.class).setup().get();
        click(prompt.findViewById(R.id.negativeLL));
        RequestAppReviewFeedbackActivity feedback = follow(prompt, RequestAppReviewFeedbackActivity.class);
        ((TextView) feedback.findViewById(R.id.messageET)).setText("Please add a dark mode.");
        click(feedback.findViewById(R.id.submitBTN));
        later();
        assertEquals("Submit Feedback | Thanks for your feedback! | OK", dialog(feedback, true));
        follow(feedback, DashboardActivity.class);
    }
}
