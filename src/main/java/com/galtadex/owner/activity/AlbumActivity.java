/*
 * Shows the locally stored album images in a two-column grid, in one of two modes set by the
 * WillUploadImmediately extra. In browse mode, opened with start, a camera button is shown behind
 * a runtime permission check, and tapping an image opens AlbumImageActivity. In upload mode,
 * opened with startForUpload, the camera button is hidden and a header names the menu item.
 * Tapping an image then asks for confirmation, encodes the file asynchronously into a key and
 * sends it with addMenuItemImage, and success returns RESULT_OK. Images reload on every resume, so
 * photos taken or deleted in other screens appear on return.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.AlbumCell;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.PermanentMessageView;

import java.io.File;
import java.util.ArrayList;

import app.adapter.AlbumAdapter;
import app.data.MenuItem;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.SpacingItemDecoration;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.ImageUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class AlbumActivity extends BaseActivity {

    /**
     * Each cell is a square half the screen wide to match the two grid columns, so a 1080-pixel
     * screen gives 540 by 540. The value is computed once, when the class loads.
     */
    private static final Pair<Integer, Integer> imageSize = new Pair<>(DeviceInfo.getWidthPixels() / 2, DeviceInfo.getWidthPixels() / 2);

    public static void start(BaseActivity caller){
        try {
            Intent intent = new Intent(caller, AlbumActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WillUploadImmediately", false);
            caller.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu item id is required in this mode: onCreate shows an error toast and finishes when
     * the id is negative.
     */
    public static void startForUpload(BaseActivity caller, long menuItemId, int requestCode){
        try {
            Intent intent = new Intent(caller, AlbumActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WillUploadImmediately", true);
            intent.putExtra("MenuItemID", menuItemId);
            caller.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AlbumAdapter albumAdapter;
    private RecyclerView recyclerView;
    private PermanentMessageView messageView;
    private BMButton cameraButton;
    private TextView titleView;

    private boolean willUploadImmediately;
    private long menuItemId;
    /**
     * Holds the key produced by encodeFileAsync until uploadAlbumImage sends it. Upload does
     * nothing while the key is null.
     */
    private String imageKey;

    /**
     * Routes a tapped image by mode: it goes to confirmation and upload in upload mode, or to the
     * single-image screen otherwise.
     */
    private AlbumCell.ImageCellListener imageCellListener = new AlbumCell.ImageCellListener(){
        @Override
        public void onImageSelected(File imageFile){
            if(willUploadImmediately) {
                confirmImageForItem(imageFile);
            } else {
                AlbumImageActivity.start(AlbumActivity.this, imageFile);
            }
        }
    };

    private void openCamera(){
        CameraActivity.launch(this);
    }

    /**
     * The dialog text is part 1, the trimmed item name and part 2, separated by blank lines. If
     * the item lookup or its name throws, the exception is caught and no dialog appears. Cancel
     * has no listener, so only OK starts the upload.
     */
    private void confirmImageForItem(final File imageFile){
        try {
            MenuItem menuItem = App.getInstance().account.getMenu().getMenuItem(menuItemId);
            String message = StringUtils.getStringResource(this, R.string.set_album_image_dialog_message_part_1) + "\n\n";
            message += menuItem.getName().trim() + "\n\n";
            message += StringUtils.getStringResource(this, R.string.set_album_image_dialog_message_part_2);

            DialogUtils.showImageMessageDialog(this, StringUtils.getStringResource(this, R.string.set_album_image_dialog_header), imageFile, message, StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener(){
                @Override
                public void onPositiveClick(){
                    uploadImageFile(imageFile);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests only the permissions that are still missing. When none are missing the camera opens
     * at once; otherwise code 15 ties this request to onRequestPermissionsResult, which opens the
     * camera later.
     */
    private void checkPermissionsAndOpenCamera(){
        ArrayList<String> permissions = new ArrayList<>();
        if(!PermissionUtils.hasCameraPermission(this)){
            permissions.add(PermissionUtils.getCameraPermission());
        }
        if(!PermissionUtils.hasStoragePermission(this)){
            permissions.add(PermissionUtils.getStoragePermission());
        }
        if(permissions.size() > 0){
            String[] permissionArray = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(this, permissionArray, 15);
        } else {
            openCamera();
        }
    }

    /**
     * The camera opens only if no camera or storage result is denied. The first denial shows its
     * own explanation dialog and stops. Empty arrays mean the request was interrupted, so nothing
     * happens. Results for any other permission are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        if(requestCode == 15){
            try {
                if(permissions.length == 0 || grantResults.length == 0){
                    return;
                }
                for(int i = 0; i < permissions.length; i++){
                    String permission = permissions[i];
                    if(PermissionUtils.getCameraPermission().equals(permission)){
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                            DialogUtils.showPermissionDeniedDialog(this, StringUtils.getStringResource(this, R.string.camera_permission_header), StringUtils.getStringResource(this,R.string.camera_permission_message_for_take_picture));
                            return;
                        }
                    } else if(PermissionUtils.getStoragePermission().equals(permission)){
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                            DialogUtils.showPermissionDeniedDialog(this, StringUtils.getStringResource(this, R.string.storage_permission_header), StringUtils.getStringResource(this,R.string.storage_permission_message));
                            return;
                        }
                    }
                }
                openCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        titleView = findViewById(R.id.menuItemContextTV);
        recyclerView = findViewById(R.id.recyclerView);
        messageView = findViewById(R.id.permanentMessageView);
        cameraButton = findViewById(R.id.cameraBTN);

        // Without extras both fields keep their Java defaults, false and 0, which selects browse
        // mode.
        Bundle arguments = getIntent().getExtras();
        if(arguments != null){
            willUploadImmediately = arguments.getBoolean("WillUploadImmediately", false);
            menuItemId = arguments.getLong("MenuItemID", -1);
        }

        // Upload mode needs a real item id, and the getLong default of -1 falls into this check.
        if(willUploadImmediately && menuItemId < 0){
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.dashboard_album));
        albumAdapter = new AlbumAdapter(this, imageSize, imageCellListener);

        // The grid has two spans per row, so a normal cell fills half the width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // View type 1 spans the full width of the grid
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position){
                if(albumAdapter.getItemViewType(position) == 1){
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setAdapter(albumAdapter);

        messageView.setMessage(StringUtils.getStringResource(this, R.string.album_is_empty));
        cameraButton.setIconWithAutoTint(R.drawable.camera_icon_inside_button);
        cameraButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                checkPermissionsAndOpenCamera();
            }
        });

        // Taking new photos is offered only in browse mode.
        cameraButton.setVisibility(willUploadImmediately ? View.GONE : View.VISIBLE);

        try {
            if(willUploadImmediately){
                titleView.setVisibility(View.VISIBLE);
                // The header joins part 1, the item name and part 2 with spaces and trims the
                // ends. The name is then given the medium typeface so it stands out from the
                // regular text around it.
                MenuItem menuItem = App.getInstance().account.getMenu().getMenuItem(menuItemId);
                String menuItemName = menuItem.getName().trim();

                String message = StringUtils.getStringResource(this, R.string.album_header_select_image_for_item_part_1) + " ";
                message += menuItemName + " ";
                message += StringUtils.getStringResource(this, R.string.album_header_select_image_for_item_part_2);

                SpannableString styledText = StringUtils.createStyledText(message.trim(), Theme.getRegularTypeface(), Theme.getStrokeColor());
                StringUtils.applyTextAppearance(styledText, menuItemName, Theme.getMediumTypeface(), Theme.getStrokeColor());
                titleView.setText(styledText);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume(){
        // The adapter is null only when onCreate finished early. Reloading here picks up files
        // added by the camera or removed on the image screen, and the empty message shows only
        // when no images remain.
        super.onResume();
        if(albumAdapter != null){
            albumAdapter.reloadImages();
            messageView.setVisibility(albumAdapter.hasImages() ? View.GONE : View.VISIBLE);
        }
    }

    private void uploadAlbumImage(){
        if(imageKey != null){
            // On success the caller gets RESULT_OK and this screen closes. The numeric argument is
            // passed through as written.
            ApiRequests.addMenuItemImage(menuItemId, imageKey, 1, new ErrorHandler(AlbumActivity.this){
                @Override
                protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call){
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Encoding runs asynchronously. Its callback stores the key and immediately starts the upload,
     * so the two steps always run in that order. A null file starts nothing.
     */
    private void uploadImageFile(File imageFile){
        if(imageFile != null){
            ImageUtils.encodeFileAsync(this, imageFile, new ImageUtils.Base64Callback(){
                @Override
                public void onBase64Ready(String key){
                    imageKey = key;
                    uploadAlbumImage();
                }
            });
        }
    }
}
