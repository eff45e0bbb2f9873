/*
 * Lets the owner pick one of the saved cards for checkout, review it in a saved-card form and
 * continue to the confirmation screen after validation. The starting card comes from
 * loadSavedCard, which weighs the host activity's selection against the saved cards, and setCard
 * stores it and repaints the picker, form and Continue button. Choosing the empty picker entry
 * opens the card manager, and when it returns OK the current card is reloaded if it was deleted or
 * if its number, holder, address number or zip code changed. Edits in the form go straight into
 * the held `card`, which every listener ignores while it is null.
 */
package app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.CheckoutCreditCardActivity;
import com.galtadex.owner.activity.ConfirmCreditCardActivity;
import com.galtadex.owner.activity.ManageCreditCardsActivity;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;
import com.galtadex.owner.view.CreditCardFormView;

import app.adapter.CardPickerAdapter;
import listener.EditorActionListener;
import app.marketing.PaymentCard;
import app.style2.BaseFragment;
import app.style2.CreditCardRepository;
import app.util.CardUtils;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils;

public class SavedCreditCardFragment extends BaseFragment {
    private static final String TAG = SavedCreditCardFragment.class.getSimpleName();


    private BMDropDownPicker cardPicker;

    private CreditCardFormView cardFormView;

    private BMButton continueButton;


    /**
     * Card shown and edited; null when there are no saved cards, which hides the form and the
     * Continue button.
     */
    private PaymentCard card;


    /**
     * Used by both the Continue button and the keyboard Done action; a blank or whitespace-only
     * error string counts as valid.
     */
    private void onContinueClicked() {
        try {
            String validationErrors = card.getValidationErrors(getContext());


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
     * Chooses the starting card in three cases: no selection gives the first saved card, a
     * selection that exists among saved cards is kept, and any other selection also gives the
     * first saved card. With no saved cards at all the card becomes null.
     */
    private void loadSavedCard() {
        try {
            UserCreditCard activeSavedCard = CreditCardRepository.getFirstCard();

            if (activeSavedCard != null) {
                // The cast requires a CheckoutCreditCardActivity host; with another host it
                // throws, is printed, and the card is left as it was.
                CheckoutCreditCardActivity activity = (CheckoutCreditCardActivity) getBaseActivity();
                PaymentCard cardSelection = activity.getCardSelection();

                if (cardSelection.isEmpty()) {
                    setCard(PaymentCard.fromUserCreditCard(activeSavedCard));
                    return;
                }


                if (CreditCardRepository.existsCard(cardSelection)) {
                    setCard(PaymentCard.copyOf(cardSelection));
                    return;
                }

                setCard(PaymentCard.fromUserCreditCard(activeSavedCard));

            } else {
                setCard(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCard(PaymentCard card) {
        this.card = card;
        refreshForm();
    }


    /**
     * Shows the chooser only when the adapter has entries; with none, tapping the picker does
     * nothing.
     */
    private void showCardPicker() {
        try {
            CardPickerAdapter adapter = new CardPickerAdapter(getBaseActivity());

            if (adapter.getCount() > 0) {
                DialogUtils.showListDialog(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.choose_credit_card), adapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            UserCreditCard selected = (UserCreditCard) parent.getItemAtPosition(position);

                            // The empty entry opens the card manager instead of selecting a card;
                            // its result comes back with this request code in onActivityResult.
                            if (selected.isEmpty()) {
                                Intent intent = new Intent(getBaseActivity(), ManageCreditCardsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivityForResult(intent, 234);
                            } else {
                                setCard(PaymentCard.fromUserCreditCard(selected));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A card fills the form and shows Continue; a null card clears the picker text and hides both.
     */
    private void refreshForm() {
        try {
            if (card != null) {
                // The picker shows the masked number while the form below holds the full number.
                cardPicker.setValue(CardUtils.maskCardNumber(getContext(), this.card.getNumber()));

                cardFormView.setVisibility(View.VISIBLE);
                cardFormView.setCCNumber(this.card.getNumber());
                cardFormView.setExpires(this.card.getExpirationDate());
                cardFormView.setCVV(this.card.getCvv());
                cardFormView.setHolder(this.card.getHolder());
                cardFormView.setBillingZipcode(this.card.getBillingZipcode());
                cardFormView.setAddressNumber(this.card.getAddressNumber());

                continueButton.setVisibility(View.VISIBLE);
            } else {
                cardPicker.setValue("");
                cardFormView.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the card manager is handled; cancelling keeps the current card.
        if (requestCode == 234) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // With no card, or one that no longer exists in the repository, the starting
                    // card is chosen again as on first load.
                    if (card == null) {
                        loadSavedCard();
                        return;
                    }



                    if (!CreditCardRepository.existsCard(card)) {
                        loadSavedCard();
                        return;
                    }


                    // The saved copy is looked up by the card's saved id, so the comparison below
                    // is against the current stored data.
                    UserCreditCard savedCard = CreditCardRepository.getCardById(card.getSavedCardID());

                    // Only number, holder, address number and zip code are compared, so a change
                    // only in CVV or expiry keeps the current card and its unsaved edits.
                    if (!this.card.getNumber().equals(savedCard.getNumber())
                            || !this.card.getHolder().equals(savedCard.getHolder())
                            || !this.card.getAddressNumber().equals(savedCard.getAddressNumber())
                            || !this.card.getBillingZipcode().equals(savedCard.getBillingZipcode())) {
                        setCard(PaymentCard.fromUserCreditCard(savedCard));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_credit_card_saved, container, false);


        BMDropDownPickerWithHeader cardPickerWithHeader = (BMDropDownPickerWithHeader) v.findViewById(R.id.creditCardPickerWithHeader);
        cardPicker = cardPickerWithHeader.getDropDownPicker();
        cardFormView = (CreditCardFormView) v.findViewById(R.id.creditCardFormView);
        continueButton = (BMButton) v.findViewById(R.id.continueBTN);


        // presentation
        cardPickerWithHeader.setHeader(StringUtils.getStringResource(getContext(), R.string.saved_credit_card));
        cardPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardPicker();
            }
        });


        // Saved-card mode with the same six update callbacks as the new-card form, each writing
        // into `card` when it exists.
        cardFormView.setFormMode(CreditCardFormView.FormMode.SAVED_CARD);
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

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueClicked();
            }
        });

        KeyboardUtils.setTouchToHideKeyboard(getBaseActivity(), v, null);



        // Runs last because setCard repaints the picker, form and Continue button, which must
        // already be bound.
        loadSavedCard();

        return v;
    }

}
