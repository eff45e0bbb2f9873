package app.style2;

import com.galtadex.owner.core.App;

import java.util.ArrayList;

import app.net.BmCall;
import app.net.CallExecutor;
import app.net.OwnerRequests;
import app.net.ResponseHandler;
import inbox.InboxListFragment;
import messaging.Conversation;

import org.json.JSONObject;

/**
 * Process-wide state of the logged-in session: whether the splash screen is showing and the newest
 * unread inbox conversation, fetched after each login.
 */
public class AppState {

    private static boolean splashActive = false;
    private static Conversation unreadConversation = null;

    public static void initialize(App app) {
        splashActive = false;
        unreadConversation = null;
    }

    /**
     * Keeps the newest unread inbox conversation of the account just logged in, in the background.
     */
    public static void onLogin() {
        CallExecutor.sendQuietly(OwnerRequests.getConversationList(new ResponseHandler(null) {
            @Override
            public void onResponse(JSONObject json, int returnValue, String message, BmCall<ResponseHandler> originalCall) {
                if (returnValue != 1 || json == null)
                    return;
                // The list comes sorted newest first.
                ArrayList<Conversation> conversations = Conversation.fromJsonArray(json.optJSONArray("ConversationList"));
                Conversation newest = null;
                for (Conversation conversation : conversations) {
                    if (!conversation.isRead()) {
                        newest = conversation;
                        break;
                    }
                }
                unreadConversation = newest;
            }
        }));
    }

    /** On logout, and once the dashboard's banner has opened the conversation. */
    public static void clear() {
        unreadConversation = null;
    }

    public static void setSplashActive(boolean active) {
        splashActive = active;
    }

    /** The unread messages of the marketing inbox, which the Inbox screen lists. */
    public static int getUnreadCount() {
        return InboxListFragment.getUnreadInboxMessagesCount();
    }

    public static Conversation getUnreadConversation() {
        return unreadConversation;
    }
}
