/*
 * Lets the user collect menu page images and send them as a menu update request. Pages are kept by
 * MenuPageImageRepository, and the adapter's loadPages is called on every resume and after each
 * delete. New pages come from ImagePicker: a picked file that is not a document file is first
 * copied into app storage, then the page is opened in MenuPageImageActivity with request code 228.
 * onActivityResult and onRequestPermissionsResult must be forwarded to the picker so that
 * filePickerCallback can fire. Submitting validates the pages, asks for confirmation and posts the
 * adapter's note; on success it clears the stored business pages and finishes with RESULT_OK.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.menuupload.MenuPageImage;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.menuupload.MenuPageImageAddNewCell;
import com.galtadex.owner.view.menuupload.MenuPageImageCell;

import app.adapter.MenuPageImageAdapter;
import app.help.tour.MenuUpdateHelp;
import app.marketing.HelpPresenter;
import app.net.ErrorHandler;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.style2.ImagePicker;
import app.style2.MenuPageImageRepository;
import app.style2.Theme;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.json.JSONObject;

import screens.Analytics;
import screens.ScreenNameResolver;

public class UploadMenuActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private BMButton submitButton;

    private ImagePicker filePicker;

    private MenuPageImageAdapter adapter;

    /**
     * Tapping a page cell opens that page with the same request code 228 used for new pages.
     * Delete does not remove anything at once and asks for confirmation first.
     */
    private MenuPageImageCell.PageActionListener pageImageListener = new MenuPageImageCell.PageActionListener() {
        @Override
        public void onPageClicked(int position, MenuPageImage page) {
            MenuPageImageActivity.start(UploadMenuActivity.this, page, 228);
        }

        @Override
        public void onDeleteClicked(int position, MenuPageImage page) {
            confirmDeletePage(position, page);
        }
    };

    private MenuPageImageAddNewCell.AddNewClickListener addNewPageListener = new MenuPageImageAddNewCell.AddNewClickListener() {
        @Override
        public void onAddNewClicked() {
            // filePicker is created in onCreate, so this check only guards taps that arrive before
            // then.
            if (filePicker != null) {
                filePicker.launchPicker(ImagePicker.FileType.ALL_FILES);
            }
        }
    };

    private ImagePicker.ImageResultListener filePickerCallback = new ImagePicker.ImageResultListener() {
        @Override
        public void onImagePicked(String filename, Uri fileUri, boolean documentFile) {
            // A blank name such as "   " trims to length 0 and is rejected the same way as a null
            // name or a null URI.
            if (filename == null || filename.trim().length() <= 0 || fileUri == null) {
                showToast(StringUtils.getStringResource(UploadMenuActivity.this, R.string.error_toast));
            } else {
                Uri uriToAdd = fileUri;
                // Non-document results are copied locally first. If the copy fails, the user sees
                // a toast and no page screen opens.
                if (!documentFile) {
                    uriToAdd = saveUriToFile(fileUri);
                    if (uriToAdd == null) {
                        showToast(getLocalizedString(R.string.error_toast));
                        return;
                    }
                }
                MenuPageImageActivity.start(UploadMenuActivity.this, MenuPageImage.init(filename, uriToAdd), 228);
            }
        }
    };

    /**
     * Copies the picked content to a new file and returns a URI for it. Returns null when
     * building the folder, name or URI throws, or when the read or write fails.
     */
    private static Uri saveUriToFile(Uri sourceUri) {
        // The outer try covers building the folder, the file name and the final URI, so an
        // exception in any of them returns null.
        try {
            // Create this folder in app's assigned folders
            File dir = new File(FileUtils.getExternalFilesDirectory() + String.valueOf(File.separator) + "BMOwner" + String.valueOf(File.separator));
            // The mkdirs result is ignored. If the folder is still missing, opening the stream
            // throws and the method returns null.
            dir.mkdirs();
            // The name is the current millisecond time plus the source extension, for example
            // "BMOwner-File-1700000000000.jpg" when the extension is jpg.
            String fileName = "BMOwner-File-" + String.valueOf(System.currentTimeMillis()) + "." + FileUtils.getFileExtension(sourceUri);
            File file = new File(dir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // The whole source is read into memory as one byte array and written in a single
                // call.
                fos.write(ImageUtils.readUriBytes(sourceUri));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The finally block runs even after the catch returns null. A failed close is only
                // logged, and the URI is still returned.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return FileUtils.getUriForFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void start(BaseActivity activity, int requestCode) {
        try {
            Intent i = new Intent(activity, UploadMenuActivity.class);
            // If an instance already exists in the task, these flags clear the activities above it
            // and reuse that instance instead of creating a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(i, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmDeletePage(final int position, final MenuPageImage page) {
        // The prompt joins part 1, the adapter position and part 2; position 2 gives part1 + "2" +
        // part2. Locale.US keeps the digit in ASCII form.
        String message = String.format(Locale.US, "%s%d%s", StringUtils.getStringResource(this, R.string.are_you_sure_you_want_to_delete_page_part_1), position, StringUtils.getStringResource(this, R.string.are_you_sure_you_want_to_delete_page_part_2));
        showAlert(StringUtils.getStringResource(this, R.string.delete_menu_page), message, StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener() {
            @Override
            public void onPositiveClick() {
                // A null page skips the delete, but the list is still reloaded.
                if (page != null) {
                    MenuPageImageRepository.deletePage(page);
                }
                if (adapter != null) {
                    adapter.loadPages();
                }
            }
        });
    }

    private void confirmUpload() {
        showAlert(StringUtils.getStringResource(this, R.string.new_menu_update_request), StringUtils.getStringResource(this, R.string.are_you_sure_you_want_to_upload_new_menu), StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener() {
            @Override
            public void onPositiveClick() {
                uploadMenu();
            }
        });
    }

    private void uploadMenu() {
        try {
            // Any exception thrown while sending is only logged. Only the success path is
            // overridden here; other outcomes are left to ErrorHandler.
            ApiRequests.submitPrescreen(adapter.getNote(), new ErrorHandler(UploadMenuActivity.this) {
                @Override
                protected void handleSuccess(JSONObject result, BmCall<ResponseHandler> BmCall) {
                    showToast(StringUtils.getStringResource(UploadMenuActivity.this, R.string.menu_uploaded_successfully));
                    // Stored pages are cleared only after the server accepts the request, so a
                    // failed upload leaves them in place.
                    MenuPageImageRepository.deleteBusinessPages();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitMenuUpdate() {
        try {
            String validationMessage = MenuPageImageRepository.validatePages(this);
            // The event is logged on every submit tap, including taps whose validation fails.
            Analytics.logEvent(UploadMenuActivity.this, "update_menu", ScreenNameResolver.getScreenName(this. getClass()));
            // A non-blank message means the pages are invalid. A null or blank message goes on to
            // the confirmation dialog.
            if (validationMessage != null && validationMessage.trim().length() > 0) {
                showErrorDialog(validationMessage);
            } else {
                confirmUpload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While a MenuUpdateHelp tour is active, coming back from another screen tells the
        // presenter to skip its next show.
        if (HelpPresenter.getActiveHelp() != null && (HelpPresenter.getActiveHelp() instanceof MenuUpdateHelp)) {
            if (helpPresenter != null) {
                helpPresenter.suppressNextShow();
            }
        }
        if (filePicker != null) {
            filePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_menu);

        recyclerView = findViewById(R.id.recyclerView);
        submitButton = findViewById(R.id.submitBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.new_menu_update_request));

        adapter = new MenuPageImageAdapter(this, pageImageListener, addNewPageListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        submitButton.setBackgroundColor(Theme.getRedColor());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitMenuUpdate();
            }
        });
        // The picker gets its listener here in onCreate, before any picker result can arrive.
        filePicker = new ImagePicker(this);
        filePicker.setResultListener(filePickerCallback);

        // Old pages are deleted on every creation, before onResume loads the list for the first
        // time.
        MenuPageImageRepository.deleteOldPages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (filePicker != null) {
            filePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // This reload also runs when MenuPageImageActivity or the picker returns control to
            // this screen.
            adapter.loadPages();
        }
    }

}
