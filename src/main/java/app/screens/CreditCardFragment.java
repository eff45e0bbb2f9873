/*
 * Collects a new payment card during checkout: the form is seeded from the host activity's current
 * card selection, each form edit is copied into the held PaymentCard, and Continue validates that
 * card before opening the confirmation screen. The form can also be filled from a camera card
 * scanner, which starts only once the camera permission is held, either at once or through the
 * permission callback. The `card` field is the shared state: the form listeners ignore edits while
 * it is null, and it is assigned only through setCard, which also repaints the form from it.
 */
package app.screens;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.CheckoutCreditCardActivity;
import com.galtadex.owner.activity.ConfirmCreditCardActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.CreditCardFormView;
import com.galtadex.owner.view.SwitchView;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Locale;

import listener.EditorActionListener;
import app.marketing.PaymentCard;
import app.style2.BaseFragment;
import app.style2.CreditCardRepository;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

public class CreditCardFragment extends BaseFragment {
    private static final String TAG = CreditCardFragment.class.getSimpleName();


    /**
     * Starts the camera scanner; shown only when the scanner reports the device can read cards.
     */
    private BMButton scanButton;
    private CreditCardFormView cardFormView;
    private SwitchView saveSwitch;
    private BMButton continueButton;

    /**
     * Card being edited; stays null until prefillCard succeeds, and while null the edit listeners
     * and the save switch do nothing.
     */
    private PaymentCard card;

    /**
     * Shared by the Continue button and the keyboard Done action, so both paths run the same
     * validation before confirmation.
     */
    private void onContinueClicked() {
        try {
            String validationErrors = card.getValidationErrors(getContext());

            // A blank or whitespace-only error string counts as valid, so only a message with
            // visible text blocks the confirmation screen.
            if (validationErrors != null && validationErrors.trim().length() > 0) {
                DialogUtils.showInvalidDataDialog(getBaseActivity(), validationErrors);
            } else {
                ConfirmCreditCardActivity.start(getBaseActivity(), card);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the starting card from the host activity's selection, in three cases: nothing selected
     * gives an empty form, a selection that already exists among saved cards also gives an empty
     * form, and any other selection is loaded through PaymentCard.copyOf.
     */
    private void prefillCard() {
        try {
            // Requires a CheckoutCreditCardActivity host; with any other host the cast throws, the
            // exception is printed and `card` stays null.
            CheckoutCreditCardActivity activity = (CheckoutCreditCardActivity) getBaseActivity();

            PaymentCard cardSelection = activity.getCardSelection();

            // new
            if (cardSelection.isEmpty()) {
                setCard(PaymentCard.createEmpty());
                return;
            }


            // card was from add new but exists in saved cards now
            if (CreditCardRepository.existsCard(cardSelection)) {
                setCard(PaymentCard.createEmpty());
                return;
            }


            // card was from saved card selection
            setCard(PaymentCard.copyOf(cardSelection));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storing the card and repainting must happen together, or the form would show values from the
     * previous card.
     */
    private void setCard(PaymentCard card) {
        this.card = card;
        fillForm();
    }

    private void checkCameraPermission() {
        // The same permission string is checked here and requested below, so a grant is recognised
        // on the next tap.
        int hasCameraPermission = ContextCompat.checkSelfPermission(getBaseActivity(), PermissionUtils.getCameraPermission());

        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            launchCardScanner();
        } else {
            // This request code must match the one tested in onRequestPermissionsResult, or a
            // grant would never start the scanner.
            requestPermissions(new String[] { PermissionUtils.getCameraPermission() }, 254);
        }
    }

    private void fillForm() {
        try {
            // A null card leaves the form and switch unchanged rather than blanking them.
            if (card == null) {
                return;
            }

            cardFormView.setCCNumber(this.card.getNumber());
            cardFormView.setExpires(this.card.getExpirationDate());
            cardFormView.setCVV(this.card.getCvv());
            cardFormView.setHolder(this.card.getHolder());
            cardFormView.setBillingZipcode(this.card.getBillingZipcode());
            cardFormView.setAddressNumber(this.card.getAddressNumber());

            // The switch mirrors the card's save flag so a refilled form shows the stored choice.
            saveSwitch.setChecked(this.card.getShouldSaveForFutureUse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchCardScanner() {
        try {
            Intent scanIntent = new Intent(this.getBaseActivity(), CardIOActivity.class);

            // The scanner is asked for the expiry date only; CVV and postal code are left for
            // manual entry.
            scanIntent.putExtra("io.card.payment.requireExpiry", true);
            scanIntent.putExtra("io.card.payment.requireCVV", false);
            scanIntent.putExtra("io.card.payment.requirePostalCode", false);

            // The result comes back to onActivityResult with this same request code.
            startActivityForResult(scanIntent, 55);
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure to start the scanner is reported to the user as a generic error toast.
            ToastUtils.showToast(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.error_toast));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests are ignored, and a missing or empty scan result leaves the
        // form untouched.
        if (requestCode == 55) {
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard card = (CreditCard) data.getParcelableExtra("io.card.payment.scanResult");

                if (card != null) {
                    // Scan results are written into the form fields; a missing card number clears
                    // the number field.
                    cardFormView.setCCNumber(card.cardNumber != null ? card.cardNumber : "");
                    // Expiry is built as a two-digit month followed by the last two digits of a
                    // four-digit year, e.g. month 3 becomes "03" followed by those two year
                    // digits.
                    cardFormView.setExpires(String.format(Locale.US, "%02d%s", card.expiryMonth, String.format(Locale.US, "%d", card.expiryYear).substring(2, 4)));

                    // CVV and postal code are written only when the scan returned text, so values
                    // already typed are not blanked.
                    if (card.cvv != null && card.cvv.length() > 0) {
                        cardFormView.setCVV(card.cvv);
                    }

                    if (card.postalCode != null && card.postalCode.length() > 0) {
                        cardFormView.setBillingZipcode(card.postalCode);
                    }

                    // Focus moves to CVV because the scanner was not asked to capture it.
                    cardFormView.focusCVV();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_credit_card_new, container, false);

        scanButton = (BMButton) v.findViewById(R.id.scanBTN);
        cardFormView = (CreditCardFormView) v.findViewById(R.id.creditCardFormView);
        saveSwitch = (SwitchView) v.findViewById(R.id.saveSwitchView);
        continueButton = (BMButton) v.findViewById(R.id.continueBTN);


        // presentation
        scanButton.setSecondaryButtonMode();
        // Tapping scan goes through the permission check first instead of starting the scanner
        // directly.
        scanButton.setIconWithAutoTint(R.drawable.camera_icon_inside_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission();
            }
        });
        scanButton.setVisibility(CardIOActivity.canReadCardWithCamera() ? View.VISIBLE : View.GONE);


        cardFormView.setFormMode(CreditCardFormView.FormMode.NEW_CARD);
        // Each form field change is copied into the matching PaymentCard setter, so `card` always
        // holds what is on screen once it exists.
        cardFormView.setCreditCardFormUpdateListener(new CreditCardFormView.CreditCardFormUpdateListener() {
            @Override
            public void onBillingZipcodeChanged(String value) {
                if (card != null) {
                    card.setBillingZipcode(value);
                }
            }

            @Override
            public void onCCNumberChanged(String value) {
                if (card != null) {
                    card.setNumber(value);
                }
            }

            @Override
            public void onHolderChanged(String value) {
                if (card != null) {
                    card.setHolder(value);
                }
            }

            @Override
            public void onCVVChanged(String value) {
                if (card != null) {
                    card.setCvv(value);
                }
            }

            @Override
            public void onExpiresChanged(String value) {
                if (card != null) {
                    card.setExpirationDate(value);
                }
            }

            @Override
            public void onAddressNumberChanged(String value) {
                if (card != null) {
                    card.setAddressNumber(value);
                }
            }
        });

        cardFormView.setOnKeyboardActionDoneListener(new EditorActionListener() {
            @Override
            protected void onActionDone() {
                onContinueClicked();
            }
        });

        saveSwitch.setTitle(StringUtils.getStringResource(getContext(), R.string.save_for_future_use));
        saveSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (card != null) {
                        // The switch is toggled by hand and the new state read back, so the card's
                        // save flag always equals what the switch shows.
                        saveSwitch.setChecked(!saveSwitch.isChecked());
                        card.setShouldSaveForFutureUse(saveSwitch.isChecked());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueClicked();
            }
        });

        KeyboardUtils.setTouchToHideKeyboard(getBaseActivity(), v, null);



        // Runs last because setCard repaints cardFormView and saveSwitch, which must already be
        // bound.
        prefillCard();

        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 254) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCardScanner();
            } else {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial and explains the camera is needed.
                DialogUtils.showPermissionDeniedDialog(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.camera_permission_header), StringUtils.getStringResource(getContext(), R.string.camera_permission_message_for_card_scanner));
            }
        }
    }
}
