/*
 * Lets the user crop an image for a menu item, preview and rotate the crop, then upload it and
 * return RESULT_OK to the caller. start() puts the image Uri and menu item ID into an intent
 * launched for a result. onCreate reads them and wires the buttons only when the Uri is non-null
 * and the ID is zero or more; otherwise it shows an error toast and finishes. setPreviewMode
 * toggles between the crop layout and the preview layout. croppedBitmap is the one shared crop: it
 * is replaced on rotate and recycled on try-again and in onDestroy. Upload runs saveCroppedBitmap,
 * whose callback stores the base64 image and then calls uploadImage.
 */
package com.galtadex.owner.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.CroppedImagePreview;
import com.galtadex.owner.view.ImageCropView;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.ImageUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class CropActivity extends BaseActivity {
    private LinearLayout cropLayout, previewLayout;
    private ImageCropView imageCropView;
    private CroppedImagePreview croppedImagePreview;
    private BMButton cropButton, tryAgainButton, uploadButton;

    private Uri imageUri;
    /**
     * Set to -1 when the extra is missing, and onCreate rejects negative values.
     */
    private long menuItemId;
    /**
     * Holds the base64 string delivered by the ImageUtils callback; uploadImage sends it.
     */
    private String imagePath;
    /**
     * Owned by this activity; each replacement recycles the previous bitmap first.
     */
    private Bitmap croppedBitmap;

    /**
     * Does nothing when there is no crop yet. Otherwise the save-to-album step runs asynchronously
     * and chains into the upload once its base64 result arrives.
     */
    private void saveCroppedBitmap(){
        if(croppedBitmap != null) {
            // The task works on a copy, as onDestroy recycles the crop.
            ImageUtils.saveToAlbumAsync(this, croppedBitmap.copy(Bitmap.Config.ARGB_8888, false), false, new ImageUtils.Base64Callback() {
                @Override
                public void onBase64Ready(final String base64image) {
                    CropActivity.this.imagePath = base64image;
                    uploadImage();
                }
            });
        }
    }

    private void uploadImage(){
        // Sends only once imagePath is set. On success the activity reports RESULT_OK and closes;
        // on failure the ErrorHandler handles it and the screen stays open.
        if(imagePath != null) {
            ApiRequests.addMenuItemImage(menuItemId, imagePath, 2, new ErrorHandler(this){
                @Override
                protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> call) {
                    CropActivity.this.setResult(Activity.RESULT_OK);
                    CropActivity.this.finish();
                }
            });
        }
    }

    /**
     * CLEAR_TOP combined with SINGLE_TOP reuses an existing CropActivity in the task and closes
     * the activities above it instead of stacking a new copy. A launch exception is printed and
     * swallowed, so the caller then receives no result.
     */
    public static void start(BaseActivity activity, Uri imageUri, long menuItemId, int requestCode){
        try {
            Intent intent = new Intent(activity, CropActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ImageUri", imageUri);
            intent.putExtra("MenuItemID", menuItemId);
            activity.startActivityForResult(intent, requestCode);
        }
        catch (Exception ex){ ex.printStackTrace(); }
    }

    private void setPreviewMode(boolean previewMode){
        // INVISIBLE, unlike GONE, keeps the hidden layout measured and holding its space.
        cropLayout.setVisibility(previewMode ? View.INVISIBLE : View.VISIBLE);
        previewLayout.setVisibility(previewMode ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropLayout = findViewById(R.id.cropLayout);
        imageCropView = findViewById(R.id.imageCropView);
        cropButton = findViewById(R.id.cropBTN);
        previewLayout = findViewById(R.id.previewLayout);
        croppedImagePreview = findViewById(R.id.croppedImagePreview);
        tryAgainButton = findViewById(R.id.tryAgainBTN);
        uploadButton = findViewById(R.id.uploadBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_crop));

        // Extract data.
        final Bundle extras = getIntent().getExtras();
        if(extras != null){
            imageUri = extras.getParcelable("ImageUri");
            menuItemId = extras.getLong("MenuItemID", -1);
        }

        if(imageUri != null && menuItemId >= 0){
            cropButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null crop shows a toast and leaves the screen in crop mode.
                    Bitmap bitmap = imageCropView.getCroppedBitmap();
                    if(bitmap != null) {
                        croppedBitmap = bitmap;
                        croppedImagePreview.setImage(croppedBitmap);
                        setPreviewMode(true);
                    }else{
                        showToast(StringUtils.getStringResource(CropActivity.this, R.string.crop_error_toast));
                    }
                }
            });

            tryAgainButton.setPositive();
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recycling frees the bitmap's pixel memory before the reference is dropped
                    // and the screen returns to crop mode.
                    if(croppedBitmap != null)croppedBitmap.recycle();
                    croppedBitmap = null;
                    croppedImagePreview.setImage(null);
                    setPreviewMode(false);
                }
            });

            uploadButton.setBackgroundColor(Theme.getRedColor());
            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCroppedBitmap();
                }
            });

            // Set the actual image once the layout phase has been performed.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageCropView.setImageUri(imageUri);
                    croppedImagePreview.updatePreviewHeight();
                    // Removing the listener makes this run once. Without it, every later layout
                    // pass would call setImageUri again.
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            croppedImagePreview.setOnRotateClickListener(new CroppedImagePreview.OnRotateClickListener() {
                @Override
                public void onRotate() {
                    if(croppedBitmap != null){
                        // Each tap turns the crop by 90 degrees, so four taps return it to its
                        // starting orientation. The old bitmap is recycled only after a non-null
                        // rotated result, so a failed rotation keeps the current crop usable.
                        final Bitmap rotatedBitmap = ImageUtils.rotateBitmap(croppedBitmap, 90.0F);
                        if(rotatedBitmap != null){
                            croppedBitmap.recycle();
                            croppedBitmap = rotatedBitmap;
                            croppedImagePreview.setImage(croppedBitmap);
                        }
                    }
                }
            });
        }
        else{
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the crop's pixel memory when the screen is destroyed; the upload path works on
        // its own copy.
        if(croppedBitmap != null){
            croppedBitmap.recycle();
        }
        croppedBitmap = null;
    }
}
