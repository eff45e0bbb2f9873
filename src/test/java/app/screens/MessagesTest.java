package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.activity.ConversationDetailsActivity;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.NotificationHandlerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.marketing.DeepLink;
import app.notification.PushNotification;

public class MessagesTest extends AppTestBase {

    @Test
    public void aMessagePushOpensTheConversation() throws Exception {
        startAndLogin().finish();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationHandlerActivity.class)
                .putExtra("Notification", PushNotification.createLocal("Support", "Your new menu is live.", DeepLink.inboxPath(1)));
        Activity a = next(Robolectric.buildActivity(NotificationHandlerActivity.class, push).setup().get());
        a = next(a);
        System.out.println("A " + a);
        a = next(a);
        System.out.println("B " + a);
        System.out.println("LIST " + ((HomeDrawerBaseActivity) a).getCurrentFragment());
        a = next(a);
        System.out.println("C " + a);
    }
}
