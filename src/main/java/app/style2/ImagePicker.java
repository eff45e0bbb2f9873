/*
 * Lets the user pick an image from a camera, gallery or file picker app and reports the chosen
 * file back to a listener. launchPicker makes a timestamped temporary file for camera output,
 * shows a chooser list, and on a tap either requests the missing camera or storage permission or
 * launches the app right away. The host activity must forward its permission results (request code
 * 255) and activity results (request code 57) to this object; the selected item and the pending
 * camera URI are kept in fields between those calls. A result with no returned data is taken as a
 * camera capture written to the pending URI.
 */
package app.style2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.adapter.ChooserAdapter;
import app.marketing.ChooserTarget;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

public class ImagePicker {

    private BaseActivity activity;
    private ImageResultListener resultListener;
    private SelectionCallback selectionListener;
    /**
     * Set by launchPicker and read back in onActivityResult when the camera app wrote its output
     * to this URI instead of returning data.
     */
    private Uri pendingImageUri;
    /**
     * Remembered from the chooser tap so that the app can still be launched after a permission
     * round trip.
     */
    private ChooserTarget selectedItem = null;

    public interface ImageResultListener {

        void onImagePicked(String filePath, Uri fileUri, boolean takenWithCam);
    }

    public enum FileType {
        IMAGE_FILES_ONLY, ALL_FILES
    }

    public ImagePicker(BaseActivity activity) {
        this.activity = activity;
    }

    private void launchSelectedApp(ChooserTarget chooserItem) {
        try {
            // Request code 57 must match the check in onActivityResult, or the picked image is
            // ignored.
            activity.startActivityForResult(chooserItem.getIntent(), 57);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showAppToast(App.getInstance(), StringUtils.getStringResource(activity, R.string.error_toast));
        }
    }

    /**
     * Results with any other request code, or a cancelled result, are ignored without any toast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 57 && resultCode == Activity.RESULT_OK) {
            try {
                boolean takenWithCam = false;
                Uri uri = null;
                // A returned data URI means a gallery or file picker answered; with no data the
                // camera is assumed to have written to pendingImageUri, and takenWithCam is set.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                } else {
                    takenWithCam = true;
                    uri = pendingImageUri;
                }

                String filePath = FileUtils.getFilePath(uri);
                // The listener is called only with a non-null URI and a non-blank path; otherwise,
                // including when no listener is set, the "couldn't retrieve image" toast is shown.
                if (uri != null && filePath != null && filePath.trim().length() > 0 && resultListener != null) {
                    resultListener.onImagePicked(filePath, uri, takenWithCam);
                } else {
                    ToastUtils.showToast(activity, StringUtils.getStringResource(activity, R.string.couldnt_retrieve_image_toast));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 255 matches the one used in launchPicker's permission request.
        if (requestCode == 255) {
            try {
                // Any denied camera or storage permission shows its dialog and stops. The app
                // launches only when none was denied. An empty permissions array, as after an
                // interrupted request, launches nothing.
                if (permissions.length == 0 || grantResults.length == 0) {
                    return;
                }
                // Permissions other than camera and storage are not checked here, so a denied
                // unrelated permission does not stop the launch.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (PermissionUtils.getCameraPermission().equals(permission)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // Show alert message to provide camera permission
                            String title = StringUtils.getStringResource(activity, R.string.camera_permission_header);
                            String msg = StringUtils.getStringResource(activity, R.string.camera_permission_message_for_take_picture);
                            DialogUtils.showPermissionDeniedDialog(activity, title, msg);
                            return;
                        }
                    } else if (PermissionUtils.getStoragePermission().equals(permission)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // Show alert message to provide phone storage permission
                            String title = StringUtils.getStringResource(activity, R.string.storage_permission_header);
                            String msg = StringUtils.getStringResource(activity, R.string.storage_permission_message);
                            DialogUtils.showPermissionDeniedDialog(activity, title, msg);
                            return;
                        }
                    }
                }
                // selectedItem was set by the chooser tap that started this request.
                launchSelectedApp(selectedItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSelectionListener(SelectionCallback callback) {
        this.selectionListener = callback;
    }

    public void setResultListener(ImageResultListener callback) {
        this.resultListener = callback;
    }

    public void launchPicker(FileType type) {
        try {
            // Create the BMOwner directory (if not exists)
            File outputDirectory = new File(FileUtils.getExternalFilesDirectory() + File.separator + "BMOwner" + File.separator);
            // The return value of mkdirs is ignored; it is false both when the folder already
            // exists and when creation fails.
            outputDirectory.mkdirs();

            // Prepare a uri for a temp file for the camera image capture
            String tempImageFileName = "BMOwner-Image-" + System.currentTimeMillis() + ".jpg";
            File tempCamFile = new File(outputDirectory, tempImageFileName);
            pendingImageUri = FileUtils.getUriForFile(tempCamFile);

            // Collect all the possible available apps for the chooser intent (Camera and Gallery or any other file picker apps)
            ArrayList<ChooserTarget> list = ChooserTarget.getChooserTargets(type, pendingImageUri);

            // Show the chooser alert dialog
            ChooserAdapter adapter = new ChooserAdapter(activity, list);
            DialogUtils.showListDialog(activity, StringUtils.getStringResource(activity, R.string.choose_app_header), adapter, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Cache the selected item to detect if we need camera/storage permission or not
                        selectedItem = (ChooserTarget) parent.getAdapter().getItem(position);

                        // Check if we need to get camera or phone storage permission
                        ArrayList<String> granted = new ArrayList<String>();
                        if (selectedItem.isCameraIntent() && !PermissionUtils.hasCameraPermission(activity)) {
                            granted.add(PermissionUtils.getCameraPermission());
                        }
                        if (selectedItem.isPickerIntent() && !PermissionUtils.hasStoragePermission(activity)) {
                            granted.add(PermissionUtils.getStoragePermission());
                        }
                        // For example, a camera entry without camera permission requests only the
                        // camera permission, while a picker entry that already has storage
                        // permission requests nothing and launches at once.
                        if (granted.size() > 0) {
                            // Need to request phone permissions
                            String[] perms = granted.toArray(new String[granted.size()]);
                            ActivityCompat.requestPermissions(activity, perms, 255);
                        } else {
                            // We no longer need any permission to launch selected app
                            launchSelectedApp(selectedItem);
                        }
                        // The selection listener is told the app's label whether the app launched
                        // or is still waiting on permissions; its own try keeps a listener failure
                        // from showing the error toast.
                        try {
                            if (selectionListener != null) {
                                selectionListener.onItemSelected(selectedItem.getLabel().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(activity, StringUtils.getStringResource(activity, R.string.error_toast));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SelectionCallback {

        void onItemSelected(String appName);
    }
}
