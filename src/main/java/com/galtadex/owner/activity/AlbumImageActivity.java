/*
 * Shows one album image full width and square, with two actions: delete the file after
 * confirmation, or pick a menu item through MenuToSelectItemActivity to use the image for it. The
 * screen closes after a successful deletion, or when the picker returns RESULT_OK under request
 * code 76. Either way control returns to the album, which reloads its images on resume.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.util.Pair;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.ImageViewWithKey;

import java.io.File;

import app.style2.BitmapLoader;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.StringUtils;

public class AlbumImageActivity extends BaseActivity {

    /**
     * The image loads as a square as wide as the screen, matching the square view set up in
     * onCreate.
     */
    private static final Pair<Integer, Integer> imageSize = new Pair<>(DeviceInfo.getWidthPixels(), DeviceInfo.getWidthPixels());

    public static void start(BaseActivity caller, File imageFile){
        try {
            Intent intent = new Intent(caller, AlbumImageActivity.class);
            intent.putExtra("ImageFile", imageFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            caller.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File imageFile;
    private ImageViewWithKey imageView;
    private BMButton setAsItemImageButton;
    private BMButton deleteButton;

    /**
     * Deletion happens only after OK. If the file is not deleted the screen stays open and shows
     * an error toast instead of closing on an image that still exists.
     */
    private void confirmDelete(){
        showAlert(StringUtils.getStringResource(this, R.string.delete_image), StringUtils.getStringResource(this, R.string.delete_image_message), StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener(){
            @Override
            public void onPositiveClick(){
                boolean deleted = ImageUtils.deleteFile(imageFile);
                if(deleted){
                    finish();
                } else {
                    showToast(StringUtils.getStringResource(AlbumImageActivity.this, R.string.error_toast));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Code 76 matches the one passed to MenuToSelectItemActivity.start below, so only that
        // picker's successful result closes this screen.
        if(requestCode == 76 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_image);

        imageView = findViewById(R.id.imageViewWithKey);
        setAsItemImageButton = findViewById(R.id.setAsItemImageBTN);
        deleteButton = findViewById(R.id.deleteBTN);

        Bundle arguments = getIntent().getExtras();
        if(arguments != null){
            // The File travels as a Serializable extra. If it is missing, the screen shows an
            // error and closes before any view is set up.
            imageFile = (File) arguments.getSerializable("ImageFile");
        }

        if(imageFile == null){
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }
        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_album_image));

        // Make the image view square once its width is known
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                try {
                    // The listener removes itself after the first layout pass, so the height is
                    // set to the measured width only once.
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = imageView.getWidth();
                    imageView.setLayoutParams(layoutParams);
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        BitmapLoader.getInstance().loadBitmap(imageView, imageFile, imageSize, true);
        setAsItemImageButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                MenuToSelectItemActivity.start(AlbumImageActivity.this, imageFile, 76);
            }
        });
        // Styles the delete button as a negative action.
        deleteButton.setNegative();

        deleteButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                confirmDelete();
            }
        });
    }
}
