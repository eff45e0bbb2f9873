/*
 * Collects an email address and asks the server to send the QR code to it. A fragment starts the
 * screen for a result. Both the keyboard's done action and the send button call validateAndSend,
 * which checks the trimmed address before sendQrCodeEmail calls the API. Only a successful
 * response sets RESULT_OK and closes the screen, so the calling fragment can tell a sent code from
 * a dismissed screen.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.style2.BaseFragment;
import app.style2.Theme;
import listener.EditorActionListener;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import org.json.JSONObject;

public class QRCodeSendActivity extends BaseActivity {
    private TextView headerText, messageText;
    private BMEditText emailField;
    private BMButton sendButton;

    /**
     * Starting through the fragment routes the result back to that fragment under requestCode; a
     * failed launch is only printed.
     */
    public static void start(BaseFragment fragment, int requestCode) {
        try {
            Intent intent = new Intent(fragment.getContext(), QRCodeSendActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendQrCodeEmail(String email) {
        ApiRequests.sendQrCode(email, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> call) {
                // This is the only place a result is set; other responses are left to ErrorHandler
                // and the screen stays open.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void validateAndSend() {
        try {
            // Trimming first means "   " is reported as empty, and leading or trailing spaces
            // never reach the format check or the request.
            String email = emailField.getText().toString().trim();
            if (email.length() == 0) {
                showAlert(StringUtils.getStringResource(this, R.string.online_order_button_send_please_enter_an_email_address), null);
            } else if (!StringUtils.isValidEmail(email)) {
                showAlert(StringUtils.getStringResource(this, R.string.invalid_email_message), null);
            } else {
                sendQrCodeEmail(email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_send);
        headerText = findViewById(R.id.headerTV);
        messageText = findViewById(R.id.emailMessageTV);
        emailField = findViewById(R.id.emailET);
        sendButton = findViewById(R.id.sendBTN);
        setActionBarTitle(getLocalizedString(R.string.get_qr_code));
        KeyboardUtils.setImportantForAutofill(emailField, 1);
        // Marks the field for autofill with the email-address hint so the system can offer stored
        // addresses.
        KeyboardUtils.setAutofillHints(emailField, "emailAddress");
        Theme.applyMediumTypeface(headerText);
        headerText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(messageText);
        messageText.setTextColor(Theme.getTaupeColor());
        emailField.setOnEditorActionListener(new EditorActionListener() {
            @Override
            protected void onActionDone() {
                // Pressing done on the keyboard runs the same checks as the send button.
                validateAndSend();
            }
        });
        sendButton.setBackgroundColor(Theme.getRedColor());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSend();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboardOnTouch(this);
    }
}
