/*
 * Tests payout bank accounts from the dashboard: the account list, then a void check photographed
 * and sent from the billing cell. takePhoto acts as the camera app: it finds the capture request
 * the picker made, writes a JPEG to the file that request names, and answers RESULT_OK. The test
 * registers an exported activity for ACTION_IMAGE_CAPTURE so that request resolves. It ends by
 * checking both the backend store and the accounts screen reloaded on resume.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.subsamplingscaleimageview.SubsamplingScaleImageView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

import app.util.FileUtils;

import app.screens.BillingFragment;

/** Payout bank accounts: the list, then a void check photographed and uploaded from the billing cell. */
public class BankAccountTest extends AppTestBase {

    /** The camera app: registered with the package manager; takes a photo into the picker's file. */
    static void takePhoto(Activity picker) throws Exception {
        // Requests for a result are taken in order until the image capture one, and the ones
        // before it are dropped.
        ShadowActivity.IntentForResult capture;
        do { // skips the dashboard's earlier permission request
            capture = shadowOf(picker).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        // Removes the same start from the plain started list, so the next follow on the picker
        // gets the preview screen.
        shadowOf(picker).getNextStartedActivity(); // the camera app itself is not run
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 400x200 light grey bitmap, saved at JPEG quality 90 to the path behind EXTRA_OUTPUT.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFEEEEEE);
        try (OutputStream out = new FileOutputStream(FileUtils.getFilePath(output))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is sent, so the picker must read the photo from the file it named.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void ownerSeesTheAccountsAndUploadsAVoidCheck() throws Exception {
        backend.store.getJSONObject("RestaurantInfo").put("IsPaymentAvailable", false); // the billing cell offers "Set up"
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ActivityInfo cameraInfo = shadowOf(App.getInstance().getPackageManager()).addActivityIfNotPresent(camera);
        cameraInfo.exported = true;
        shadowOf(App.getInstance().getPackageManager()).addOrUpdateActivity(cameraInfo);
        // An exported activity with an ACTION_IMAGE_CAPTURE filter, so the app finds a camera app
        // to send the request to.
        shadowOf(App.getInstance().getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        DashboardActivity dashboard = startAndLogin();

        RecyclerView cells = dashboard.findViewById(R.id.recyclerView);
        CardsOnFileTest.clickRow(cells, "Your payout bank accounts");
        BankAccountListActivity accounts = follow(dashboard, BankAccountListActivity.class);
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        waitUntil("the account", () -> list.getChildCount() == 1);
        // The one account shows its number ending in 6789.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.bankAccountDescTV)).getText().toString().endsWith("6789"));

        // The Set up cell is on the same dashboard list, so the start is followed from the
        // dashboard.
        CardsOnFileTest.clickRow(cells, "Set up");
        VoidCheckActivity check = follow(dashboard, VoidCheckActivity.class);
        click(check.findViewById(R.id.selectPhotoBTN));
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.listLV);
        // Row 0 of the picker's dialog must lead to the capture request that takePhoto looks for.
        click(apps, 0);
        takePhoto(check);
        PreviewVoidCheckActivity preview = follow(check, PreviewVoidCheckActivity.class);
        SubsamplingScaleImageView photo = preview.findViewById(R.id.ssImageView);
        // A source width above zero means the photo has been decoded.
        waitUntil("the photo", () -> photo.getSWidth() > 0);
        click(preview.findViewById(R.id.sendBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));

        HomeDrawerBaseActivity billing = follow(preview, HomeDrawerBaseActivity.class);
        assertTrue(billing.getCurrentFragment() instanceof BillingFragment);
        JSONArray stored = backend.store.getJSONArray("BankAccounts");
        assertEquals(2, stored.length());
        // The uploaded check adds a second account, marked pending.
        assertTrue(stored.getJSONObject(1).getBoolean("Pending"));
        // Resumes the accounts screen opened earlier; its list then has to grow to both accounts.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(accounts);
        waitUntil("both accounts", () -> list.getChildCount() == 2);
    }
}
