/*
 * Login screen: username/password sign-in, a language switch, and an entry into the get-started
 * flow. login sends the credentials. When the server answers with response code 8, the returned
 * code is exchanged through verifyCode for a username and token, which are fed back into login as
 * credentials. A successful login starts push-token registration, may show the advertisement
 * screen, and finishes this activity. Picking a different language stores it and recreates the
 * activity so the strings reload. The get-started screen is launched with request code 38, and a
 * matching result of 200 brings up a success dialog.
 */
package com.galtadex.owner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.push.TokenRegisterService;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.ChooseLanguageView;

import java.util.Locale;

import app.marketing.Credentials;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.KeyboardUtils;
import app.util.LanguageUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private BMDropDownPicker languagePicker;
    private ImageView logoImage;
    private BMEditText usernameField;
    private BMEditText passwordField;
    private BMButton loginButton;
    private TextView getStartedMessage;
    private BMButton getStartedButton;

    
    /**
     * Recreates only when the language is non-null and differs from the current one; picking the
     * same language changes nothing.
     */
    private ChooseLanguageView.LanguageSelectionListener languageSelectionListener =
        new ChooseLanguageView.LanguageSelectionListener() {
        @Override public void onLanguageSelected(String language) {
            if (language != null && !language.equals(LanguageUtils.getAppLanguage())) {
                LanguageUtils.setAppLanguage(language);
                recreate();
            }
        }
    };

    /**
     * Cancelling the language chooser does nothing.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialogInterface) {
        }
    };


    /**
     * The token from the response becomes the password for the second login. If either value is
     * missing or blank, nothing further happens and no message is shown here.
     */
    private void loginWithCode(String code) {
        ApiRequests.verifyCode(code, new ErrorHandler(this) {
            @Override protected void handleSuccess(
                JSONObject response, BmCall<ResponseHandler> call) {
                String username = JsonUtils.optStringOr(response, "UserName", null);
                String password = JsonUtils.optStringOr(response, "Token", null);

                if (username != null && username.trim().length() > 0 &&
                    password != null && password.trim().length() > 0) {
                    login(username, password);
                }
            }
        });
    }



    /**
     * onResponse sees every response before the base handler. Code 8 is diverted into the code
     * exchange; all other codes go to ErrorHandler's normal handling.
     */
    private void login(String username, String password) {
        ApiRequests.login(Credentials.create(username, password),
                                  new ErrorHandler(LoginActivity.this) {
            @Override public void onResponse(
                JSONObject response, int responseCode,
                String message, BmCall<ResponseHandler> call) {
                // Response code 8 carries a code that is exchanged for credentials
                if (responseCode == 8) {
                    // A missing code defaults to "", so the blank check stops the flow without any
                    // message.
                    String code = JsonUtils.optStringOr(response, "Code", "");

                    if (code != null && code.trim().length() > 0) {
                        loginWithCode(code);
                    }
                } else {
                    super.onResponse(response, responseCode, message, call);
                }
            }

            @Override protected void handleSuccess(
                JSONObject response, BmCall<ResponseHandler> call) {
                // Push registration starts before the optional advertisement, and the screen
                // finishes last.
                TokenRegisterService.start(LoginActivity.this);

                POSAdvertisementActivity.showIfNeeded(LoginActivity.this);

                finish();
            }
        });
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 38, which the get-started button uses, together with result code 200
        // shows the success dialog; any other result is ignored.
        if (requestCode == 38 && resultCode == 200) {

            showAlert(StringUtils.getStringResource(this, R.string.get_started_success_dialog_title),
               StringUtils.getStringResource(this, R.string.get_started_success_dialog_message),
               null, null, StringUtils.getStringResource(this, R.string.button_ok), null);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        languagePicker = (BMDropDownPicker) findViewById(R.id.languagePicker);
        logoImage = (ImageView) findViewById(R.id.logoIV);
        usernameField = (BMEditText) findViewById(R.id.usernameET);
        passwordField = (BMEditText) findViewById(R.id.passwordET);
        loginButton = (BMButton) findViewById(R.id.loginBTN);
        getStartedMessage = (TextView) findViewById(R.id.getStartedMessageTV);
        getStartedButton = (BMButton) findViewById(R.id.getStartedBTN);

        // Autofill is switched off for both credential fields.
        KeyboardUtils.setImportantForAutofill(usernameField, View.IMPORTANT_FOR_AUTOFILL_NO);
        KeyboardUtils.setImportantForAutofill(passwordField, View.IMPORTANT_FOR_AUTOFILL_NO);

        logoImage.setImageResource(R.drawable.bm_logo_after_rebranding);

        languagePicker.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                DialogUtils.showLanguageChooser(LoginActivity.this,
                                                    languageSelectionListener, cancelListener);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String username = usernameField.getText().toString();
                String password = passwordField.getText().toString();

                // Only emptiness is checked, with no trimming, so a password of spaces is still
                // sent.
                if (username.length() > 0 && password.length() > 0) {
                    login(username, password);
                } else showToast(StringUtils.getStringResource(LoginActivity.this,
                                                            R.string.please_enter_both_username_and_password_toast));
            }
        });

        Theme.applyRegularTypeface(getStartedMessage);
        getStartedMessage.setTextColor(Theme.getStrokeColor());

        getStartedButton.setBackgroundColor(Theme.getPrimaryColor());

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, GetStartedOptionsActivity.class), 38);
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();

        // Done on every start, after the views from onCreate exist.
        KeyboardUtils.hideKeyboardOnTouch(LoginActivity.this);

        try {
            // Uppercases with Locale.US so the label does not depend on the device locale, e.g.
            // "en" becomes "EN". It has its own try so a failure here still lets the focus step
            // run.
            languagePicker.setValue(LanguageUtils.getAppLanguage().toUpperCase(Locale.US));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If a username is already filled in, focus moves to the password; otherwise it goes
            // to the username. In both cases the cursor is placed at the end of the existing text.
            if (usernameField.getText().toString().trim().length() > 0) {
                passwordField.requestFocus();
                passwordField.setSelection(passwordField.getText().length());
            } else {
                usernameField.requestFocus();
                usernameField.setSelection(usernameField.getText().length());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
