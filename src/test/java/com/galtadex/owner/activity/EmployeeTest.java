/*
 * Opens employee management from the dashboard and covers adding an employee (first refused
 * without a name), sending the login link, editing with an unsaved-changes prompt, and deleting.
 * Results are checked in the backend's "Employees" and "Outbox" data and in the list, which is
 * refreshed by hand after each change.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.galtadex.owner.R;
import com.galtadex.owner.view.EmployeeCell;

import org.junit.Test;

import app.style.DashboardEntry;

public class EmployeeTest extends OwnerToolsTestBase {

    /** The list cell showing the name. */
    static View cell(ViewGroup list, String name) {
        // Only EmployeeCell rows count, and the text must start with the name and " |". So "Sam
        // Lee" does not match "Sam Lee-Chan |". If nothing matches, the error message includes the
        // whole list text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof EmployeeCell && texts(child).startsWith(name + " |")) {
                return child;
            }
        }
        throw new AssertionError("no cell " + name + " in " + texts(list));
    }

    @Test
    public void addEditDeleteAndSendLoginLink() {
        HomeDrawerBaseActivity home = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.EMPLOYEE_MANAGEMENT);
        ViewGroup list = home.findViewById(R.id.recyclerView);
        waitUntil("the employees", () -> texts(list).contains("Sam Lee"));

        // Add: a nameless employee is refused, then name, email and a permission go in.
        click(home.findViewById(R.id.addEmployeeBTN));
        EmployeeActivity add = follow(home, EmployeeActivity.class);
        click(add.findViewById(R.id.actionBTN));
        assertTrue(dialog(add, true).contains("Name must not be empty."));
        click(add.findViewById(R.id.nameRV));
        editText(add, "Kim Park");
        click(add.findViewById(R.id.emailRV));
        editText(add, "kim@example.com");
        // Turns on one permission, which the new employee's cell later shows as "Edit menu items".
        click(add.findViewById(R.id.editItemsPSV));
        click(add.findViewById(R.id.actionBTN));
        // Saving a new employee goes straight on to the login-link screen.
        SendLoginLinkActivity send = follow(add, SendLoginLinkActivity.class);
        assertTrue(stored("Employees").contains("\"UserName\":\"Kim Park\""));
        assertTrue(texts(send.getWindow().getDecorView()).contains("Kim Park"));

        // The login link goes to the email.
        click(send.findViewById(R.id.sendLoginLinkBTN));
        // The link is counted as sent when the email shows up in the backend's outbox and the
        // screen finishes.
        waitUntil("the link sent", () -> stored("Outbox").contains("kim@example.com") && send.isFinishing());
        // The list does not reload by itself, so it is refreshed before the check.
        home.onRefreshAction();
        waitUntil("both listed", () -> texts(list).contains("Kim Park") && texts(list).contains("Sam Lee"));
        assertTrue(texts(cell(list, "Kim Park")).contains("Edit menu items"));

        // Edit: leaving with a changed name asks first; saving sends it.
        click(cell(list, "Sam Lee").findViewById(R.id.rootVG));
        EmployeeActivity edit = follow(home, EmployeeActivity.class);
        click(edit.findViewById(R.id.nameRV));
        editText(edit, "Sam Lee-Chan");
        // Going back with a changed name brings up the unsaved-changes dialog instead of leaving.
        edit.onBackPressed();
        assertTrue(dialog(edit, false).contains("You have unsaved changes."));
        click(edit.currentDialog.findViewById(R.id.negativeTV));   // Cancel
        assertFalse(edit.isFinishing());
        click(edit.findViewById(R.id.actionBTN));
        waitUntil("the edit saved", () -> stored("Employees").contains("Sam Lee-Chan") && edit.isFinishing());

        // Delete after confirming.
        click(cell(list, "Kim Park").findViewById(R.id.rootVG));
        EmployeeActivity delete = follow(home, EmployeeActivity.class);
        click(delete.findViewById(R.id.deleteBTN));
        dialog(delete, true);
        // The delete is confirmed in the dialog, then the test waits for the backend to drop Kim
        // Park and the screen to finish.
        waitUntil("deleted", () -> !stored("Employees").contains("Kim Park") && delete.isFinishing());
        home.onRefreshAction();
        waitUntil("the list after", () -> texts(list).contains("Sam Lee-Chan") && !texts(list).contains("Kim Park"));
    }
}
