package app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.galtadex.owner.core.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Files the app keeps in its external files folder, and the URIs other apps hand it.
 */
public class FileUtils {

    /** Root name of the external files folder in the FileProvider paths. */
    private static final String PROVIDER_ROOT = "files";

    private static String authority() {
        return App.getInstance().getPackageName() + ".fileprovider";
    }

    /**
     * The app's external files folder, or its internal one when no external storage is mounted.
     * The folder is created when missing.
     */
    public static String getExternalFilesDirectory() {
        File dir = App.getInstance().getExternalFilesDir(null);
        if (dir == null)
            dir = App.getInstance().getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A content URI other apps (camera, viewers) may be granted access to.
     */
    public static Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(App.getInstance(), authority(), file);
    }

    /**
     * A file path for the URI: file URIs and this app's own provider URIs map to their file; other
     * content is copied into the BMOwner folder first. Null when it can't be had.
     */
    public static String getFilePath(Uri uri) {
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        String path = uri.getPath();
        if (authority().equals(uri.getAuthority()) && path != null && path.startsWith("/" + PROVIDER_ROOT + "/"))
            return getExternalFilesDirectory() + path.substring(PROVIDER_ROOT.length() + 1);
        try {
            File dir = new File(getExternalFilesDirectory() + File.separator + "BMOwner");
            dir.mkdirs();
            File file = new File(dir, "BMOwner-File-" + System.currentTimeMillis() + "." + getFileExtension(uri));
            InputStream in = App.getInstance().getContentResolver().openInputStream(uri);
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (Exception e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String mimeTypeForName(String name) {
        return name != null ? URLConnection.guessContentTypeFromName(name.toLowerCase()) : null;
    }

    /** The name the content's provider gives it, else the URI's last segment. */
    private static String displayName(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = App.getInstance().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
                    return cursor.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * The provider's type for content URIs, otherwise the type the name implies. May be null.
     */
    public static String getMimeType(Uri uri) {
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = App.getInstance().getContentResolver().getType(uri);
            if (type != null)
                return type;
        }
        return mimeTypeForName(displayName(uri));
    }

    /**
     * Falls back to "application/octet-stream" for unknown names.
     */
    public static String getMimeTypeForFile(File file) {
        String type = mimeTypeForName(file.getName());
        return type != null ? type : "application/octet-stream";
    }

    public static boolean isImageUri(Uri uri) {
        String type = getMimeType(uri);
        return type != null && type.startsWith("image/");
    }

    public static boolean isImagePath(String path) {
        String type = mimeTypeForName(path);
        return type != null && type.startsWith("image/");
    }

    /**
     * The extension of the content's name, else the one its type implies; "" when neither is known.
     */
    public static String getFileExtension(Uri uri) {
        String name = displayName(uri);
        if (name != null && name.lastIndexOf('.') >= 0 && name.lastIndexOf('.') < name.length() - 1)
            return name.substring(name.lastIndexOf('.') + 1);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(uri));
        return extension != null ? extension : "";
    }
}
