package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.GetStartedOptionRowView;

import app.style2.Theme;
import app.util.StringUtils;

/**
 * Offers two ways for a new restaurant to get started: signing up on the web page, or sending the
 * request form so that sales calls back.
 */
public class GetStartedOptionsActivity extends BaseActivity {

    private TextView headerMessage;

    private GetStartedOptionRowView signUpOnlineRow;

    private GetStartedOptionRowView contactMeRow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 38 is the form's request code. A sent request (200) is passed up and this screen closes.
        if (requestCode == 38 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_options);

        headerMessage = findViewById(R.id.headerMessageTV);

        signUpOnlineRow = findViewById(R.id.signUpOnlineRV);
        contactMeRow = findViewById(R.id.contactMeRV);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_get_started));

        Theme.applyRegularTypeface(headerMessage);
        headerMessage.setTextColor(Theme.getStrokeColor());
        headerMessage.setText(StringUtils.getStringResource(this, R.string.get_started_options_header));

        signUpOnlineRow.setLines(StringUtils.getStringResource(this, R.string.get_started_sign_up_online), StringUtils.getStringResource(this, R.string.get_started_sign_up_online_description));
        signUpOnlineRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityClearTop(GetStartedWebViewActivity.class);
            }
        });

        contactMeRow.setLines(StringUtils.getStringResource(this, R.string.get_started_contact_me), StringUtils.getStringResource(this, R.string.get_started_contact_me_description));
        contactMeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetStartedFormActivity.launchForResult(GetStartedOptionsActivity.this, 38);
            }
        });
    }

}
