/*
 * Lists conversations and opens one when it is tapped. The list is reloaded each time the fragment
 * is shown, but only once its view exists, while onCreateView only builds the list with an empty
 * adapter. A conversation ID given to setPendingConversationId is opened automatically if the next
 * successful load contains it. Opening a conversation first downloads its messages, then starts
 * either a web view activity for a type 7 conversation whose first message holds a web URL, or the
 * regular details activity.
 */
package app.screens;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.ConversationDetailsActivity;
import com.galtadex.owner.activity.ConversationDetailsWebViewActivity;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.conversation.ConversationCell;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import app.adapter.ConversationAdapter;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.util.StringUtils;
import messaging.Conversation;
import messaging.Message;

public class ConversationListFragment extends BaseFragment implements Refreshable{
    private static final String TAG = ConversationListFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private PermanentMessageView permanentMessage;

    /**
     * ID to open after the next load; -1 means none, and only values above 0 are looked up.
     */
    private long pendingConversationId = -1;

    private ConversationAdapter adapter;
    private ConversationCell.ConversationClickListener itemClickListener = new ConversationCell.ConversationClickListener() {
        @Override
        public void onConversationClick(Conversation conversation) {
            openConversation(conversation);
        }
    };

    private void loadConversations() {
        // Fetches the conversation list, refreshes the adapter and the empty-state message, then
        // looks up the pending ID in the loaded list.
        ApiRequests.getConversations(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> caller) {
                try {
                    ArrayList<Conversation> conversations = Conversation.fromJsonArray(
                            response.optJSONArray("ConversationList"));

                    // Normally already created by onCreateView; it is created here only if the
                    // field is still null.
                    if (adapter == null) {
                        adapter = new ConversationAdapter(getContext(), itemClickListener);
                    }
                    adapter.setConversations(conversations);

                    // Only the message view's visibility changes here; the list view stays visible
                    // either way.
                    if(conversations != null && conversations.size() > 0) {
                        permanentMessage.setVisibility(View.GONE);
                    }else{
                        permanentMessage.setVisibility(View.VISIBLE);
                        permanentMessage.setMessage(
                                StringUtils.getStringResource(getContext(),
                                R.string.inbox_no_messages));
                    }

                    // Open the pending conversation, if one was set
                    try {
                        // Opens the first conversation with a matching ID, e.g. pending 42 in a
                        // list with IDs 17 and 42 opens the second one and stops. The ID is
                        // cleared after every load that reaches this block, matched or not, so it
                        // is tried only once.
                        if (pendingConversationId > 0 &&
                                conversations != null) {
                            for (Conversation c : conversations) {
                                if (c.getId() == pendingConversationId) {
                                    openConversation(c);
                                    break;
                                }
                            }
                        }

                        // Clear the pending conversation
                        pendingConversationId = -1;
                    }catch (Exception e) { e.printStackTrace(); }
                }catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    /**
     * Downloads the conversation's messages, then chooses the screen from the conversation type
     * and the first message's URL.
     */
    private void openConversation(final Conversation conversation) {
        ApiRequests.getConversationMessages(conversation, new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> caller) {
                try {
                    ArrayList<Message> messages = Message.fromJsonArray(
                            response.optJSONArray("ConversationMessageList"));

                    // Check if this conversation is a web URL type
                    // If so, open it in the built in browser, rather than comms UI
                    String url = null;
                    // Only the first message's URL is checked, trimmed and lowercased with
                    // Locale.US before matching Patterns.WEB_URL, but a match opens in its
                    // trimmed original case.
                    if (conversation.getConversationTypeID() == 7 &&
                            messages != null && messages.size() > 0) {
                        String messageUrl = messages.get(0).getMessageURL();
                        if (messageUrl != null && messageUrl.trim().length() > 0) {
                            messageUrl = messageUrl.trim();
                            if (Patterns.WEB_URL.matcher(messageUrl.toLowerCase(Locale.US)).matches()) {
                                url = messageUrl;
                            }
                        }
                    }

                    // If url is not null we open a web browser
                    // Otherwise open the conversation normally
                    if (url != null && url.trim().length() > 0) {
                        // Open Conversation Web View Activity
                        ConversationDetailsWebViewActivity.start(getBaseActivity(), url);
                    } else {
                        // Reached when the type is not 7, there are no messages, or the first
                        // message's URL is blank or fails the pattern.
                        ConversationDetailsActivity.start(getBaseActivity(), conversation, messages);
                    }
                }catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    /**
     * Reloads on every show; if the fragment is shown before onCreateView there is no view yet and
     * nothing loads.
     */
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();

        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.dashboard_inbox));

        // load messages from the server
        if(getView() != null) loadConversations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        permanentMessage = (PermanentMessageView) view.findViewById(R.id.permanentMessageView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Attaches an empty adapter so the list has one before the first load completes.
        adapter = new ConversationAdapter(getBaseActivity(), itemClickListener);

        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Takes effect on the next successful load, which opens the matching conversation if present
     * and then clears the ID.
     */
    public void setPendingConversationId(long conversationId) {
        pendingConversationId = conversationId;
    }


}
