/*
 * Lists the stored business accounts and lets the user switch into one or delete one. Switching
 * logs in with credentials built from the saved account, then starts push registration and
 * refreshes the list. Deleting removes the account from BusinessAccountDao. If the deleted account
 * was the one logged in, the app logs out, clears AppState and Analytics, then logs into the
 * last-logged-in account, or finishes with result 505 when none remain. The one adapter created in
 * onCreate is refreshed on resume and after each change.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.BusinessAccount;
import com.galtadex.owner.push.TokenRegisterService;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.businessaccount.BusinessAccountManageCell;

import java.util.List;
import java.util.Locale;

import app.adapter.BusinessAccountAdapter;
import app.marketing.Credentials;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.AppState;
import app.style2.BusinessAccountDao;
import app.style2.Theme;
import app.util.AddressFormatter;

import org.json.JSONObject;

import screens.Analytics;

public class ManageAccountsActivity extends BaseActivity {

    private RecyclerView accountsList;
    private TextView accessHeader;
    private BMButton getAccessButton;

    private BusinessAccountAdapter accountsAdapter;

    /**
     * Selecting the account already in use only shows a toast. Any exception, for example from a
     * null account, is printed.
     */
    private BusinessAccountManageCell.BusinessAccountActionListener accountListener =
        new BusinessAccountManageCell.BusinessAccountActionListener() {
        @Override
        public void onSelect(BusinessAccount account) {
            try {
                if (account.isCurrentlyLoggedIn()) {
                    showToast(getLocalizedString(R.string.you_are_already_logged_in_to_this_account));
                } else {
                    switchAccount(account);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDelete(BusinessAccount account) {
            confirmDeleteAccount(account);
        }
    };

    /**
     * Storage is updated first, then the list is refreshed. The logged-in check reads the
     * in-memory account object after its stored record is gone, and only that case triggers a
     * logout and re-login.
     */
    private void deleteAccount(BusinessAccount account) {
        try {
            BusinessAccountDao.deleteAccount(account);

            if (accountsAdapter != null)
                accountsAdapter.refresh();

            if (account.isCurrentlyLoggedIn()) {
                reloadAccounts();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and removes activities
     * above it, instead of stacking a second copy. The caller receives this screen's result under
     * its requestCode, including 505 when no accounts are left.
     */
    public static void start(BaseActivity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, ManageAccountsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The onResponse override only delegates, so response handling is unchanged. After success the
     * list is refreshed so it reflects the newly active account.
     */
    private void switchAccount(BusinessAccount account) {

        ApiRequests.login(Credentials.fromBusinessAccount(account),
                                  new ErrorHandler(ManageAccountsActivity.this) {
                                      @Override
                                      public void onResponse(
                                              JSONObject response, int responseCode,
                                              String message, BmCall<ResponseHandler> call) {
                                          super.onResponse(response, responseCode, message, call);
                                      }

                                      @Override
                                      protected void handleSuccess(
                                              JSONObject response, BmCall<ResponseHandler> call) {
                                          TokenRegisterService.start(ManageAccountsActivity.this);
                                          if (accountsAdapter != null)
                                              accountsAdapter.refresh();
                                      }
                                  });
    }

    private void reloadAccounts() {
        // Logout runs first; local state is cleared only in its success callback.
        ApiRequests.logout(new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                try {
                    //remove account information
                    AppState.clear();
                    Analytics.reset();

                    List<BusinessAccount> accounts = BusinessAccountDao.getAllAccounts();

                    if (accounts != null && accounts.size() > 0) {
                        // The fallback target is whatever the DAO reports as last logged in, read
                        // after the deletion.
                        switchAccount(BusinessAccountDao.getLastLoggedInAccount());
                    } else {
                        // No accounts left
                        setResult(505);
                        finish();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The message is the prompt, a blank line, the business name, then the formatted address on
     * its own line. The cancel listener does nothing, and only OK deletes.
     */
    private void confirmDeleteAccount(final BusinessAccount account) {
        try {
            showAlert(
                getLocalizedString(R.string.delete_account),
                String.format(Locale.US, "%s\n\n%s\n%s",
                              getLocalizedString(R.string.are_you_sure_you_want_to_delete_this_account),
                              account.getBusinessName(),
                              AddressFormatter.formatBusinessAddress(account)),
                getLocalizedString(R.string.button_cancel), new BMDialog.ResultListener() {
                    @Override
                    public void onResult(boolean ok) {
                    }
                }, getLocalizedString(R.string.button_ok),
                new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        deleteAccount(account);
                    }
                });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_accounts);

        accountsList = (RecyclerView) findViewById(R.id.recyclerView);
        accessHeader = (TextView) findViewById(R.id.getAccessHeaderTV);
        getAccessButton = (BMButton) findViewById(R.id.getAccessBTN);

        setActionBarTitle(getLocalizedString(R.string.manage_accounts));

        // Created once here and never replaced, so the later null checks guard only against use
        // before onCreate.
        accountsAdapter = new BusinessAccountAdapter(ManageAccountsActivity.this,
                accountListener);

        accountsList.setLayoutManager(new LinearLayoutManager(ManageAccountsActivity.this));
        accountsList.setAdapter(accountsAdapter);

        Theme.applyRegularTypeface(accessHeader);
        accessHeader.setTextColor(Theme.getStrokeColor());

        getAccessButton.setBackgroundColor(Theme.getPrimaryColor());

        getAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Get access" opens the get-started web screen with clear-top.
                startActivityClearTop(GetStartedWebViewActivity.class);
            }
        });
    }

    /**
     * Refreshes on every resume so accounts added on other screens appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (accountsAdapter != null)
            accountsAdapter.refresh();
    }
}
