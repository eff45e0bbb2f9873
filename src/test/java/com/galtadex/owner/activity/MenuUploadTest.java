/*
 * Tests the menu-update request flow. The test registers a gallery app and grants storage access,
 * then opens the request's status from the menu dashboard and goes to the upload screen.
 * Submitting with no pages is refused. Two JPEG pages are then added through the chooser and the
 * gallery's result, each with a note. The first page is removed and the rest is sent, and the test
 * checks the toast, the backend's "Prescreen" entry and the refreshed status screen.
 */
package com.galtadex.owner.activity;

import static com.galtadex.owner.activity.MenuItemTest.back;
import static com.galtadex.owner.activity.MenuItemTest.confirm;
import static com.galtadex.owner.activity.MenuItemTest.openMenuDashboard;
import static com.galtadex.owner.activity.MenuItemTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.BMEditTextWithHeader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.util.PermissionUtils;

/** Requests a menu update: two pages picked from a gallery app, one removed, the rest uploaded. */
@Config(qualifiers = "h2000dp")   // tall enough that every page row of the list is laid out
public class MenuUploadTest extends AppTestBase {

    /** A gallery app on the phone that answers the app's "pick a file" intent. */
    private static void installGallery(Application app) {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        gallery.activityInfo.exported = true;
        gallery.nonLocalizedLabel = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), gallery);
        // Storage permission is granted up front, so no permission request breaks into the pick
        // flow.
        shadowOf(app).grantPermissions(PermissionUtils.getStoragePermission());
    }

    @Test
    public void uploadMenuPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installGallery(app);
        HomeDrawerBaseActivity home = openMenuDashboard();
        click(home.findViewById(R.id.menuUpdateRequestCardView));
        MenuPrescreenStatusActivity status = follow(home, MenuPrescreenStatusActivity.class);
        // The status loads asynchronously, and getStatus() stays null until it arrives.
        waitUntil("the request's status", () -> status.getStatus() != null);
        TextView note = status.findViewById(R.id.ownerNoteValueTV);
        TextView state = status.findViewById(R.id.statusValueTV);
        assertEquals("Spring menu Completed", note.getText() + " " + state.getText());
        click(status.findViewById(R.id.uploadMenuBTN));
        UploadMenuActivity upload = follow(status, UploadMenuActivity.class);
        RecyclerView pages = upload.findViewById(R.id.recyclerView);

        // Nothing to send yet: the screen says so.
        click(upload.findViewById(R.id.submitBTN));
        // The dialog's shown texts in tree order are title, message and button.
        assertEquals("Error|Add at least one image before submitting.|OK", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        confirm();

        for (String page : new String[]{"Cover", "Noodles"}) {
            // Writes a real 60 by 80 JPEG into the cache dir, so the page screen has a file it can
            // decode.
            File picked = new File(app.getCacheDir(), page + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The list ends with two fixed cells: the add cell, then the cell holding the request
            // note. With no pages there are 2 children and the add cell is at index 0; after one
            // page there are 3 children and it is at index 1.
            click(pages.getChildAt(pages.getChildCount() - 2));   // the "add a page" cell
            // Picks the first entry of the chooser dialog, which starts the GET_CONTENT intent
            // checked below.
            click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listLV), 0);
            Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // Hands the file's Uri back as the gallery's answer, and the upload screen then opens
            // the page screen for it.
            shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            MenuPageImageActivity pageScreen = follow(upload, MenuPageImageActivity.class);
            ((BMEditTextWithHeader) pageScreen.findViewById(R.id.noteETH)).getEditText().setText(page + " page");
            click(pageScreen.findViewById(R.id.saveBTN));
            back(upload, pageScreen);
        }
        // Two pages plus the two fixed cells make 4 children.
        waitUntil("two pages", () -> pages.getChildCount() == 4);
        // The first text of a page row is its page label, so the second page reads "Page 2".
        assertEquals("Page 2", texts(pages.getChildAt(1)).split("\\|")[0]);

        // Remove the first page; the other one becomes page 1.
        click(pages.getChildAt(0).findViewById(R.id.deleteBTN));
        confirm();
        waitUntil("one page left", () -> pages.getChildCount() == 3);
        assertEquals("Page 1", texts(pages.getChildAt(0)).split("\\|")[0]);
        // The third text of a page row is that page's note.
        assertEquals("Noodles page", texts(pages.getChildAt(0)).split("\\|")[2]);

        ((BMEditTextWithHeader) pages.getChildAt(2).findViewById(R.id.noteETH)).getEditText().setText("Summer menu");
        click(upload.findViewById(R.id.submitBTN));
        confirm();
        waitUntil("the upload", upload::isFinishing);
        assertEquals("Menu uploaded successfully.", ShadowToast.getTextOfLatestToast());
        back(status, upload);
        // The new request replaces the stored "Prescreen" entry, now holding the one remaining
        // page.
        JSONObject request = backend.store.getJSONObject("Prescreen");
        assertEquals("Summer menu", request.getString("OwnerNote"));
        assertEquals(1, request.getJSONArray("Pages").length());
        assertEquals("Noodles page", request.getJSONArray("Pages").getJSONObject(0).getString("OwnerNote"));

        // The status screen shows the new request.
        waitUntil("the new request", () -> note.getText().toString().equals("Summer menu"));
        assertEquals("Pending", state.getText().toString());
    }
}
