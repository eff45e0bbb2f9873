/*
 * Shows the notification settings screen, and what it shows depends on the platform version. On
 * API 26 (Build.VERSION_CODES.O) and later it shows a message and a button that opens the channel
 * settings through NotificationHelper, and hides the in-app preferences section. On earlier
 * versions the button opens the app settings, and the section with the sound and vibrate switches
 * stays visible. Each switch takes its starting state from NotificationPreferences. When clicked,
 * it inverts the stored value, saves it and then sets the switch to match. All setup happens once
 * in onCreate.
 */
package com.galtadex.owner.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.SwitchView;
import com.galtadex.owner.view.row.HeaderRowCell;

import app.notification.NotificationHelper;
import app.notification.NotificationPreferences;
import app.style2.Theme;
import app.util.StringUtils;

public class NotificationSettingsActivity extends BaseActivity {

    /**
     * View references are assigned in onCreate from the inflated layout and are used only there
     * and in the click listeners created there.
     */
    private TextView messageText;
    private BMButton actionButton;
    private LinearLayout preferencesLayout;
    private HeaderRowCell headerRow;
    private SwitchView soundSwitch;
    private SwitchView vibrateSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        // get views
        messageText = (TextView) findViewById(R.id.messageTV);
        actionButton = (BMButton) findViewById(R.id.actionBTN);
        preferencesLayout = (LinearLayout) findViewById(R.id.notificationPreferencesLayout);
        headerRow = (HeaderRowCell) findViewById(R.id.notificationPreferencesHeader);
        soundSwitch = (SwitchView) findViewById(R.id.soundSwitchView);
        vibrateSwitch = (SwitchView) findViewById(R.id.vibrateSwitchView);

        // header
        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_notification_settings));

        // theme
        Theme.applyRegularTypeface(messageText);
        messageText.setTextColor(Theme.getStrokeColor());

        // version specific properties
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            messageText.setText(StringUtils.getStringResource(this, R.string.notification_settings_message_api_26));
            actionButton.setText(StringUtils.getStringResource(this, R.string.manage_notifications));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationHelper.openChannelSettings(NotificationSettingsActivity.this);
                }
            });
            // Only the container is hidden; the header and both switches below are still titled
            // and wired on every version.
            preferencesLayout.setVisibility(View.GONE);
        } else {
            messageText.setText(StringUtils.getStringResource(this, R.string.notification_settings_message_before_api_26));
            actionButton.setText(StringUtils.getStringResource(this, R.string.open_app_info));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationHelper.openAppSettings(NotificationSettingsActivity.this);
                }
            });
            preferencesLayout.setVisibility(View.VISIBLE);
        }

        // header row
        headerRow.setHeaderRow(new TitleRow(StringUtils.getStringResource(this, R.string.notification_preferences_header)));

        // sound switch
        soundSwitch.setTitle(StringUtils.getStringResource(this, R.string.switch_enable_sound));
        // The switch starts from the stored preference, so it shows the saved value each time the
        // screen is created.
        soundSwitch.setChecked(NotificationPreferences.isSoundEnabled());
        soundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle
                boolean soundEnabled = !NotificationPreferences.isSoundEnabled();
                NotificationPreferences.setSoundEnabled(soundEnabled);

                // set switch
                soundSwitch.setChecked(soundEnabled);
            }
        });

        // vibrate switch
        vibrateSwitch.setTitle(StringUtils.getStringResource(this, R.string.switch_enable_vibrations));
        vibrateSwitch.setChecked(NotificationPreferences.isVibrateEnabled());
        vibrateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle
                boolean vibrateEnabled = !NotificationPreferences.isVibrateEnabled();
                NotificationPreferences.setVibrateEnabled(vibrateEnabled);

                // set switch
                vibrateSwitch.setChecked(vibrateEnabled);
            }
        });
    }
}
