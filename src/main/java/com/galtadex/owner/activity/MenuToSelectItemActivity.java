/*
 * Lets the owner choose which menu item an image file, passed in by the caller, should be set on.
 * onCreate shows the file and listens for item taps in the embedded MenuFragment. A tap opens a
 * confirmation dialog with the image and the item name. On OK the work runs as a chain: delete the
 * item's current image if it has one, encode the file to Base64 asynchronously into imageUrl, then
 * send it with addMenuItemImage. Each step starts only from the success callback of the step
 * before it, and the last one sets RESULT_OK and finishes.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.fragment.MenuFragment;
import com.galtadex.owner.view.ImageViewWithKey;
import com.galtadex.owner.view.MenuItemCell;

import java.io.File;

import app.data.MenuItem;
import app.data.MenuItemImage;

import app.net.ApiRequests;
import app.net.ErrorHandler;
import app.net.BmCall;
import app.net.ResponseHandler;

import app.style2.BitmapLoader;
import app.style2.Theme;

import app.util.DialogUtils;
import app.util.ImageUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class MenuToSelectItemActivity extends BaseActivity {

    public static void start(BaseActivity activity, File imageFile, int requestCode) {
        try {
            Intent intent = new Intent(activity, MenuToSelectItemActivity.class);
            // File is Serializable, so it travels as a serializable extra and is read back with
            // getSerializable in onCreate.
            intent.putExtra("ImageFile", imageFile);

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read once in onCreate; onCreate finishes when it is null.
     */
    private File imageFile;
    /**
     * Holds the Base64 text of imageFile; each encode replaces it before saveItemImage reads it.
     */
    private String imageUrl;

    private ImageViewWithKey imageView;
    private TextView contextText;
    private MenuFragment menuFragment;

    private void confirmReplaceImage(final long menuItemID) {
        try {
            // The item is looked up by ID in the account's menu held in App.
            final MenuItem item = App.getInstance().account.getMenu().getMenuItem(menuItemID);

            // The message is part 1, a blank line, the trimmed item name, a blank line, then part
            // 2. A null item makes this line throw; the catch prints it and no dialog is shown.
            String message = StringUtils.getStringResource(this, R.string.set_album_image_dialog_message_part_1) + "\n\n" + item.getName().trim() + "\n\n" + StringUtils.getStringResource(this, R.string.set_album_image_dialog_message_part_2);

            DialogUtils.showImageMessageDialog(this, StringUtils.getStringResource(this, R.string.set_album_image_dialog_header), imageFile, message, StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener() {

                @Override
                public void onPositiveClick() {
                    // If the item already has an image, that image is deleted first, and the new file
                    // is uploaded only after that succeeds. Otherwise the file is uploaded
                    // directly.
                    if (item != null) {
                        if (item.getImage() != null) {
                            uploadAlbumImage(item.getImage());

                        } else {
                            uploadImageFile(menuItemID);
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void uploadAlbumImage(MenuItemImage menuItemImage) {
        if (menuItemImage != null) {
            // The item ID is read from the image before the delete request, because the upload
            // that follows needs it.
            final long menuItemID = menuItemImage.getMenuItemID();

            ApiRequests.deleteMenuItemImage(menuItemImage, new ErrorHandler(this) {

                @Override
                protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call) {
                    uploadImageFile(menuItemID);
                }
            });
        }
    }

    private void uploadImageFile(final long menuItemID) {
        // Without a file the chain stops here quietly.
        if (imageFile != null) {
            ImageUtils.encodeFileAsync(MenuToSelectItemActivity.this, imageFile, new ImageUtils.Base64Callback() {

                @Override
                public void onBase64Ready(String base64) {
                    imageUrl = base64;
                    saveItemImage(menuItemID);
                }
            });
        }
    }

    private void saveItemImage(long menuItemID) {
        // Nothing is sent until the encode callback has filled imageUrl.
        if (imageUrl != null) {
            ApiRequests.addMenuItemImage(menuItemID, imageUrl, 1, new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_to_select_item);

        imageView = findViewById(R.id.imageViewWithKey);

        contextText = findViewById(R.id.imageContextTV);
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menuFragment);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageFile = (File) bundle.getSerializable("ImageFile");
        }

        if (imageFile == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        // The image is previewed through the shared BitmapLoader, with the view's current width
        // and height as the requested size.
        BitmapLoader.getInstance().loadBitmap(imageView, imageFile, new Pair<>(imageView.getWidth(), imageView.getHeight()), true);

        Theme.applyRegularTypeface(contextText);
        contextText.setTextColor(Theme.getStrokeColor());

        menuFragment.setItemListener(new MenuItemCell.OnItemClickListener() {

            @Override
            public void onItemClick(MenuItem item) {
                // Null items from the fragment are ignored, so the dialog opens only for a real
                // item.
                if (item != null) {
                    confirmReplaceImage(item.getId());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The embedded fragment is told it is shown each time this screen resumes.
        if (menuFragment != null) {
            menuFragment.onFragmentShown();
        }
    }
}
