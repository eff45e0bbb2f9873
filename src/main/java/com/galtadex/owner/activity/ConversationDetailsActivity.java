/*
 * Shows one conversation and its message thread, both passed in as serializable extras, with an
 * action view below the list. Each navigation action records a deep link of a given redirect type
 * and then starts DashboardActivity with clear-top. The support action dials the support number
 * from GeneralSettings. If either extra is missing, the screen logs an error and finishes before
 * setting up any views.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.conversation.ConversationActionView;

import java.util.ArrayList;

import app.adapter.ConversationThreadAdapter;

import app.util.PhoneUtils;
import app.util.StringUtils;

import app.marketing.GeneralSettings;
import app.marketing.DeepLink;

import messaging.Conversation;
import messaging.Message;

public class ConversationDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ConversationActionView actionView;
    private ConversationThreadAdapter adapter;

    /**
     * The message list goes in as an ArrayList, which Intent stores as a Serializable. Every
     * Message in it must therefore be serializable, or putting or reading the extra fails. Launch
     * errors are printed and ignored.
     */
    public static void start(BaseActivity baseActivity, Conversation conversation, ArrayList<Message> messageList) {
        try {
            Intent intent = new Intent(baseActivity, ConversationDetailsActivity.class);
            intent.putExtra("Conversation", conversation);
            intent.putExtra("ConversationMessageList", messageList);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_details);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        actionView = (ConversationActionView) findViewById(R.id.conversationActionView);

        Conversation conversation = null;
        ArrayList<Message> messageList = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            conversation = (Conversation) extras.getSerializable("Conversation");
            // The cast is unchecked. A non-list value under this key throws a ClassCastException
            // here.
            messageList = (ArrayList<Message>) extras.getSerializable("ConversationMessageList");
        }

        // Both extras are required, because the adapter and the action view each need the
        // conversation and the list.
        if (conversation == null || messageList == null) {
            logMessage(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_conversation));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationThreadAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter is attached first and then handed the thread, so the list fills as soon as
        // it is set.
        adapter.setThread(conversation, messageList);

        // The listener's methods run on taps in the action view. None of them closes this screen
        // directly; the dashboard is brought forward with clear-top.
        actionView.setConversation(
                conversation,
                new ConversationActionView.ActionListener() {
                    @Override
                    public void openReviews() {
                        // The deep link is created before DashboardActivity starts, so it already
                        // exists when the dashboard opens. Store hours, menu and billing repeat
                        // this pattern with their own redirect types.
                        DeepLink.create(DeepLink.RedirectType.REVIEWS);
                        startActivityClearTop(DashboardActivity.class);
                    }

                    @Override
                    public void openStoreHours() {
                        DeepLink.create(DeepLink.RedirectType.STORE_HOURS);
                        startActivityClearTop(DashboardActivity.class);
                    }

                    @Override
                    public void openMenu() {
                        DeepLink.create(DeepLink.RedirectType.MENU);
                        startActivityClearTop(DashboardActivity.class);
                    }

                    @Override
                    public void openBilling() {
                        DeepLink.create(DeepLink.RedirectType.BILLING);
                        startActivityClearTop(DashboardActivity.class);
                    }

                    @Override
                    public void callCustomerSupport() {
                        // Hands the number to PhoneUtils to dial from this activity's context.
                        PhoneUtils.dialPhoneNumber(
                                ConversationDetailsActivity.this,
                                GeneralSettings.getSupportPhoneNumber()
                        );
                    }
                }
        );
    }
}
