/*
 * Tests a signed receipt on order 5001, reached through the live orders list. The test first
 * uploads a receipt with an adjustment from a gallery app, then views it, changes the picture and
 * reason, and deletes it. It then uploads again from a camera with no reason and expects it
 * approved. installApp registers fake camera and gallery apps, and pickImage goes through the
 * chooser, the permission request and the app's result. Both helpers are static so other order
 * tests can use them.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.galtadex.owner.R;
import com.galtadex.owner.subsamplingscaleimageview.SubsamplingScaleImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class OrderAdjustmentTest extends OrdersTestBase {

    @Test
    public void ownerUploadsChangesAndDeletesASignedReceipt() throws Exception {
        // Must be set before the order is opened, so the details screen offers the receipt cell at
        // position 15.
        order(5001).put("ConfirmStatusTypeID", 2); // a confirmed card order takes a signed receipt
        installApp(MediaStore.ACTION_IMAGE_CAPTURE, "com.example.camera");
        installApp(Intent.ACTION_GET_CONTENT, "com.example.gallery");
        OrderDetailsActivity details = openOrder(openLiveOrders(), 5001);

        // Upload with an adjustment: a picture from the gallery and the reason.
        click(cell(details, 15).findViewById(R.id.uploadReceiptBTN));
        UploadReceiptOptionsActivity options = follow(details, UploadReceiptOptionsActivity.class);
        click(options.findViewById(R.id.uploadReceiptAndAdjustOrderRV));
        OrderAdjustmentSendActivity send = follow(options, OrderAdjustmentSendActivity.class);
        click(send.findViewById(R.id.sendBTN));
        // Sending before an image is set only shows this dialog, and the test dismisses it with
        // its positive button.
        assertEquals("Please set the image first.", dialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        pickImage(send, 1, null);
        note(send).setText("Customer added a $5 tip");
        click(send.findViewById(R.id.sendBTN));
        ok();
        // The backend stores the receipt asynchronously, so the test waits for the key to appear.
        waitUntil("the receipt stored", () -> order(5001).has("ReceiptImage"));
        assertEquals("Customer added a $5 tip", order(5001).optJSONObject("ReceiptImage").optString("OwnerNote"));
        // Closes the send screen, then the options screen, returning to the order details with
        // their results.
        backWithResult(send, options);
        backWithResult(options, details);
        assertEquals("Pending", text(cell(details, 15), R.id.statusValueTV));

        // See it, change the picture and the reason (the new picture has its own address), delete it.
        String firstPicture = order(5001).getJSONObject("ReceiptImage").getString("OrderReceiptFullImageUrl");
        click(cell(details, 15).findViewById(R.id.viewBTN));
        OrderAdjustmentDetailsActivity adjustment = follow(details, OrderAdjustmentDetailsActivity.class);
        assertEquals("Customer added a $5 tip", text(adjustment, R.id.ownerNoteValueTV));
        click(adjustment.findViewById(R.id.changeImageOrNoteBTN));
        send = follow(adjustment, OrderAdjustmentSendActivity.class);
        // The edit screen opens with the current reason already filled in.
        assertEquals("Customer added a $5 tip", note(send).getText().toString());
        pickImage(send, 1, null);
        note(send).setText("Customer added a $6 tip");
        click(send.findViewById(R.id.sendBTN));
        ok();
        waitUntil("the reason changed", () -> order(5001).optJSONObject("ReceiptImage").optString("OwnerNote").equals("Customer added a $6 tip"));
        assertNotEquals(firstPicture, order(5001).getJSONObject("ReceiptImage").getString("OrderReceiptFullImageUrl"));
        backWithResult(send, adjustment);
        assertEquals("Customer added a $6 tip", text(adjustment, R.id.ownerNoteValueTV));
        click(adjustment.findViewById(R.id.deleteBTN));
        ok();
        waitUntil("the receipt deleted", () -> !order(5001).has("ReceiptImage"));
        back(adjustment, details);
        // Once the receipt is deleted, the cell offers the upload button again.
        assertEquals(View.VISIBLE, cell(details, 15).findViewById(R.id.uploadReceiptBTN).getVisibility());

        // Just upload, from the camera: approved at once.
        click(cell(details, 15).findViewById(R.id.uploadReceiptBTN));
        options = follow(details, UploadReceiptOptionsActivity.class);
        click(options.findViewById(R.id.justUploadReceiptRV));
        send = follow(options, OrderAdjustmentSendActivity.class);
        // In the just-upload path the reason field is hidden.
        assertFalse(send.findViewById(R.id.ownerNoteETH).isShown());
        // Chooser entry 0 is the camera, which receives the output Uri in EXTRA_OUTPUT.
        pickImage(send, 0, MediaStore.EXTRA_OUTPUT);
        click(send.findViewById(R.id.sendBTN));
        ok();
        waitUntil("the receipt approved", () -> order(5001).has("ReceiptImage"));
        backWithResult(send, options);
        backWithResult(options, details);
        assertEquals("Approved", text(cell(details, 15), R.id.statusValueTV));
    }


    /** A camera or gallery app on the phone. */
    static void installApp(String action, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.exported = true;
        info.nonLocalizedLabel = packageName;
        Intent intent = new Intent(action);
        if (action.equals(Intent.ACTION_GET_CONTENT)) {
            intent.setType("image/*");
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * The owner picks the chooser's app (0 camera, 1 gallery) and allows it; the app hands back a
     * small PNG: the camera writes it where the intent's extra says, the gallery returns its Uri.
     */
    static void pickImage(Activity send, int app, String outputExtra) throws Exception {
        // Opens the chooser dialog from the set-image button and picks entry app in its list.
        click(send.findViewById(R.id.setImageBTN));
        click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listLV), app);
        ShadowActivity.PermissionsRequest request = shadowOf(send).getLastRequestedPermission();
        if (request != null) { // asked only until the owner allows it
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // The zero-filled array reports every permission as PERMISSION_GRANTED, which is 0.
            send.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        // The intent that the chosen app would receive.
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        Bitmap receipt = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        Intent data = null;
        if (outputExtra != null) {
            // Camera path: writes a 40 by 60 PNG to the Uri the screen put in the extra, and the
            // result carries no data intent.
            try (OutputStream out = send.getContentResolver().openOutputStream(picker.getParcelableExtra(outputExtra))) {
                receipt.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            // Gallery path: writes the PNG to the cache dir and returns its Uri as the result
            // data.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
            try (OutputStream out = new FileOutputStream(file)) {
                receipt.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data = new Intent().setData(Uri.fromFile(file));
        }
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, data);
        SubsamplingScaleImageView shown = send.findViewById(R.id.ssImageView);
        // Waits until the image view has decoded the picture, which gives a nonzero source width,
        // and until topDialog returns null for the screen.
        waitUntil("the picture loaded", () -> shown.getSWidth() > 0 && topDialog(send) == null);
    }
}
