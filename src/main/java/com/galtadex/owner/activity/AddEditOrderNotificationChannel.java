/*
 * Adds or replaces one order-notification contact (a phone number, an email or a cloud print
 * email) inside an AfterOrderSettings object, then saves the whole settings object to the server.
 * The caller builds a ChannelInput holding the settings, the contact type and either an index to
 * edit or no index for a new entry, and passes it through start. onCreate rejects a missing input
 * or missing settings, sets the title and the input behaviour for the type, and prefills the field
 * when editing. saveChannel validates and normalises the text and writes it into the settings at
 * the right position. saveSettings then sends the settings and closes the screen on success.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import java.io.Serializable;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order2.AfterOrderSettings;
import app.order2.ContactItem;
import app.util.PhoneUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import app.text.PhoneFormatWatcher;

public class AddEditOrderNotificationChannel extends BaseActivity
{
    private BMEditText inputField;
    private BMButton saveButton;
    private ChannelInput channelInput;

    /**
     * Opened without a result code. The ChannelInput decides between add mode and edit mode.
     */
    public static void start(BaseActivity activity, ChannelInput input)
    {
        try
        {
            Intent intent = new Intent(activity, AddEditOrderNotificationChannel.class);
            intent.putExtra("AddEditOrderNotificationChannel_Input", input);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void saveChannel()
    {
        try
        {
            // Checks run on the trimmed text as typed, so phone validation sees the formatted form
            // before its spaces are removed.
            String contactInfo = inputField.getText().toString().trim();

            if (channelInput.type == ContactItem.ContactType.PHONE_NUMBER && !PhoneUtils.isValidFormattedPhoneNumber(contactInfo))
            {
                showAlert(StringUtils.getStringResource(this, R.string.invalid_phone_number_message), null);
                return;
            }

            if ((channelInput.type == ContactItem.ContactType.EMAIL || channelInput.type == ContactItem.ContactType.CLOUD_PRINT_EMAIL)
                    && !StringUtils.isValidEmail(contactInfo))
            {
                showAlert(StringUtils.getStringResource(this, R.string.invalid_email_message), null);
                return;
            }

            // Only phone numbers are stored without spaces; emails are stored as entered, after
            // trimming.
            if (channelInput.type == ContactItem.ContactType.PHONE_NUMBER)
            {
                contactInfo = PhoneUtils.removeSpaces(contactInfo);
            }

            // The settings are changed in memory before the request is sent. If the request fails,
            // channelInput already holds the new value.
            if (channelInput.hasIndex())
            {
                channelInput.orderNotificationSettings.setAt(channelInput.type, contactInfo, channelInput.index);
            }
            else
            {
                channelInput.orderNotificationSettings.appendValue(channelInput.type, contactInfo);
                // Later taps replace the appended (last) entry instead of adding another.
                int last = 0;
                // Finds the appended entry by probing getAt from index 1 upward until it returns
                // null. With entries at 0, 1 and 2, the probes of 1 and 2 succeed, 3 returns null,
                // and last ends at 2. Setting index makes hasIndex true, so a second save after a
                // failed request goes through setAt.
                while (channelInput.orderNotificationSettings.getAt(channelInput.type, last + 1) != null)
                {
                    last++;
                }
                channelInput.index = last;
            }

            saveSettings();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the whole settings object rather than just the changed contact, and finishes only on
     * success.
     */
    private void saveSettings()
    {
        try
        {
            ApiRequests.editNotificationSettings(channelInput.orderNotificationSettings, new ErrorHandler(this){
                @Override
                protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> serverCall)
                {
                    AddEditOrderNotificationChannel.this.finish();
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_edit_order_notification_channel);

        inputField = (BMEditText) findViewById(R.id.editText);
        saveButton = (BMButton) findViewById(R.id.saveBTN);

        // A failed read or cast leaves channelInput null. The next check then shows an error toast
        // and finishes the screen.
        try
        {
            channelInput = (ChannelInput) getIntent().getSerializableExtra("AddEditOrderNotificationChannel_Input");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if (channelInput == null || channelInput.orderNotificationSettings == null)
        {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        String title = "";
        // Any type other than these three keeps an empty title, and the else branch below then
        // closes the screen.
        switch (channelInput.type)
        {
            case PHONE_NUMBER:
                title = getLocalizedString(R.string.phone_number);
            break;
            case EMAIL:
                title = getLocalizedString(R.string.email);
            break;
            case CLOUD_PRINT_EMAIL:
                title = getLocalizedString(R.string.cloud_print_email);
            break;
        }
        setActionBarTitle(title);

        if (channelInput.type == ContactItem.ContactType.PHONE_NUMBER)
        {
            // Phone mode uses the phone keypad and allows at most 12 characters, counting any
            // spaces the formatting watcher adds. When editing, the stored number, which was saved
            // without spaces, is regrouped for display.
            inputField.setRawInputType(InputType.TYPE_CLASS_PHONE);
            inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            inputField.addTextChangedListener(new PhoneFormatWatcher(inputField));
            if (channelInput.hasIndex())
            {
                String phoneNumber = channelInput.orderNotificationSettings.getAt(channelInput.type, channelInput.index);
                if (phoneNumber != null)
                {
                    inputField.setText(PhoneUtils.groupDigits(phoneNumber));
                }
            }
        }
        else if (channelInput.type == ContactItem.ContactType.EMAIL || channelInput.type == ContactItem.ContactType.CLOUD_PRINT_EMAIL)
        {
            // Both email types share one input setup and are prefilled exactly as stored.
            inputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            if (channelInput.hasIndex())
            {
                String email = channelInput.orderNotificationSettings.getAt(channelInput.type, channelInput.index);
                if (email != null)
                {
                    inputField.setText(email);
                }
            }
        }
        else
        {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }
        // Focus goes to the field with the cursor after any prefilled text; failures are only
        // printed.
        try
        {
            inputField.requestFocus();
            inputField.setSelection(inputField.length());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The save listener is attached last, after every early return, so it is wired only when
        // the input passed the checks.
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveChannel();
            }
        });
    }

    /**
     * Serializable so that it can travel as an intent extra. An index of -1 marks a new entry; any
     * non-negative value is the position of the contact to replace within its type.
     */
    public static class ChannelInput implements Serializable
    {
        private AfterOrderSettings orderNotificationSettings;
        private ContactItem.ContactType type;
        private int index;

        private ChannelInput(AfterOrderSettings orderNotificationSettings, ContactItem.ContactType type, int index)
        {
            this.orderNotificationSettings = orderNotificationSettings;
            this.type = type;
            this.index = index;
        }

        public static ChannelInput createNew(AfterOrderSettings orderNotificationSettings, ContactItem.ContactType type)
        {
            return new ChannelInput(orderNotificationSettings, type, -1);
        }

        public static ChannelInput createAt(AfterOrderSettings orderNotificationSettings, ContactItem.ContactType type, int index)
        {
            return new ChannelInput(orderNotificationSettings, type, index);
        }

        /**
         * createNew stores -1, so this is false for a new entry. createAt with index 0 or above
         * makes it true, as does saveChannel once it has appended an entry.
         */
        public boolean hasIndex()
        {
            return this.index >= 0;
        }
    }
}
