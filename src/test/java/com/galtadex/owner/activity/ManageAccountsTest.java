/*
 * Saves two accounts, one by password and one by a link code, then removes both through the
 * accounts screen reached from the dashboard's account picker. Removing the account in use
 * switches to the other saved account. Removing the last one leaves no account and sends the app
 * back to the login screen.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.style2.BusinessAccountDao;

public class ManageAccountsTest extends AppTestBase {

    @Test
    public void theOwnerSwitchesBetweenSavedAccountsAndRemovesThem() throws Exception {
        startAndLogin().finish();
        backend.store.getJSONObject("LoginCodes").put("SAM1", "Sam Lee");
        // Opening the link signs the second account in while the first stays saved.
        DashboardActivity dashboard = putOffReminder(LoginTest.openApp(new Intent(Intent.ACTION_VIEW, Uri.parse("bmowner://autologin?secure=SAM1"))));
        assertEquals(2, BusinessAccountDao.getAllAccounts().size());

        // The header's account picker lists both accounts and "add account", which opens the accounts screen.
        click(dashboard.findViewById(R.id.businessAccountPicker));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listLV);
        // Two saved accounts plus the add-account entry, which is at position 2.
        assertEquals(3, choices.getAdapter().getCount());
        click(choices, 2);
        ManageAccountsActivity accounts = follow(dashboard, ManageAccountsActivity.class);
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        // The two accounts' row order is not fixed, so the current one is found by its shown
        // "currently logged in" label.
        int current = list.getChildAt(0).findViewById(R.id.currentlyLoggedInTV).isShown() ? 0 : 1;
        assertFalse(list.getChildAt(1 - current).findViewById(R.id.currentlyLoggedInTV).isShown());

        // Removing the account in use logs it out and switches to the other saved one.
        click(list.getChildAt(current).findViewById(R.id.deleteBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        waitUntil("the switch", () -> App.getInstance().account != null && "owner".equals(App.getInstance().account.getUser().getName()));
        assertEquals(1, BusinessAccountDao.getAllAccounts().size());
        // Both the saved accounts and the list's rows drop to one.
        assertEquals(1, list.getAdapter().getItemCount());

        // The owner's own account is now in use; removing it signs out to the login screen.
        waitUntil("the owner's account in use", () -> list.getChildAt(0).findViewById(R.id.currentlyLoggedInTV).isShown());
        click(list.getChildAt(0).findViewById(R.id.deleteBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        waitUntil("the accounts screen closed", accounts::isFinishing);
        // The finished accounts screen's result is passed back by hand; on it the dashboard opens
        // the login screen.
        shadowOf(dashboard).receiveResult(accounts.getIntent(), shadowOf(accounts).getResultCode(), null);
        follow(dashboard, LoginActivity.class);
        assertNull(App.getInstance().account);
        assertEquals(0, BusinessAccountDao.getAllAccounts().size());
    }
}
