/*
 * Picks the Android permission string for camera or image storage access and reports whether the
 * given context already holds it. The storage permission depends on the running API level:
 * READ_MEDIA_IMAGES from TIRAMISU on, WRITE_EXTERNAL_STORAGE before. Callers asking for the name
 * therefore get the same one the check uses. Any exception during a check is printed and reported
 * as not granted.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {
    public static String getCameraPermission() {
        return Manifest.permission.CAMERA;
    }

    public static boolean hasCameraPermission(Context context) {
        try {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, getCameraPermission()) == PackageManager.PERMISSION_GRANTED;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static  String  getStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
           return  Manifest.permission.READ_MEDIA_IMAGES;

        }

        return  Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static boolean hasStoragePermission(Context context) {
        try {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, getStoragePermission()) == PackageManager.PERMISSION_GRANTED;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
