/*
 * Opens the reviews cell, checks the listed reviews, opens one and shares it through a fake mail
 * app registered with the package manager, then checks that the share intent carries the review's
 * text.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.style.DashboardEntry;

public class ReviewsTest extends ReportTestBase {

    @Test
    public void aReviewIsSharedWithTheServersText() throws Exception {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.activityInfo.exported = true;
        mail.nonLocalizedLabel = "Mail";
        // Registering an exported activity for plain-text sends makes it a share target; its label
        // is what the chooser dialog lists and what chooseInDialog picks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);

        HomeDrawerBaseActivity drawer = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.USER_REVIEWS);
        RecyclerView list = drawer.findViewById(R.id.recyclerView);
        waitUntil("the reviews", () -> texts(list).contains("Best noodles in town"));
        assertTrue(texts(list), texts(list).contains("Ben O. | 2026") && texts(list).contains("Ana D. | 2026"));
        click(rowWith(list, "Arrived warm"));
        OrderFeedbackDetailsActivity review = follow(drawer, OrderFeedbackDetailsActivity.class);
        // The details screen starts with the reviewer and the order number.
        assertTrue(texts(review.getWindow().getDecorView()).startsWith("Ana D. | Order #5003"));

        click(review.findViewById(R.id.shareBTN));
        chooseInDialog("Mail");
        Intent[] sent = new Intent[1];
        // getNextStartedActivity hands each intent out once, so the one found is kept in the
        // array; the lambda can write into it because the captured local stays effectively final.
        waitUntil("the share", () -> (sent[0] = shadowOf(review).getNextStartedActivity()) != null);
        assertEquals("com.example.mail.Compose", sent[0].getComponent().getClassName());
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("Arrived warm"));
    }
}
