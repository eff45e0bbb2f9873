/*
 * Lists the user's payout bank accounts, after first checking that the user may modify them; users
 * who may not see a toast and the screen closes. Accounts are fetched again on every resume. The
 * shared accountsCallback fills the adapter and then shows either the list or an empty-state
 * message, depending on how many items the adapter holds.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BankAccountCell;
import com.galtadex.owner.view.PermanentMessageView;

import java.util.ArrayList;

import app.adapter.BankAccountAdapter;
import app.marketing.BankAccountSummary;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.util.UserPermissions;

import org.json.JSONObject;

public class BankAccountListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PermanentMessageView messageView;

    private BankAccountAdapter adapter;
    private final BankAccountCell.BankAccountClickListener accountCellListener = new BankAccountCell.BankAccountClickListener(){
        @Override
        public void onBankAccountSelected(BankAccountSummary summary){
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account_list);

        recyclerView = findViewById(R.id.recyclerView);
        messageView = findViewById(R.id.permanentMessageView);

        setActionBarTitle(getLocalizedString(R.string.your_payout_bank_accounts));

        // The permission check runs before the adapter is created, so a refused user never gets a
        // list.
        if(!UserPermissions.canModifyBankAccounts()){
            showToast(getLocalizedString(R.string.you_are_not_allowed_to_modify_this));
            finish();
            return;
        }

        adapter = new BankAccountAdapter(this, accountCellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Fetching on each resume, not only in onCreate, keeps the list current when the user
        // returns from another screen.
        ApiRequests.getBankAccounts(accountsCallback);
    }

    /**
     * One handler instance, created with the activity, serves every fetch. Each success replaces
     * the adapter's items with the accounts parsed from BankAccountList.
     */
    private final ErrorHandler accountsCallback = new ErrorHandler(BankAccountListActivity.this){
        @Override
        protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call){
            try {
                ArrayList<BankAccountSummary> accounts = BankAccountSummary.listFromJson(response.optJSONArray("BankAccountList"));
                adapter.setItems(accounts);

                // The adapter's count after setItems decides the view: any items show the list,
                // and zero shows only the no-accounts message.
                if(adapter.getItemCount() > 0){
                    recyclerView.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setMessage(getLocalizedString(R.string.no_bank_accounts_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
