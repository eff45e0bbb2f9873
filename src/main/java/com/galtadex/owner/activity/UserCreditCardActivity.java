/*
 * Adds a new saved credit card or edits an existing one. The caller sends a card, or an empty one
 * when adding, together with an edit flag. onCreate keeps a second copy as a baseline, and the
 * form listener writes user edits into the working card. Saving validates the card, rejects
 * duplicates, stores it with CreditCardRepository and returns RESULT_OK. When adding, a card.io
 * camera scan can fill the number after a camera permission request (code 254) and a scan (code
 * 55). Leaving with changes that differ from the baseline asks before discarding them.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.CreditCardFormView;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import app.style2.CreditCardRepository;
import app.util.CardUtils;
import app.util.DialogUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;

import listener.EditorActionListener;

public class UserCreditCardActivity extends BaseActivity {

    private CreditCardFormView formView;

    private BMButton actionButton;

    /**
     * The working card that form edits are written into and that is saved.
     */
    private UserCreditCard card;

    /**
     * A snapshot taken in onCreate. sameAs against it decides whether there are unsaved changes.
     */
    private UserCreditCard originalCard;

    /**
     * True when the caller passed an existing card. The number is then shown masked and number
     * edits are ignored.
     */
    private boolean editMode;

    private BMButton scanButton;

    public static void start(BaseActivity activity, int requestCode) {
        start(activity, null, requestCode);
    }

    public static void start(BaseActivity activity, UserCreditCard card, int requestCode) {
        try {
            Intent i = new Intent(activity, UserCreditCardActivity.class);
            i.putExtra("IsEditMode", card != null);
            // With no card, an empty one from createEmpty is sent, so onCreate always finds a card
            // to fill.
            i.putExtra("UserCreditCard", card != null ? UserCreditCard.copy(card) : UserCreditCard.createEmpty());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(i, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void validateAndSave() {
        try {
            String validationMessage = card.validationMessage(this);
            if (validationMessage != null && validationMessage.trim().length() > 0) {
                showErrorDialog(validationMessage);
            } else if (CreditCardRepository.isDuplicate(card)) {
                showAlert(StringUtils.getStringResource(this, R.string.duplicate_entry), StringUtils.getStringResource(this, R.string.this_credit_card_already_exists), null, null, StringUtils.getStringResource(this, R.string.button_ok), null);
            } else {
                // An edit with no changes just closes. close then finds no difference from the
                // baseline and finishes without a prompt.
                if (editMode && card.sameAs(originalCard)) {
                    close();
                } else {
                    persistCard();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void persistCard() {
        try {
            // Any exception while saving is only logged, and the screen stays open.
            CreditCardRepository.saveCard(card);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCameraPermission() {
        // If the permission is already granted, the scan starts at once. Otherwise the request
        // goes out with code 254 and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(this, PermissionUtils.getCameraPermission()) == PackageManager.PERMISSION_GRANTED) {
            launchCardScanner();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{PermissionUtils.getCameraPermission()}, 254);
        }
    }

    private void launchCardScanner() {
        try {
            Intent scanIntent = new Intent(this, CardIOActivity.class);

            // The scanner asks only for the card number; expiry, CVV and postal code are neither
            // scanned nor required.
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

            startActivityForResult(scanIntent, 55);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
        }
    }

    @Override
    protected void close() {
        // Any difference from the baseline triggers the prompt. The result listener is empty, so
        // only the positive button finishes the screen.
        if (!card.sameAs(originalCard)) {
            DialogUtils.showUnsavedChangesDialog(this, new BMDialog.ResultListener() {
                @Override
                public void onResult(boolean yesPressed) {
                }
            }, new BMDialog.PositiveListener() {
                @Override
                public void onPositiveClick() {
                    UserCreditCardActivity.this.finish();
                }
            });
        } else {
            super.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                // A null scanned number clears the number field to "". The zip field is
                // overwritten only when the scan returns a non-empty postal code, but focus moves
                // to it in either case.
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                if (scanResult != null) {
                    formView.setCCNumber(scanResult.cardNumber == null ? "" : scanResult.cardNumber);
                    if (scanResult.postalCode != null && scanResult.postalCode.length() > 0) {
                        formView.setBillingZipcode(scanResult.postalCode);
                    }
                    formView.focusBillingZipcode();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit_card);
        scanButton = findViewById(R.id.scanBTN);
        formView = findViewById(R.id.creditCardFormView);
        actionButton = findViewById(R.id.actionBTN);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // card comes from the intent extras, and originalCard is made from it. If there are no
            // extras, both stay null.
            card = (UserCreditCard) extras.getSerializable("UserCreditCard");
            originalCard = UserCreditCard.copy(card);
            editMode = extras.getBoolean("IsEditMode", false);
        }

        // A missing card ends the screen with an error toast. The return keeps the setup below
        // from using a null card.
        if (card == null || originalCard == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }
        setActionBarTitle(editMode ? StringUtils.getStringResource(this, R.string.update_credit_card) : StringUtils.getStringResource(this, R.string.add_credit_card));

        scanButton.setSecondaryButtonMode();
        scanButton.setIconWithAutoTint(R.drawable.camera_icon_inside_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraPermission();
            }
        });

        // The scan button is shown only when adding a card and card.io reports that the device can
        // read cards with the camera.
        if (editMode == false && CardIOActivity.canReadCardWithCamera()) {
            scanButton.setVisibility(View.VISIBLE);
        } else {
            scanButton.setVisibility(View.GONE);
        }

        formView.setFormMode(editMode ? CreditCardFormView.FormMode.EDIT_CARD : CreditCardFormView.FormMode.ADD_CARD);
        formView.setCreditCardFormUpdateListener(new CreditCardFormView.CreditCardFormUpdateListener() {
            @Override
            public void onHolderChanged(String holder) {
                if (card != null) {
                    card.setHolder(holder);
                }
            }

            @Override
            public void onCCNumberChanged(String ccNumber) {
                // Number edits are ignored in edit mode, so the masked text shown there never
                // replaces the stored number.
                if (editMode == false && card != null) {
                    card.setNumber(ccNumber);
                }
            }

            // Expiry and CVV changes are not written to the card.
            @Override
            public void onExpiresChanged(String expires) {
            }

            @Override
            public void onCVVChanged(String cvv) {
            }

            @Override
            public void onBillingZipcodeChanged(String billingZipcode) {
                if (card != null) {
                    card.setBillingZipcode(billingZipcode);
                }
            }

            @Override
            public void onAddressNumberChanged(String addressNumber) {
                if (card != null) {
                    card.setAddressNumber(addressNumber);
                }
            }
        });
        // The keyboard done action and the action button both go through validateAndSave.
        formView.setOnKeyboardActionDoneListener(new EditorActionListener() {
            @Override
            protected void onActionDone() {
                validateAndSave();
            }
        });

        actionButton.setText(editMode ? StringUtils.getStringResource(this, R.string.update_credit_card) : StringUtils.getStringResource(this, R.string.add_credit_card));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSave();
            }
        });

        if (editMode) {
            // In edit mode the form shows a masked number built by CardUtils, followed by the
            // stored holder, zip and address number.
            formView.setCCNumber(CardUtils.maskCardNumber(this, card.getNumber()));
            formView.setHolder(card.getHolder());
            formView.setBillingZipcode(card.getBillingZipcode());
            formView.setAddressNumber(card.getAddressNumber());
            formView.focusCCNumber();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 254) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial and shows the explanation dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCardScanner();
            } else {
                DialogUtils.showPermissionDeniedDialog(this, StringUtils.getStringResource(this, R.string.camera_permission_header), StringUtils.getStringResource(this, R.string.camera_permission_message_for_card_scanner));
            }
        }
    }

}
