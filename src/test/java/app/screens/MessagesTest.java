/*
 * Robolectric tests of the owner's conversations reached three ways: a message push handled by
 * NotificationHandlerActivity, the dashboard's unread banner, and the marketing inbox cell. Each
 * test signs in through AppTestBase, waits where needed for AppState to hold the unread
 * conversation, then walks from one activity to the next with next and follow. Shown text is read
 * with texts, and backend.store is checked for the read flags the app sets on the server.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.activity.ConversationDetailsActivity;
import com.galtadex.owner.activity.ConversationDetailsWebViewActivity;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.LoginTest;
import com.galtadex.owner.activity.NotificationHandlerActivity;
import com.galtadex.owner.activity.ReportTestBase;
import com.galtadex.owner.core.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.marketing.DeepLink;
import app.notification.PushNotification;
import app.style.DashboardEntry;
import app.style2.AppState;

public class MessagesTest extends AppTestBase {

    /**
     * Appends the text of each shown TextView in depth-first child order and returns out. A
     * ViewGroup is walked even when hidden, but its TextViews then fail isShown, so nothing hidden
     * is collected.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void aMessagePushOpensItsConversationAndTheListOpensTheOthers() throws Exception {
        startAndLogin().finish();
        waitUntil("the unread conversation", () -> AppState.getUnreadConversation() != null);

        // The owner taps a push about conversation 1: the app restarts, signs in, opens the inbox and the conversation.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationHandlerActivity.class)
                .putExtra("Notification", PushNotification.createLocal("Support", "Your new menu is live.", DeepLink.inboxPath(1)));
        Activity dashboard = next(Robolectric.buildActivity(NotificationHandlerActivity.class, push).setup().get());
        // Two more starts follow the dashboard, and the cast fails unless the second of them is a
        // HomeDrawerBaseActivity.
        HomeDrawerBaseActivity inbox = (HomeDrawerBaseActivity) next(next(dashboard));
        ConversationDetailsActivity details = follow(inbox, ConversationDetailsActivity.class);
        assertTrue(texts(details.findViewById(R.id.recyclerView), new ArrayList<>()).contains("Your new menu is live."));
        // Opening the conversation must have marked the first stored conversation read.
        assertTrue(backend.store.getJSONArray("Conversations").getJSONObject(0).getBoolean("IsRead"));

        // The list shows both conversations; the server forgets the session before the owner opens the second,
        // a link: the app signs in again silently and resends the call.
        details.finish();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        List<String> rows = texts(list, new ArrayList<>());
        // The row texts serve as the failure message, so a miss shows what the list held.
        assertTrue(rows.toString(), rows.contains("Support") && rows.contains("Holiday tips"));
        backend.forgetSessions();
        // put returns the same stored object, so second still reflects the server's record when it
        // is checked at the end.
        JSONObject second = backend.store.getJSONArray("Conversations").getJSONObject(1).put("IsRead", false);
        click(list.getChildAt(1));
        ConversationDetailsWebViewActivity web = follow(inbox, ConversationDetailsWebViewActivity.class);
        // Only the expected URL is lowered, so the loaded URL must itself be all lower case.
        assertEquals((backend.getBaseUrl() + "/news/holiday").toLowerCase(), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(second.getBoolean("IsRead"));
    }

    @Test
    public void theBannerOpensTheUnreadConversation() {
        startAndLogin().finish();
        waitUntil("the unread conversation", () -> AppState.getUnreadConversation() != null);

        // The dashboard hands the conversation fetched after login to its banner when it starts, here as the owner opens
        // the app again; the banner's tap opens the list and the conversation.
        App.getInstance().account = null;
        // The app is reopened with no account in memory, and any payment reminder is put off
        // before the banner's text is read.
        DashboardActivity dashboard = putOffReminder(LoginTest.openApp(null));
        assertTrue(texts(dashboard.findViewById(R.id.recyclerView), new ArrayList<>()).contains("Your new menu is live."));
        HomeDrawerBaseActivity inbox = (HomeDrawerBaseActivity) ReportTestBase.openCell(dashboard, DashboardEntry.DashboardType.UNREAD_MESSAGE);
        // The banner's cell opens the drawer on the conversation list, not on the marketing inbox.
        assertEquals(ConversationListFragment.class, inbox.getCurrentFragment().getClass());
        ConversationDetailsActivity details = follow(inbox, ConversationDetailsActivity.class);
        assertTrue(texts(details.findViewById(R.id.recyclerView), new ArrayList<>()).contains("Your new menu is live."));
    }

    @Test
    public void theMarketingInboxShowsItsEmptyState() {
        HomeDrawerBaseActivity inbox = (HomeDrawerBaseActivity) ReportTestBase.openCell(startAndLogin(), DashboardEntry.DashboardType.INBOX);
        assertEquals(InboxFragment.class, inbox.getCurrentFragment().getClass());
        // The List's toString of the shown texts in layout order; any other shown text in the
        // frame would break the match.
        assertEquals("[No messages, Check again later!]", texts(inbox.findViewById(R.id.contentFrame), new ArrayList<>()).toString());
    }
}
