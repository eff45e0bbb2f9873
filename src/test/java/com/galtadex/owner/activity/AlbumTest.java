/*
 * Gives the phone a back camera and the needed permissions, takes two photos from the album's
 * camera, then sets the first album photo as the image of a menu item. Screens are walked with
 * follow and back and read with MenuItemTest's helpers. The test ends by checking the image record
 * the backend stored for the item.
 */
package com.galtadex.owner.activity;

import static com.galtadex.owner.activity.MenuItemTest.back;
import static com.galtadex.owner.activity.MenuItemTest.confirm;
import static com.galtadex.owner.activity.MenuItemTest.openMenuDashboard;
import static com.galtadex.owner.activity.MenuItemTest.stored;
import static com.galtadex.owner.activity.MenuItemTest.texts;
import static com.galtadex.owner.activity.MenuItemTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.MenuItemCell;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.PermissionUtils;

/** Takes two photos in a row into the album with the camera, then gives one to a menu item from the album. */
@Config(qualifiers = "h3000dp")   // room for the 1000 px photo and the buttons under it in the dialog
public class AlbumTest extends AppTestBase {

    @Test
    public void photoFromAlbumToItem() throws Exception {
        // The phone has a back camera, and the owner allowed camera and storage.
        Camera.CameraInfo backCamera = new Camera.CameraInfo();
        backCamera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, backCamera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // These steps give the phone a back camera at index 0 and the camera feature, and grant
        // storage and camera permissions before the app asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getStoragePermission(), PermissionUtils.getCameraPermission());

        HomeDrawerBaseActivity home = openMenuDashboard();
        click(views(home.findViewById(R.id.menuDoubleButton), TextView.class).get(1));   // "View Album"
        AlbumActivity album = follow(home, AlbumActivity.class);
        // The decor view's texts joined by "|": the empty message and the two buttons.
        assertEquals("Your album is empty.|Camera|Album", texts(album.getWindow().getDecorView()));

        click(album.findViewById(R.id.cameraBTN));
        CameraActivity camera = follow(album, CameraActivity.class);
        View viewfinder = camera.findViewById(R.id.cameraLayout);
        // The viewfinder must fill its parent's height.
        assertEquals(((View) viewfinder.getParent()).getHeight(), viewfinder.getHeight());
        for (int shot = 1; shot <= 2; shot++) {   // two photos in a row; Save shows only after each
            assertFalse(camera.findViewById(R.id.actionBTN).isShown());
            click(camera.findViewById(R.id.captureBTN));
            assertFalse(camera.findViewById(R.id.captureBTN).isShown());
            click(camera.findViewById(R.id.actionBTN));   // "Save"
            // The capture button comes back once the save is done.
            waitUntil("the camera back", () -> camera.findViewById(R.id.captureBTN).isShown());
            assertEquals("Photo saved successfully.", ShadowToast.getTextOfLatestToast());
            // The toast count equals the shot number, so each Save shows exactly one toast.
            assertEquals(shot, ShadowToast.shownToastCount());
        }
        camera.onBackPressed();
        back(album, camera);
        RecyclerView photos = album.findViewById(R.id.recyclerView);
        // One child per photo taken.
        assertEquals(2, photos.getChildCount());

        click(photos.getChildAt(0));
        AlbumImageActivity photo = follow(album, AlbumImageActivity.class);
        click(photo.findViewById(R.id.setAsItemImageBTN));
        MenuToSelectItemActivity select = follow(photo, MenuToSelectItemActivity.class);
        waitUntil("the menu", () -> !views(select.getWindow().getDecorView(), MenuItemCell.class).isEmpty());
        // get(1) is the second menu item cell shown.
        click(views(select.getWindow().getDecorView(), MenuItemCell.class).get(1));
        // click asserts that the view has a size, so the OK button must be laid out first.
        waitUntil("the dialog laid out", () -> ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV).getWidth() > 0);
        confirm();
        back(photo, select);
        JSONObject image = stored(backend, "MenuItemImageList", 1);
        // Both fields in one comparison: the second stored image record names item 102 with
        // approval status 1.
        assertEquals("102 1", image.getLong("MenuItemID") + " " + image.getInt("ImageApprovalStatusID"));
        // The photo screen must close by itself once the image is set.
        waitUntil("the album image screen to close", photo::isFinishing);
    }
}
