/*
 * Sends an employee a login link by text message, email or both. start puts a copy of the employee
 * and a flag into an Intent, and onCreate reads them back and wires the two channel switches, the
 * two contact rows and the buttons; if no employee arrived, it shows an error toast and closes.
 * Tapping a contact row opens EditTextActivity with request code 772 or 773. onActivityResult
 * writes the returned text into the held employee and redraws the rows through
 * refreshContactValues. The send button validates the checked channels and calls sendLoginLink,
 * which finishes the screen once the request succeeds.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.EmployeeDetailRowView;
import com.galtadex.owner.view.InformativeMessageView;
import com.galtadex.owner.view.SwitchView;

import app.checkout.StoreUser;
import app.help.tour.EmployeeHelpTip;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.PhoneUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class SendLoginLinkActivity extends BaseActivity {

    private TextView employeeNameView;
    private TextView employeePermissionsView;
    private InformativeMessageView informativeMessageView;

    private SwitchView phoneSwitch;
    private EmployeeDetailRowView phoneRow;
    private SwitchView emailSwitch;
    private EmployeeDetailRowView emailRow;
    private BMButton sendLoginLinkButton;
    private BMButton noThanksButton;

    /**
     * Read from the "User" extra in onCreate. Phone and email edits from onActivityResult are
     * written into this object, and the send button reads them from here. Every listener
     * dereferences it, which relies on onCreate finishing before setup whenever it is null.
     */
    private StoreUser employee;
    /**
     * Read from the "IsAfterAddingNewEmployee" extra and defaults to false when that extra is
     * absent. When true, the "no thanks" button is shown and the help-tip dismissal runs after the
     * first layout.
     */
    private boolean isAfterAddingNewEmployee;


    /**
     * Keeps the email switch and the email row in step, and uses GONE so a hidden row takes no
     * space. It is called from the switch click with the negated checked state, and from onCreate
     * with whether the stored email is usable.
     */
    private void setEmailEnabled(boolean enabled) {
        try {

            emailSwitch.setChecked(enabled);
            emailRow.setVisibility(enabled ? View.VISIBLE : View.GONE);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Same pairing as setEmailEnabled, for the text-message switch and the phone row.
     */
    private void setPhoneEnabled(boolean enabled) {
        try {
            phoneSwitch.setChecked(enabled);
            phoneRow.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * The employee passes through StoreUser.copyOf before being stored as the "User" extra, and
     * onCreate reads it back with getSerializable under the same key, so both key strings must
     * stay matched. With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the
     * activities above it cleared instead of a second instance being stacked.
     */
    public static void start(BaseActivity activity, StoreUser employee, boolean isAfterAddingNewEmployee) {
        try {

            Intent intent = new Intent(activity, SendLoginLinkActivity.class);
            intent.putExtra("User", StoreUser.copyOf(employee));
            intent.putExtra("IsAfterAddingNewEmployee", isAfterAddingNewEmployee);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * An unchecked channel arrives here as an empty string. Only the success path is overridden,
     * and it closes the screen; any other outcome is left to ErrorHandler, and the screen stays
     * open.
     */
    private void sendLoginLink(long employeeId, String phoneNumber, String email) {

        ApiRequests.sendLoginData(employeeId, phoneNumber, email, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> request) {
                SendLoginLinkActivity.this.finish();
            }
        });

    }

    /**
     * A value counts as usable only when it is non-null, non-blank after trim and accepted by its
     * validator. Usable phone numbers are shown formatted; anything else is replaced by
     * placeholder text. For example, an email of "  " fails the trim check, so the email
     * placeholder appears. Exceptions are printed and swallowed, so a failure leaves the rows as
     * they were.
     */
    private void refreshContactValues() {

        try {

            if (employee.getPhoneNumber() != null && employee.getPhoneNumber().trim().length() > 0 && PhoneUtils.isValidPhoneNumber(employee.getPhoneNumber())) {
                phoneRow.setValueNormal(PhoneUtils.formatPhoneNumber(employee.getPhoneNumber()));
            } else {
                phoneRow.setValuePlaceholder(StringUtils.getStringResource(this, R.string.employee_phone_number_placeholder));
            }

            if (employee.getEmail() != null && employee.getEmail().trim().length() > 0 && StringUtils.isValidEmail(employee.getEmail())) {
                emailRow.setValueNormal(employee.getEmail());
            } else {
                emailRow.setValuePlaceholder(StringUtils.getStringResource(this, R.string.employee_email_placeholder));
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Codes 772 and 773 are the request codes the phone and email rows pass to
     * EditTextActivity.start, and both read the edited text from the "OutText" extra. A result
     * that is not RESULT_OK, or that has a null Intent, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 772) {

            if (resultCode == RESULT_OK && data != null) {
                String enteredPhoneNumber = data.getStringExtra("OutText");
                StoreUser emp = employee;
                if (emp != null) {
                    // Spaces are removed before storing, because the editor was seeded with
                    // grouped digits and the stored number is later validated and sent unchanged.
                    emp.setPhoneNumber(PhoneUtils.removeSpaces(enteredPhoneNumber));
                    refreshContactValues();
                }

            }

        } else if (requestCode == 773) {

            if (resultCode == RESULT_OK && data != null) {

                String enteredEmail = data.getStringExtra("OutText");
                StoreUser emp = employee;
                if (emp != null) {
                    // The email is stored without validation. refreshContactValues shows a
                    // placeholder if it is unusable, and the send button rejects it while its
                    // switch is on.
                    emp.setEmail(enteredEmail);
                    refreshContactValues();
                }

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_login_link);

        employeeNameView = (TextView) this.findViewById(R.id.employeeNameTV);
        employeePermissionsView = (TextView) this.findViewById(R.id.employeePermissionsTV);
        informativeMessageView = (InformativeMessageView) this.findViewById(R.id.informativeMessageView);
        phoneSwitch = (SwitchView) this.findViewById(R.id.phoneNumberSwitch);
        phoneRow = (EmployeeDetailRowView) this.findViewById(R.id.phoneNumberRV);
        emailSwitch = (SwitchView) this.findViewById(R.id.emailSwitch);
        emailRow = (EmployeeDetailRowView) this.findViewById(R.id.emailRV);
        sendLoginLinkButton = (BMButton) this.findViewById(R.id.sendLoginLinkBTN);
        noThanksButton = (BMButton) this.findViewById(R.id.noThanksBTN);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            employee = (StoreUser) extras.getSerializable("User");
            isAfterAddingNewEmployee = extras.getBoolean("IsAfterAddingNewEmployee", false);
        }

        // Missing extras or a missing "User" value leave employee null. The screen then shows an
        // error toast and finishes, and the return skips all the setup below, which would
        // otherwise dereference null.
        if (employee == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.send_login_link));

        Theme.applyMediumTypeface(employeeNameView);
        employeeNameView.setTextColor(Theme.getStrokeColor());
        employeeNameView.setText(employee.getName());

        employeePermissionsView.setText(employee.getPermissionSummary(this));

        informativeMessageView.setMessage(StringUtils.getStringResource(this, R.string.send_login_link_informative_message));

        phoneSwitch.setTitle(StringUtils.getStringResource(this, R.string.send_text_switch));

        // Each click negates the current checked state through setPhoneEnabled, so the phone row's
        // visibility follows the switch.
        phoneSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    setPhoneEnabled(!phoneSwitch.isChecked());

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });


        // The text channel starts on only when the stored number passes the same three checks that
        // refreshContactValues uses. For example, a null number starts it off and hides the phone
        // row.
        setPhoneEnabled((employee.getPhoneNumber() != null && employee.getPhoneNumber().trim().length() > 0 && PhoneUtils.isValidPhoneNumber(employee.getPhoneNumber())));

        emailSwitch.setTitle(StringUtils.getStringResource(this, R.string.send_email_switch));
        emailSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    setEmailEnabled(!emailSwitch.isChecked());

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });

        // The email channel starts on only for a non-null, non-blank, valid email; otherwise the
        // switch is off and the row is hidden.
        setEmailEnabled((employee.getEmail() != null && employee.getEmail().trim().length() > 0 && StringUtils.isValidEmail(employee.getEmail())));

        phoneRow.setHeader(StringUtils.getStringResource(this, R.string.employee_phone_number));
        phoneRow.setHeaderVisible(false);

        // Opens the phone editor prefilled with the stored number in grouped form; the result
        // comes back to onActivityResult under 772.
        phoneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    EditTextActivity.EditTextConfig config = new EditTextActivity.EditTextConfig(
                            StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.employee_phone_number),
                            EditTextActivity.EditTextMode.PHONE_NUMBER,
                            PhoneUtils.groupDigits(employee.getPhoneNumber()));

                    EditTextActivity.start(SendLoginLinkActivity.this, config, 772);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }
        });

        emailRow.setHeader(StringUtils.getStringResource(this, R.string.employee_email));
        emailRow.setHeaderVisible(false);

        // Opens the email editor prefilled with the raw stored email; the result comes back under
        // 773.
        emailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    EditTextActivity.EditTextConfig config = new EditTextActivity.EditTextConfig(
                            StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.employee_email),
                            EditTextActivity.EditTextMode.EMAIL,
                            employee.getEmail());

                    EditTextActivity.start(SendLoginLinkActivity.this, config, 773);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }
        });

        // Checks run in a fixed order. A checked phone channel with an unusable number is reported
        // first, then a checked email channel with an unusable email, then having neither channel
        // checked; only when all pass is the request sent. Example: phone checked with "abc" and
        // email unchecked shows the empty-phone alert, while both unchecked shows the no-channel
        // alert.
        sendLoginLinkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    long employeeId = employee.getId();
                    // An unchecked channel becomes "" whatever the employee holds, so the request
                    // carries nothing for it.
                    String phoneNumber = phoneSwitch.isChecked() ? employee.getPhoneNumber() : "";
                    String email = emailSwitch.isChecked() ? employee.getEmail() : "";

                    boolean plausiblePhoneNumber = phoneNumber != null && phoneNumber.trim().length() > 0 && PhoneUtils.isValidPhoneNumber(phoneNumber);
                    boolean plausibleEmail = email != null && email.trim().length() > 0 && StringUtils.isValidEmail(email);

                    if (phoneSwitch.isChecked() && !plausiblePhoneNumber) {
                        showAlert(StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.send_login_link), StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.send_login_link_empty_phone_number_message), null, null, StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.button_ok), null);
                    } else if (emailSwitch.isChecked() && !plausibleEmail) {
                        showAlert(StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.send_login_link), StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.send_login_link_empty_email_message), null, null, StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.button_ok), null);
                    } else if (!phoneSwitch.isChecked() && !emailSwitch.isChecked()) {
                        showAlert(StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.send_login_link), StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.send_login_link_no_channel_message), null, null, StringUtils.getStringResource(SendLoginLinkActivity.this, R.string.button_ok), null);
                    } else {
                        sendLoginLink(employeeId, phoneNumber, email);
                    }


                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });

        // The "no thanks" button appears only in the after-adding flow, styled as a secondary
        // button, and closes the screen without sending anything.
        if (isAfterAddingNewEmployee) {
            noThanksButton.setVisibility(View.VISIBLE);
            noThanksButton.setSecondaryButtonMode();
            noThanksButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            noThanksButton.setVisibility(View.GONE);
        }

        // Runs after the switches have set the row visibility, so a hidden row still holds current
        // text when it is shown later.
        refreshContactValues();


        try {
            // Show the employee help tip once, after the first layout pass
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // The listener removes itself on its first callback, so its body runs once
                        // per onCreate even though global layout events keep firing.
                        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        {
                            // helpPresenter may be null. The tip is shown only after adding a new
                            // employee.
                            if (helpPresenter != null && isAfterAddingNewEmployee) {
                                helpPresenter.dismissHelpOfClass(EmployeeHelpTip.class);
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }


    }

}
