/*
 * Shows the user's saved credit cards in a vertical list and lets them open a card for editing or
 * go to the add-card screen. onCreate checks UserPermissions.canManageCreditCards first and
 * finishes at once when it is denied; otherwise it sets up the adapter and the add button.
 * onResume requests the card list each time the screen comes to the foreground, including after
 * returning from the edit or add screens. The success handler then fills the adapter and switches
 * between the list and an empty-state message.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.CreditCardCell;
import com.galtadex.owner.view.PermanentMessageView;

import app.adapter.CreditCardAdapter;
import app.marketing.BusinessEntityCreditCard;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.util.UserPermissions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditCardListActivity extends BaseActivity {
    private BMButton addButton;
    private RecyclerView recyclerView;
    private PermanentMessageView permanentMessageView;

    private CreditCardAdapter adapter;
    /**
     * A card tap opens the edit screen for that card; a null card is ignored.
     */
    private final CreditCardCell.CreditCardClickListener creditCardCellListener = new CreditCardCell.CreditCardClickListener() {
        @Override
        public void onCreditCardSelected(BusinessEntityCreditCard creditCard) {
            if(creditCard != null) {
                CreditCardEditActivity.start(CreditCardListActivity.this, creditCard);
            }
        }
    };

    /**
     * Success handler for the card-list request. Any exception thrown while parsing or displaying
     * is printed, and the screen keeps whatever it showed before.
     */
    private final ErrorHandler creditCardListCallback = new ErrorHandler(this){
        @Override
        protected void handleSuccess(final JSONObject jsonObject, BmCall<ResponseHandler> call) {
            try {
                // Extract credit cards from json.
                final JSONArray businessEntityCreditCardList = jsonObject.optJSONArray("BusinessEntityCreditCardList");
                final ArrayList<BusinessEntityCreditCard> creditCards = BusinessEntityCreditCard.listFromJson(businessEntityCreditCardList);

                // Display credit cards.
                adapter.setCards(creditCards);
                // Visibility is decided from the adapter's count after setCards. For example, zero
                // cards hides the list and shows the localized "no credit cards" message.
                if(adapter.getItemCount() > 0){
                    recyclerView.setVisibility(View.VISIBLE);
                    permanentMessageView.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    permanentMessageView.setVisibility(View.VISIBLE);
                    permanentMessageView.setMessage(CreditCardListActivity.this.getLocalizedString(R.string.no_credit_cards_found));
                }
            }
            catch (Exception ex){ ex.printStackTrace(); }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_list);

        recyclerView = findViewById(R.id.recyclerView);
        permanentMessageView = findViewById(R.id.permanentMessageView);
        addButton = findViewById(R.id.addBTN);

        setActionBarTitle(getLocalizedString(R.string.manage_your_credit_cards));

        // This check runs before the adapter exists. Calling finish() inside onCreate makes
        // Android skip onStart and onResume, so the list request never runs with a null adapter.
        if(!UserPermissions.canManageCreditCards()){
            showToast(getLocalizedString(R.string.you_are_not_allowed_to_modify_this));
            finish();
            return;
        }

        adapter = new CreditCardAdapter(this, creditCardCellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityClearTop(CreditCardAddActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after a card is added or edited
        // elsewhere.
        ApiRequests.getCreditCards(creditCardListCallback);
    }
}
