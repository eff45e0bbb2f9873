/*
 * Sends a chosen online order button template to an email address the user enters. start puts the
 * Template into the intent as an extra and opens this screen for a result. onCreate reads the
 * template back and closes at once with an error toast if it is missing. Both the keyboard done
 * action and the send button call submitEmail. submitEmail trims and checks the address, then
 * sendTemplate posts the template id and the email to the server. On success the screen sets
 * RESULT_OK and finishes, and the caller reacts to that in onActivityResult.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.OnlineOrderTemplatePreview;

import listener.EditorActionListener;
import app.marketing.Template;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import org.json.JSONObject;

/**
 * Online order template sending activity.
 */
public class OnlineOrderTemplateSendActivity extends BaseActivity {

    private TextView headerText;
    private OnlineOrderTemplatePreview templatePreview;
    private TextView emailMessageText;
    private BMEditText emailEdit;
    private BMButton sendButton;

    /**
     * Read from the intent extras in onCreate; once onCreate passes its null check, sendTemplate
     * relies on this being set.
     */
    private Template template;

    public static void start(BaseActivity activity, Template template, int requestCode) {
        try {
            Intent screen = new Intent(activity, OnlineOrderTemplateSendActivity.class);
            // The extra key must match the one read with getSerializable in onCreate.
            screen.putExtra("OnlineOrderTemplate", template);
            // With CLEAR_TOP and SINGLE_TOP, an instance of this activity already in the task is
            // brought forward with the activities above it cleared, instead of a new instance
            // being created.
            screen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(screen, requestCode);
        } catch (Exception ex) {
            // If starting fails, the exception is only printed and the caller never gets a result
            // for its request code.
            ex.printStackTrace();
        }
    }

    /**
     * called to send template.
     *
     * @param email recipient email.
     */
    private void sendTemplate(String email) {
        try {
            ApiRequests.sendButtonTemplate(
                    template.getId(),
                    email,
                    new ErrorHandler(OnlineOrderTemplateSendActivity.this) {
                        @Override
                        protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> call) {
                            // The result must be set before finish; the selection screen shows its
                            // email-sent alert only for RESULT_OK on code 142.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * called to check email address and submit to send template.
     */
    private void submitEmail() {
        try {
            // Surrounding spaces are trimmed first. Input of only spaces therefore counts as empty
            // and gets the enter-an-address alert, not the invalid-address one.
            final String email = emailEdit.getText().toString().trim();
            if (email.length() == 0) {
                showAlert(StringUtils.getStringResource(this, R.string.online_order_button_send_please_enter_an_email_address), null);
            } else if (!StringUtils.isValidEmail(email)) {
                // Non-empty text that fails StringUtils.isValidEmail stops here, so no request is
                // sent.
                showAlert(StringUtils.getStringResource(this, R.string.invalid_email_message), null);
            } else {
                sendTemplate(email);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order_template_send);

        // get views
        headerText = (TextView) findViewById(R.id.headerTV);
        templatePreview = (OnlineOrderTemplatePreview) findViewById(R.id.onlineOrderTemplatePreview);
        emailMessageText = (TextView) findViewById(R.id.emailMessageTV);
        emailEdit = (BMEditText) findViewById(R.id.emailET);
        sendButton = (BMButton) findViewById(R.id.sendBTN);

        // read extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            template = (Template) extras.getSerializable("OnlineOrderTemplate");
        }
        // template is still null when there are no extras or the extra is absent. The screen then
        // closes before any view is styled or wired, and the return keeps the rest of onCreate
        // from running.
        if (template == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        // header
        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_online_order_button));

        // auto-fill
        KeyboardUtils.setImportantForAutofill(emailEdit, View.IMPORTANT_FOR_AUTOFILL_YES);
        KeyboardUtils.setAutofillHints(emailEdit, View.AUTOFILL_HINT_EMAIL_ADDRESS);

        // theme
        Theme.applyMediumTypeface(headerText);
        headerText.setTextColor(Theme.getStrokeColor());
        // The preview shows only the single template passed in, not a list to choose from.
        templatePreview.setCurrentTemplate(template);
        Theme.applyRegularTypeface(emailMessageText);
        emailMessageText.setTextColor(Theme.getTaupeColor());

        // email edit
        emailEdit.setOnEditorActionListener(new EditorActionListener() {
            @Override
            protected void onActionDone() {
                // validate and send
                submitEmail();
            }
        });

        // send button
        sendButton.setBackgroundColor(Theme.getRedColor());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEmail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // hide keyboard
        KeyboardUtils.hideKeyboardOnTouch(this);
    }
}
