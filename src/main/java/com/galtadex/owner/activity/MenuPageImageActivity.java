/*
 * Shows one menu page image full screen with an editable note and saves the note and image back.
 * start puts the result of MenuPageImage.copy into the intent, and onCreate reads it into
 * pageImage. onCreate then shows the image, or a generic file icon for non-image files, and fills
 * in the stored note. On save, a page already on the server only gets its note updated and stored
 * through MenuPageImageRepository. Otherwise the local file is uploaded first, and the page is
 * stored with the filename the server returns. Both success paths set RESULT_OK and finish, while
 * close sets RESULT_CANCELED.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.menuupload.MenuPageImage;
import com.galtadex.owner.subsamplingscaleimageview.ImageSource;
import com.galtadex.owner.subsamplingscaleimageview.SubsamplingScaleImageView;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;

import java.io.File;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.style2.MenuPageImageRepository;

import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.JsonUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class MenuPageImageActivity extends BaseActivity {

    public static void start(BaseActivity activity, MenuPageImage menuPageImage, int requestCode) {
        // Any exception is printed and swallowed, so the caller then gets no activity and no
        // onActivityResult call.
        try {
            Intent intent = new Intent(activity, MenuPageImageActivity.class);
            intent.putExtra("MenuPageImage", MenuPageImage.copy(menuPageImage));

            // If an instance of this screen is already in the task, the screens above it are
            // cleared and that instance is reused instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set only in onCreate from the intent extra; the other methods assume it is non-null because
     * onCreate finishes early when it is missing.
     */
    private MenuPageImage pageImage;

    private SubsamplingScaleImageView imageView;
    private BMEditText noteEdit;

    private BMButton saveButton;

    private void saveChanges() {
        try {
            // The server state of the page decides the path: an uploaded page only needs its note
            // saved locally, and a new page needs an upload before anything is stored.
            if (pageImage.alreadyUploadedToServer()) {
                // The note is trimmed, so a note of only spaces is stored as an empty string.
                pageImage.update(noteEdit.getText().toString().trim());
                MenuPageImageRepository.savePage(pageImage);

                // The result must be set before finish so the caller's onActivityResult receives
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
                return;
            }

            // For a page not yet uploaded, the note is saved later in uploadCallback, once the
            // server has answered.
            uploadImage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void uploadImage() {
        try {

            // The same static switch as in onCreate decides how the local path is read: either as
            // a content URI whose bytes and MIME type are sent, or as a plain file path sent as a
            // File.
            if (MenuPageImage.shouldUseUriInsteadOfPath()) {
                Uri mImagePath = Uri.parse(pageImage.getLocalFilePath());
                String type = FileUtils.getMimeType(mImagePath);
                byte[] data = ImageUtils.readUriBytes(mImagePath);
                // Unreadable or empty content stops here with the error toast, before any request
                // is made.
                if (data == null || data.length <= 0) {
                    showToast(getLocalizedString(R.string.error_toast));
                    return;
                }
                ApiRequests.uploadImage(pageImage.getBusinessEntityID(), type, data, uploadCallback);
            } else {
                String mImagePath = pageImage.getLocalFilePath();
                File imageFile = new File(mImagePath);
                ApiRequests.uploadMenuItemImage(pageImage.getBusinessEntityID(), imageFile, uploadCallback);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure while reading the file or building the request shows the same error toast
            // as empty data.
            showToast(getLocalizedString(R.string.error_toast));
        }
    }

    /**
     * Shared by both upload branches; it is created with the activity, so `this` is the activity
     * instance.
     */
    private ErrorHandler uploadCallback = new ErrorHandler(this) {

        @Override
        protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call) {
            try {
                String filename = JsonUtils.optString(data, "Filename");

                // A missing or blank Filename counts as a failure: a toast is shown and the screen
                // stays open so the user can press save again.
                if (filename != null && filename.trim().length() > 0) {
                    // The note is read again when the response arrives, so text typed while the
                    // upload was running is included.
                    pageImage.update(filename, noteEdit.getText().toString().trim());
                    MenuPageImageRepository.savePage(pageImage);

                    setResult(RESULT_OK);
                    finish();

                } else showToast(StringUtils.getStringResource(MenuPageImageActivity.this, R.string.error_toast));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void close() {
        // Marks a back or close as cancelled, so the caller can tell it apart from a save.
        setResult(RESULT_CANCELED);
        super.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_page_image);

        imageView = findViewById(R.id.ssImageView);

        BMEditTextWithHeader bmEditTextWithHeader = findViewById(R.id.noteETH);
        noteEdit = bmEditTextWithHeader.getEditText();

        saveButton = findViewById(R.id.saveBTN);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageImage = (MenuPageImage) bundle.getSerializable("MenuPageImage");
        }

        // Without a page, nothing below can work; return stops onCreate before any pageImage call.
        if (pageImage == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.menu_page_image));

        KeyboardUtils.setImportantForAutofill(noteEdit, View.IMPORTANT_FOR_AUTOFILL_NO);

        try {
            // Images are shown from their URI or path, and any other file type shows the file_70
            // drawable instead.
            if (MenuPageImage.shouldUseUriInsteadOfPath()) {
                Uri uri = Uri.parse(pageImage.getLocalFilePath());
                if (FileUtils.isImageUri(uri)) {
                    imageView.setImage(ImageSource.uri(uri));

                } else {
                    imageView.setImage(ImageSource.resource(R.drawable.file_70));
                }
            } else {
                String path = pageImage.getLocalFilePath();

                if (FileUtils.isImagePath(path)) {
                    imageView.setImage(ImageSource.uri(path));

                } else {
                    imageView.setImage(ImageSource.resource(R.drawable.file_70));
                }
            }
        } catch (Exception ex) {
            // A failure to show the image is only printed; the note and save button are still set
            // up.
            ex.printStackTrace();
        }

        bmEditTextWithHeader.setHeader(StringUtils.getStringResource(this, R.string.menu_page_note_optional));
        // The note allows several lines but is held to 2 visible lines and a height of 60 scaled
        // by screen density.
        noteEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        noteEdit.setSingleLine(false);
        noteEdit.setMaxLines(2);
        noteEdit.setGravity(Gravity.TOP | Gravity.LEFT);
        noteEdit.setHeight(DeviceInfo.scaleByDensity(60));

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveChanges();
            }
        });

        // An existing note is shown trimmed, with the cursor at its end, so typing continues after
        // it.
        if (pageImage.getNote() != null) {
            noteEdit.setText(pageImage.getNote().trim());
            noteEdit.setSelection(noteEdit.length());
        }

        KeyboardUtils.hideKeyboardOnTouch(this);
    }
}
