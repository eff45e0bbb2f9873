/*
 * Shows a saved business card's label and expiry, lets the user switch automatic payment for it,
 * and deletes it after confirmation. The card arrives as a serializable extra. The screen closes
 * if the card is missing or the user may not modify cards. A toggle sends a charge-type change to
 * the backend, replaces the held card with the matching entry from the returned list, and redraws
 * the fields. A delete closes the screen once the backend succeeds.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.SwitchView;

import java.util.ArrayList;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.style2.Theme;

import org.json.JSONObject;

import app.marketing.BusinessEntityCreditCard;

import app.util.StringUtils;
import app.util.UserPermissions;

public class CreditCardEditActivity extends BaseActivity {
    private TextView descriptionTV;
    private TextView expirationTV;
    private SwitchView autoPaySwitch;
    private BMButton deleteButton;

    /**
     * Replaced after each successful toggle by the server's copy, so populateFields shows the
     * state the server returned.
     */
    private BusinessEntityCreditCard creditCard;

    /**
     * Deletion only happens through the dialog's OK button. Cancel does nothing.
     */
    private void confirmDelete() {
        String title = getLocalizedString(R.string.delete_credit_card);
        String message = getLocalizedString(R.string.delete_credit_card_dialog_message);
        String negativeBTN = StringUtils.getStringResource(this, R.string.button_cancel);
        String positiveBTN = StringUtils.getStringResource(this, R.string.button_ok);

        showAlert(title, message, negativeBTN, null, positiveBTN, new BMDialog.PositiveListener() {
            @Override
            public void onPositiveClick() {
                deleteCard();
            }
        });
    }

    /**
     * Uses the id of the card held when OK is pressed. The screen stays open if the request fails.
     */
    private void deleteCard() {
        ApiRequests.deleteCreditCard(
                creditCard.getBusinessEntityCreditCardID(),
                new ErrorHandler(this) {
                    @Override
                    protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> me) {
                        finish();
                    }
                }
        );
    }

    public static void start(BaseActivity baseActivity, BusinessEntityCreditCard creditCard) {
        try {
            Intent intent = new Intent(baseActivity, CreditCardEditActivity.class);
            intent.putExtra("CreditCardEditActivity_CreditCard", creditCard);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean sent depends on the card's current charge type ID: 1 sends false and 2 sends
     * true. Any other ID logs an error and sends no request.
     */
    private void toggleAutoPay() {
        boolean isDefaultCard = true;
        if (creditCard.getCreditCardChargeTypeID() == 1) {
            isDefaultCard = false;
        } else if (creditCard.getCreditCardChargeTypeID() != 2) {
            logMessage(getLocalizedString(R.string.error_toast));
            return;
        }

        ApiRequests.setCreditCardChargeType(
                creditCard.getBusinessEntityCreditCardID(),
                isDefaultCard,
                new ErrorHandler(this) {
                    @Override
                    protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> me) {
                        // The response carries the whole card list, and the card is looked up by
                        // its id within it.
                        ArrayList<BusinessEntityCreditCard> list = BusinessEntityCreditCard.listFromJson(json.optJSONArray("BusinessEntityCreditCardList"));
                        BusinessEntityCreditCard card = BusinessEntityCreditCard.findById(creditCard.getBusinessEntityCreditCardID(), list);
                        if (card != null) {
                            creditCard = card;
                            populateFields();
                        } else {
                            logMessage(getLocalizedString(R.string.error_toast));
                            finish();
                        }
                    }
                }
        );
    }

    private void populateFields() {
        try {
            descriptionTV.setText(creditCard.getDisplayLabel());
            expirationTV.setText(creditCard.getExpirationLabel());
            // The switch takes its state from the card's isDefault value. After a toggle, it is
            // updated only through this method, once a successful response has arrived.
            autoPaySwitch.setChecked(creditCard.isDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_edit);

        descriptionTV = (TextView) findViewById(R.id.ccDescTV);
        expirationTV = (TextView) findViewById(R.id.ccExpTV);
        autoPaySwitch = (SwitchView) findViewById(R.id.enableAutoPaySV);
        deleteButton = (BMButton) findViewById(R.id.deleteBTN);

        setActionBarTitle(getLocalizedString(R.string.your_credit_card));

        // A value of the wrong type under this key is caught here, which leaves creditCard null so
        // the check below closes the screen.
        try {
            creditCard = (BusinessEntityCreditCard) getIntent().getSerializableExtra("CreditCardEditActivity_CreditCard");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (creditCard == null) {
            logMessage(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        if (!UserPermissions.canModifyCreditCards()) {
            logDebug(getLocalizedString(R.string.you_are_not_allowed_to_modify_this));
            finish();
            return;
        }

        Theme.applyRegularTypeface(descriptionTV);
        descriptionTV.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(expirationTV);
        expirationTV.setTextColor(Theme.getTaupeColor());

        autoPaySwitch.setTitle(StringUtils.getStringResource(this, R.string.enable_automatic_payment));
        // Each click sends one request. The switch is redrawn only from the server's answer, not
        // from the click itself.
        autoPaySwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleAutoPay();
            }
        });

        // Styles the delete button with its negative appearance.
        deleteButton.setNegative();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });

        populateFields();
    }
}
