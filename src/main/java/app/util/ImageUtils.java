/*
 * Turns bitmaps and image files into JPEG bytes, album files and Base64 text, and loads images
 * from URLs through Picasso. Saving writes a millisecond-named JPEG into an album folder under
 * FileUtils.getExternalFilesDirectory() and stamps the EXIF model tag. It then reads the tag back,
 * and only on a match replaces the file's contents with AesCbcCipher.encrypt output;
 * FileToBase64Task reverses this with AesCbcCipher.decrypt. Each AsyncTask shows progress on the
 * BaseActivity, does the file work off the UI thread, then dismisses progress and hands its result
 * to the callback on the UI thread, or null on failure.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ImageUtils {

    public interface Base64Callback {

        void onBase64Ready(String base64);
    }

    public interface BitmapCallback {

        void onBitmapReady(Bitmap bitmap);
    }

    public interface FileCallback {

        void onFileReady(File file);
    }

    /**
     * Produces the encrypted album file for saveBitmapToFileAsync. savedFile stays null unless
     * every step up to the encrypted rewrite succeeds, and that null is what the callback then
     * receives.
     */
    private static class BitmapToFileTask extends AsyncTask<Void, Void, Void> {
        private BaseActivity activity;
        private Bitmap bitmap;
        private FileCallback callback;

        private File savedFile;

        public BitmapToFileTask(BaseActivity activity, Bitmap bitmap, FileCallback callback) {
            this.activity = activity;
            this.bitmap = bitmap;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                byte[] imageBytes = bitmapToJpegBytes(bitmap);
                String imageFileName = String.format(Locale.US, "%d.jpg", System.currentTimeMillis());
                File imageFile = saveToAlbum(imageBytes, "Example-Album", imageFileName);

                // The tag is written while the file is still a plain JPEG that ExifInterface can
                // parse. Reading it back confirms the write, since writeExifAttribute only prints
                // its errors.
                writeExifAttribute(imageFile, ExifInterface.TAG_MODEL, "Example_App");
                String exifModelSig = readExifAttribute(imageFile, ExifInterface.TAG_MODEL);

                if ("Example_App".equals(exifModelSig)) {
                    // The whole file, EXIF tag included, is read and encrypted, and
                    // writeBytesToFile replaces the plain JPEG at the same path with the encrypted
                    // bytes.
                    byte[] encImageBytes = AesCbcCipher.encrypt(readUriBytes(Uri.fromFile(imageFile)));
                    savedFile = writeBytesToFile(encImageBytes, imageFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                activity.dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onFileReady(savedFile);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                activity.showProgress(StringUtils.getStringResource(activity, R.string.processing_image_ellipsis));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads an encrypted file written by the save tasks, decrypts it and Base64-encodes the plain
     * JPEG bytes. base64Result stays null if any step throws.
     */
    private static class FileToBase64Task extends AsyncTask<Void, Void, Void> {
        private BaseActivity activity;
        private File file;
        private Base64Callback callback;

        private String base64Result;

        public FileToBase64Task(BaseActivity activity, File file, Base64Callback callback) {
            this.activity = activity;
            this.file = file;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                byte[] encImageBytes = readUriBytes(Uri.fromFile(file));
                byte[] imageBytes = AesCbcCipher.decrypt(encImageBytes);
                base64Result = encodeBase64(imageBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                activity.dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onBase64Ready(base64Result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                activity.showProgress(StringUtils.getStringResource(activity, R.string.processing_image_ellipsis));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With saveToAlbum false nothing is written and the Base64 of the fresh JPEG is returned. With
     * true the file is saved, tagged and encrypted as in BitmapToFileTask.
     */
    private static class ImageToAlbumTask extends AsyncTask<Void, Void, Void> {
        private BaseActivity activity;
        private Bitmap bitmap;
        private boolean saveToAlbum;
        private Base64Callback callback;

        private String base64Result;

        public ImageToAlbumTask(BaseActivity activity, Bitmap bitmap, boolean saveToAlbum, Base64Callback callback) {
            this.activity = activity;
            this.bitmap = bitmap;
            this.saveToAlbum = saveToAlbum;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                byte[] imageBytes = bitmapToJpegBytes(bitmap);

                if (saveToAlbum) {
                    String imageFileName = String.format(Locale.US, "%d.jpg", System.currentTimeMillis());
                    File imageFile = saveToAlbum(imageBytes, "Example-Album", imageFileName);

                    writeExifAttribute(imageFile, ExifInterface.TAG_MODEL, "Example_App");
                    String exifModelSig = readExifAttribute(imageFile, ExifInterface.TAG_MODEL);

                    if ("Example_App".equals(exifModelSig)) {
                        byte[] fileBytes = readUriBytes(Uri.fromFile(imageFile));
                        byte[] encImageBytes = AesCbcCipher.encrypt(fileBytes);
                        writeBytesToFile(encImageBytes, imageFile);
                        // fileBytes were read before encryption, so the Base64 holds the plain
                        // JPEG with its EXIF tag, not the encrypted contents. If the tag check
                        // fails, base64Result stays null.
                        base64Result = encodeBase64(fileBytes);
                    }
                }
                else {
                    base64Result = encodeBase64(imageBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                activity.dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onBase64Ready(base64Result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                activity.showProgress(StringUtils.getStringResource(activity, R.string.processing_image_ellipsis));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // helpers

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        try {
            // raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            if (height > reqHeight || width > reqWidth) {
                // calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inSampleSize;
    }

    /**
     * Returns false for a null file, a file that does not exist, or a failed delete.
     */
    public static boolean deleteFile(File file) {
        boolean success = false;
        try {
            if (file != null && file.exists()) {
                success = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    // encoders

    public static String encodeBase64(byte[] data) {
        try {
            return Base64.encodeToString(data, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // getters

    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // decode bitmap with inSampleSize set and return it
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Picasso keeps a Target only weakly, so each one is held here until it is called back.
    private static final Set<Target> loadingTargets = new HashSet<>();

    // loads a bitmap from an internet url string
    public static void loadBitmapFromUrl(String url, BitmapCallback callback) {
        try {
            // Each target removes itself from loadingTargets in both outcome callbacks, so the set
            // holds only loads still in flight. A failed load reports null.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    loadingTargets.remove(this);
                    if (callback != null) {
                        callback.onBitmapReady(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    loadingTargets.remove(this);
                    if (callback != null) {
                        callback.onBitmapReady(null);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };

            loadingTargets.add(target);
            Picasso.with(App.getInstance()).load(url).into(target);
        } catch (Exception e) {
            // A failure while starting the load also reports null through the callback.
            e.printStackTrace();
            if (callback != null) {
                callback.onBitmapReady(null);
            }
        }
    }

    /**
     * mkdirs is true only when it creates the folder, and isDirectory covers one that already
     * exists, so calling this creates the folder. Null comes back when the path is not a usable
     * directory or on error.
     */
    public static File[] listAlbumFiles(String albumName) {
        try {
            File directory = new File(FileUtils.getExternalFilesDirectory() + File.separator + albumName + File.separator);
            if (directory.mkdirs() || directory.isDirectory()) {
                return directory.listFiles();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the file cannot be parsed or the tag is absent.
     */
    public static String readExifAttribute(File file, String tag) {
        try {
            ExifInterface ei = new ExifInterface(file.getPath());
            return ei.getAttribute(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AsyncTask.execute must be called from the UI thread, because onPreExecute runs on the
     * calling thread and touches the activity's progress UI.
     */
    public static void saveToAlbumAsync(BaseActivity activity, Bitmap bitmap, boolean saveToAlbum, Base64Callback callback) {
        new ImageToAlbumTask(activity, bitmap, saveToAlbum, callback).execute();
    }

    public static void encodeFileAsync(BaseActivity activity, File file, Base64Callback callback) {
        new FileToBase64Task(activity, file, callback).execute();
    }

    /**
     * Rotates about the origin, and createBitmap returns a new bitmap sized to the rotated bounds,
     * so 90 degrees swaps width and height. Filtering smooths angles that are not right angles. On
     * failure the input bitmap is returned unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return rotatedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    // writers

    public static File writeBytesToFile(byte[] data, File file) {
        BufferedOutputStream os = null;
        if (data != null && file != null) {
            try {
                // Any existing file at the path is removed first, so the new bytes replace it
                // entirely.
                if (file.exists()) {
                    file.delete();
                }
                os = new BufferedOutputStream(new FileOutputStream(file.getPath()));
                os.write(data);
                os.flush();
                os.close();
                // Clearing os after a successful close stops the finally block from flushing and
                // closing it a second time.
                os = null;
                // The stream is flushed and closed here before the caller gets the file. Null
                // arguments or a write error give null.
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.flush();
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns null if any argument is null. The result of mkdirs is not checked: if the folder
     * cannot be created, writeBytesToFile fails and null is returned.
     */
    public static File saveToAlbum(byte[] data, String albumName, String fileName) {
        if (data != null && albumName != null && fileName != null) {
            try {
                File directory = new File(FileUtils.getExternalFilesDirectory() + File.separator + albumName + File.separator);
                directory.mkdirs();
                File file = new File(directory, fileName);
                return writeBytesToFile(data, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveBitmapToFileAsync(BaseActivity activity, Bitmap bitmap, FileCallback callback) {
        new BitmapToFileTask(activity, bitmap, callback).execute();
    }

    /**
     * saveAttributes rewrites the file in place. Every error is only printed, so the caller cannot
     * tell from this method whether the tag was stored.
     */
    public static void writeExifAttribute(File file, String tag, String value) {
        try {
            ExifInterface ei = new ExifInterface(file.getPath());
            ei.setAttribute(tag, value);
            ei.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // converters

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        byte[] byteArray = null;
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return byteArray;
    }

    /**
     * The application content resolver opens both file and content URIs, and data is copied in
     * 1024-byte chunks. The array is assigned only after the stream ends, so a read error yields
     * null rather than partial bytes; null also comes back when no stream can be opened.
     */
    public static byte[] readUriBytes(Uri uri) {
        byte[] byteArray = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = App.getInstance().getContentResolver().openInputStream(uri);
            if (is != null) {
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];

                // read bytes from the input stream
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }

                // return the byte array
                byteArray = bos.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArray;
    }
}
