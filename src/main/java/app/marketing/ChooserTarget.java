/*
 * Collects the activities that can supply an image or file as targets, each with a label, an icon
 * and an explicit intent ready to start. getChooserTargets first lists camera apps and points each
 * capture at the given output URI. Then, when the file type allows, it adds apps that answer a
 * GET_CONTENT request for that MIME type. The getters expose each target, and isCameraIntent and
 * isPickerIntent classify it by the intent's action.
 */
package app.marketing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.galtadex.owner.core.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.style2.ImagePicker;

public class ChooserTarget implements Serializable {
    private static final String TAG = ChooserTarget.class.getSimpleName();

    private Drawable icon;
    private Intent intent;
    private CharSequence label;

    public static ArrayList<ChooserTarget> getChooserTargets(ImagePicker.FileType fileType, Uri cameraOutputUri) {

        ArrayList<ChooserTarget> arrChooserTargets = new ArrayList<>();

        try {

            // The application context from App supplies the PackageManager, so no Activity is
            // needed to build the list.
            Context appContext = App.getInstance();
            PackageManager packageManager = appContext.getPackageManager();

            // Get Camera Intents
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> cameraIntents = packageManager.queryIntentActivities(camera, 0);
            for (ResolveInfo fi : cameraIntents) {
                // Activities that are not exported cannot be started from this app, so they are
                // left out.
                if (fi.activityInfo.exported) {

                    ChooserTarget target = new ChooserTarget();

                    // Each target gets its own copy of the base intent with an explicit component,
                    // so setting the class name does not change the shared query intent.
                    Intent targetIntent = new Intent(camera);
                    targetIntent.setClassName(fi.activityInfo.packageName, fi.activityInfo.name);
                    // The camera app writes the captured image to this URI rather than returning
                    // it in the result.
                    targetIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);

                    target.intent = targetIntent;
                    target.label = fi.loadLabel(packageManager);
                    target.icon = fi.loadIcon(packageManager);

                    arrChooserTargets.add(target);
                }
            }

            // Get Image Picker Intents
            // (Pick from gallery, sd card, or someplace else)
            String getIntentType = null;
            if (fileType == ImagePicker.FileType.IMAGE_FILES_ONLY) {
                getIntentType = "image/*";
            } else if (fileType == ImagePicker.FileType.ALL_FILES) {
                getIntentType = "*/*";
            }

            // File types other than the two handled leave the type null, so only camera targets
            // are returned.
            if (getIntentType != null) {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType(getIntentType);
                // Asks providers to offer only data already on the device.
                galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

                List<ResolveInfo> galleryListActivities = packageManager.queryIntentActivities(galleryIntent, 0);
                for (ResolveInfo fi : galleryListActivities) {
                    if (fi.activityInfo.exported) {

                        ChooserTarget target = new ChooserTarget();

                        Intent targetIntent = new Intent(galleryIntent);
                        targetIntent.setClassName(fi.activityInfo.packageName, fi.activityInfo.name);

                        target.intent = targetIntent;
                        target.label = fi.loadLabel(packageManager);
                        target.icon = fi.loadIcon(packageManager);

                        arrChooserTargets.add(target);
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through is printed, and the targets gathered so far are still
            // returned.
            e.printStackTrace();
        }

        return arrChooserTargets;
    }

    // region Getters
    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public CharSequence getLabel() {
        return label;
    }
    // endregion

    // region Computed
    public boolean isCameraIntent() {

        boolean result = false;

        if (intent != null) {
            result = MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
        }

        return result;
    }

    public boolean isPickerIntent() {

        boolean result = false;

        if (intent != null) {
            result = Intent.ACTION_GET_CONTENT.equals(intent.getAction());
        }

        // Camera targets also count as picker targets, so this is true for both kinds and false
        // only when the intent is null or has another action.
        return result || isCameraIntent();
    }

    // endregion
}
