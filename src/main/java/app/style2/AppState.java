package app.style2;

import com.galtadex.owner.core.App;

import java.util.ArrayList;

import app.net.BmCall;
import app.net.CallExecutor;
import app.net.OwnerRequests;
import app.net.ResponseHandler;
import messaging.Conversation;

import org.json.JSONObject;

/**
 * Process-wide state of the logged-in session: whether the splash screen is showing and how many
 * inbox conversations are unread. The count is fetched after each login.
 */
public class AppState {

    private static boolean splashActive = false;
    private static int unreadCount = 0;

    public static void initialize(App app) {
        splashActive = false;
        unreadCount = 0;
    }

    /**
     * Counts the unread inbox conversations of the account just logged in, in the background.
     */
    public static void onLogin() {
        CallExecutor.sendQuietly(OwnerRequests.getConversationList(new ResponseHandler(null) {
            @Override
            public void onResponse(JSONObject json, int returnValue, String message, BmCall<ResponseHandler> originalCall) {
                if (returnValue != 1 || json == null)
                    return;
                ArrayList<Conversation> conversations = Conversation.fromJsonArray(json.optJSONArray("ConversationList"));
                int count = 0;
                for (Conversation conversation : conversations) {
                    if (!conversation.isRead())
                        count++;
                }
                unreadCount = count;
            }
        }));
    }

    /** On logout. */
    public static void clear() {
        unreadCount = 0;
    }

    public static void setSplashActive(boolean active) {
        splashActive = active;
    }

    public static int getUnreadCount() {
        return unreadCount;
    }
}
