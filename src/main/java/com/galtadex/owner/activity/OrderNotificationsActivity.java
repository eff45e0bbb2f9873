/*
 * Lists the restaurant's after-order notification channels and lets the user add, edit or delete
 * them. The list is rebuilt from the account's restaurant on every onResume, so changes made in
 * `AddEditOrderNotificationChannel` appear on return. The snapshot in `notificationChannels` is
 * shared by the adapter and by both listeners, which pass it to the editor. A delete asks for
 * confirmation, sends a modified copy of the settings, and reloads only when the request succeeds.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.storesetup.AddOrderNotificationChannelCell;
import com.galtadex.owner.view.storesetup.OrderNotificationChannelCell;

import app.adapter.OrderNotificationAdapter;
import app.net.ApiRequests;
import app.net.ErrorHandler;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.order2.AfterOrderSettings;
import app.order2.ContactItem;
import app.util.StringUtils;

import org.json.JSONObject;

public class OrderNotificationsActivity extends BaseActivity {

    // VIEWS
    private RecyclerView recyclerView;
    
    // MEMBER CONSTANTS
    private OrderNotificationChannelCell.OrderNotificationChannelListener channelCellListener = new OrderNotificationChannelCell.OrderNotificationChannelListener() {
        
        @Override
        public void onChannelDelete(final ContactItem channel) {
            confirmDeleteChannel(channel);
        }
        
        @Override
        public void onChannelClick(final ContactItem channel) {
            // The editor opens at the tapped entry, located by its type and its index within that
            // type in the current snapshot.
            AddEditOrderNotificationChannel.ChannelInput channelInput = AddEditOrderNotificationChannel.ChannelInput.createAt(notificationChannels, channel.getType(), channel.getIndex());
            AddEditOrderNotificationChannel.start(OrderNotificationsActivity.this, channelInput);
        }
    };
    
    private AddOrderNotificationChannelCell.TypeClickListener addChannelListener = new AddOrderNotificationChannelCell.TypeClickListener() {
        @Override
        public void onTypeClick(final ContactItem.ContactType channelType) {
            // Starts the editor for a new entry of the chosen type. The new entry is shown through
            // the reload in onResume, not here.
            AddEditOrderNotificationChannel.ChannelInput channelInput = AddEditOrderNotificationChannel.ChannelInput.createNew(notificationChannels, channelType);
            AddEditOrderNotificationChannel.start(OrderNotificationsActivity.this, channelInput);
        }
    };

    // MEMBER VARIABLES
    private OrderNotificationAdapter adapter;
    /**
     * Replaced on each `loadChannels`. It stays null only when no snapshot has ever been built,
     * and in that case the screen closes.
     */
    private AfterOrderSettings notificationChannels;
    
    private void deleteChannel(ContactItem channel) {
        try {
            // The entry is removed from a fresh copy before the request is sent. The list is
            // reloaded only when the update succeeds.
            AfterOrderSettings updatedChannels = AfterOrderSettings.from(App.getInstance().account.getRestaurant());
            // Type and index together pick the entry, since several entries can share a type.
            updatedChannels.removeValue(channel.getType(), channel.getIndex());
            ApiRequests.editNotificationSettings(updatedChannels, new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> errorHandler) {
                    // Nothing is changed locally beforehand, so a failed request leaves the
                    // displayed list as it was.
                    loadChannels();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmDeleteChannel(final ContactItem channel) {
        try {
            // The entry's value appears below the question, separated by a blank line.
            String message = getLocalizedString(R.string.are_you_sure_you_want_to_delete_this_entry) + "\n\n" + channel.getValue();
            showAlert(getLocalizedString(R.string.delete_entry), message, getLocalizedString(R.string.button_cancel), null, getLocalizedString(R.string.button_ok), new BMDialog.PositiveListener() {
                @Override
                public void onPositiveClick() {
                    deleteChannel(channel);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume and after a successful delete. The two try blocks separate building
     * from showing. If building throws on a later call, the previous snapshot is kept and shown
     * again; only a snapshot that was never built closes the screen.
     */
    private void loadChannels() {
        try {
            notificationChannels = AfterOrderSettings.from(App.getInstance().account.getRestaurant());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            if (notificationChannels == null) {
                showToast(StringUtils.getStringResource(this, R.string.error_toast));
                finish();
                return;
            }
            // The adapter exists here because onCreate always runs before the first onResume.
            adapter.setChannels(this, notificationChannels);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_notifications);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        
        setActionBarTitle(getLocalizedString(R.string.order_notifications));

        // The adapter receives both listeners, so taps on cells route back into this activity.
        adapter = new OrderNotificationAdapter(this, channelCellListener, addChannelListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        loadChannels();
    }

}
