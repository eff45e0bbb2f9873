/*
 * Exercises an item's image screen, opened from the first menu cell. It shares the item through a
 * chooser, hides the item until tomorrow and shows it again, then hides and deletes its approved
 * photo. It then sets a new photo picked from another app, cropped and uploaded. Before the screen
 * opens, apps are registered with the package manager for the gallery and share intents and the
 * storage permission is granted, so each chooser has an entry to pick. After each action the test
 * waits on the screen's texts, then checks the backend's stored JSON.
 */
package com.galtadex.owner.activity;

import static com.galtadex.owner.activity.MenuItemTest.back;
import static com.galtadex.owner.activity.MenuItemTest.confirm;
import static com.galtadex.owner.activity.MenuItemTest.openMenu;
import static com.galtadex.owner.activity.MenuItemTest.stored;
import static com.galtadex.owner.activity.MenuItemTest.texts;
import static com.galtadex.owner.activity.MenuItemTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.MenuItemCell;
import com.galtadex.owner.view.SwitchView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import app.util.PermissionUtils;

/** Shares an item, hides it until tomorrow and shows it again, hides and deletes its photo, sets a new one. */
public class ItemPhotoTest extends AppTestBase {

    /** An app on the phone that answers the intent (a gallery, a chat app). */
    static void installApp(Intent intent, String pkg) {
        // An exported ActivityInfo under the given package is what the shadow package manager
        // returns for the intent; the package name doubles as its label and its activity name is
        // the package plus ".Main".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.exported = true;
        info.nonLocalizedLabel = pkg;
        // The app is tied to this one intent, so only an intent with the same action and type
        // resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Picks the first app of the shown chooser list. */
    static void chooseFirst() {
        // Clicks position 0 of the chooser dialog's list; with one app registered per intent, that
        // is the app chosen.
        click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listLV), 0);
    }

    @Test
    public void shareHideAndChangePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "com.example.gallery");
        installApp(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.chat");
        // Granted before the screen opens, so picking from another app goes ahead without a
        // permission request.
        shadowOf(app).grantPermissions(PermissionUtils.getStoragePermission());
        MenuActivity menu = openMenu();
        click(views(menu.getWindow().getDecorView(), MenuItemCell.class).get(0));
        ItemImageActivity item = follow(menu, ItemImageActivity.class);
        View visibility = item.findViewById(R.id.itemVisibilityView);
        View photo = item.findViewById(R.id.itemImageHelperView);
        assertEquals("This item is visible. Your customers will see it in the menu.|Hide", texts(visibility));

        // Share: the toolbar's share button, a chat app, the text from the stand-in's answer.
        Toolbar toolbar = views(item.getWindow().getDecorView(), Toolbar.class).get(0);
        // The share button is taken as the last clickable ImageView in the toolbar: reduce((a, b)
        // -> b) keeps the last element, and get() fails if none is clickable.
        click(views(toolbar, ImageView.class).stream().filter(View::hasOnClickListeners).reduce((a, b) -> b).get());
        chooseFirst();
        // The share intent is started asynchronously, so the test waits until one is queued before
        // taking it.
        waitUntil("the share", () -> shadowOf(item).peekNextStartedActivity() != null);
        Intent share = shadowOf(item).getNextStartedActivity();
        // The shared text is the item name, a newline, and the item's page address built from the
        // backend's base URL and item 101.
        assertEquals("Beef Noodle Soup\n" + backend.getBaseUrl() + "/page/item?MenuItemID=101", share.getStringExtra(Intent.EXTRA_TEXT));

        // Hide until tomorrow, then show again.
        click(item.findViewById(R.id.hideBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hideUntilTomorrowRow));
        // The expected expiry is tomorrow at midnight: the ISO local date with T00:00:00 appended.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        waitUntil("the hide date", () -> texts(visibility).contains("(Until: "));
        assertFalse(stored(backend, "MenuItemList", 0).getBoolean("Visible"));
        assertEquals(tomorrow + "T00:00:00", stored(backend, "MenuItemList", 0).getString("ExpireDateTime"));
        // Only the part before " (Until" is compared, since the rest of the line carries the date.
        assertEquals("This item is hidden. Your customers will not see it in the menu.", texts(visibility).split(" \\(Until")[0]);
        click(item.findViewById(R.id.showBTN));
        waitUntil("visible again", () -> texts(visibility).startsWith("This item is visible"));
        assertEquals(true, stored(backend, "MenuItemList", 0).getBoolean("Visible"));

        // The approved photo: hide it, then delete it.
        click(item.findViewById(R.id.isVisibleSwitchView));
        // confirm answers the dialog that the switch raises before the photo is hidden.
        confirm();
        SwitchView photoShown = item.findViewById(R.id.isVisibleSwitchView);
        waitUntilShown("the photo hidden", item, () -> !photoShown.isChecked());
        // optBoolean reads a missing IsVisible as false too, so either form counts as hidden.
        assertFalse(stored(backend, "MenuItemImageList", 0).optBoolean("IsVisible"));
        click(item.findViewById(R.id.actionBTN));
        confirm();
        waitUntil("the photo gone", () -> texts(photo).endsWith("Set Image"));
        assertEquals(0, backend.store.getJSONObject("Menu").getJSONArray("MenuItemImageList").length());

        // A new photo from a gallery app, cropped and uploaded: it waits for approval.
        click(item.findViewById(R.id.actionBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.anotherAppRow));
        chooseFirst();
        Intent pick = shadowOf(item).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "noodles.png");
        // A 400 by 300 RGB PNG written to the cache directory gives the picker's answer a real
        // image file to decode.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The gallery's answer is delivered by hand: RESULT_OK, with the file's URI as the intent
        // data.
        shadowOf(item).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        CropActivity crop = follow(item, CropActivity.class);
        View cropArea = crop.findViewById(R.id.cropLayout);
        // The crop area must take its parent's full height.
        assertEquals(((View) cropArea.getParent()).getHeight(), cropArea.getHeight());
        // Upload stays hidden until the image is cropped; after the crop click, the crop button is
        // the one hidden.
        assertFalse(crop.findViewById(R.id.uploadBTN).isShown());
        click(crop.findViewById(R.id.cropBTN));
        assertFalse(crop.findViewById(R.id.cropBTN).isShown());
        click(crop.findViewById(R.id.uploadBTN));
        back(item, crop);
        JSONArray images = backend.store.getJSONObject("Menu").getJSONArray("MenuItemImageList");
        JSONObject image = images.getJSONObject(0);
        // Exactly one image, for item 101, with source type 2; the three values are compared as
        // one string so a failure shows all of them.
        assertEquals("1 101 2", images.length() + " " + image.getLong("MenuItemID") + " " + image.getInt("ImageSourceTypeID"));
        // A freshly uploaded photo shows as Pending, with a delete button instead of set.
        assertEquals("Item Image|Status|Pending|This image is waiting for approval. It will be visible to your customers once it is approved.|Delete Image", texts(photo));
    }
}
