/*
 * Manages the user's saved credit cards. It lists them from an adapter, opens the card editor for
 * an existing or a new card, deletes a card after confirmation, and shows an empty state with an
 * icon when there are no cards. refreshCards runs on every resume and after each delete, so
 * changes made in the editor show up on return without reading an activity result. Closing the
 * screen always reports RESULT_OK to the caller.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.UserCreditCardCell;

import java.util.Locale;

import app.adapter.UserCreditCardAdapter;
import app.style2.CreditCardRepository;
import app.util.CardUtils;
import app.util.StringUtils;

public class ManageCreditCardsActivity extends BaseActivity {

    private RecyclerView cardsList;
    private PermanentMessageView emptyMessageView;
    private BMButton addCardButton;

    private UserCreditCardAdapter cardsAdapter;

    /**
     * Both editor launches use request code 750. This class has no onActivityResult, so edits
     * become visible through the refresh in onResume.
     */
    private UserCreditCardCell.UserCreditCardListener cardListener =
        new UserCreditCardCell.UserCreditCardListener() {

            @Override public void onCardClicked(UserCreditCard card) {
                UserCreditCardActivity.start(
                    ManageCreditCardsActivity.this, card, 750);
            }

            @Override public void onDeleteClicked(UserCreditCard card) {
                confirmDeleteCard(card);
            }
        };

    /**
     * Deletes from the repository and then refreshes, which also switches to the empty state when
     * the last card goes.
     */
    private void deleteCard(UserCreditCard card) {
        try {
            CreditCardRepository.deleteCard(card);
            refreshCards();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null card is ignored. The prompt shows the masked card number below a blank line.
     */
    private void confirmDeleteCard(final UserCreditCard card) {
        if (card != null) {
            String msg = String.format(
                Locale.US,
                "%s\n\n%s",
                StringUtils.getStringResource(
                    this, R.string.delete_credit_card_dialog_message),
                CardUtils.maskCardNumber(
                    this, card.getNumber()));

            // No cancel listener is passed, so Cancel just closes the dialog.
            showAlert(StringUtils.getStringResource(this, R.string.delete_credit_card),
               msg,
               StringUtils.getStringResource(this, R.string.button_cancel),
               null,
               StringUtils.getStringResource(this, R.string.button_ok),
               new BMDialog.PositiveListener() {
                   @Override
                   public void onPositiveClick() {
                       deleteCard(card);
                   }
               });
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_credit_cards);

        cardsList = (RecyclerView) findViewById(R.id.recyclerView);
        emptyMessageView = (PermanentMessageView) findViewById(R.id.permanentMessageView);
        addCardButton = (BMButton) findViewById(R.id.addCreditCardBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_manage_credit_cards));

        cardsList.setLayoutManager(new LinearLayoutManager(this));

        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                UserCreditCardActivity.start(ManageCreditCardsActivity.this, 750);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        refreshCards();
    }


    /**
     * Every close reports RESULT_OK, whether or not any card changed.
     */
    @Override protected void close() {
        setResult(RESULT_OK);
        super.close();
    }

    /**
     * The first call creates and attaches the adapter; later calls refresh it. Visibility then
     * follows the adapter's item count: zero hides the list and shows the message with the
     * empty-card icon.
     */
    private void refreshCards() {
        if (cardsAdapter != null) {
            cardsAdapter.refresh();
        } else {
            cardsAdapter = new UserCreditCardAdapter(this, cardListener);
            cardsList.setAdapter(cardsAdapter);
        }

        if (cardsAdapter.getItemCount() > 0) {
            cardsList.setVisibility(View.VISIBLE);
            emptyMessageView.setVisibility(View.GONE);
        } else {
            cardsList.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setMessage(StringUtils.getStringResource(
                this, R.string.no_credit_cards_found), R.drawable.empty_credit_card_list);
        }
    }
}
