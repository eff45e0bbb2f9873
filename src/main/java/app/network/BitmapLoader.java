/*
 * Decodes an image, given either a file path or a content Uri, into a Bitmap shrunk toward a
 * target size, off the UI thread. Callers use loadFromPath or loadFromUri, which build a one-shot
 * task and execute it. onPreExecute fires callback.onStart. doInBackground reads the image bounds,
 * then decodes at the computed sample size. onPostExecute hands the result to callback.onLoaded on
 * the UI thread, or null on any failure.
 */
package app.network;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.galtadex.owner.core.App;

import java.io.FileDescriptor;

public class BitmapLoader extends AsyncTask<Void, Void, Bitmap> {
    private static final String TAG = BitmapLoader.class.getSimpleName();

    public interface Callback {
        void onStart();
        void onLoaded(Bitmap bitmap);
    }

    private Callback callback;
    private String path;
    private Uri uri;
    private float targetSize;

    /**
     * Private so each task comes from a factory that sets exactly one of path and uri before
     * execute.
     */
    private BitmapLoader() {}

    /**
     * Must be called on the UI thread, as AsyncTask.execute requires; a task runs only once, so
     * each load gets a new instance.
     */
    public static void loadFromPath(String path, float targetSize, Callback callback) {
        BitmapLoader task = new BitmapLoader();
        task.path = path;
        task.uri = null;
        task.targetSize = targetSize;
        task.callback = callback;
        task.execute();
    }

    public static void loadFromUri(Uri uri, float targetSize, Callback callback) {
        BitmapLoader task = new BitmapLoader();
        task.path = null;
        task.uri = uri;
        task.targetSize = targetSize;
        task.callback = callback;
        task.execute();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            // Path wins when set; with both path and uri null the method falls through and returns
            // null.
            if (path != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();

                // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                // The larger rounded ratio decides: 4000x3000 with targetSize 1000 gives max(4, 3)
                // = 4, about 1000x750; 0 or 1 decodes at full size, and other values round down to
                // a power of two.
                int sampleSize = Math.max(
                  Math.round((1.0f * options.outWidth) / targetSize),
                  Math.round((1.0f * options.outHeight) / targetSize)
                );

                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;

                return BitmapFactory.decodeFile(path, options);
            } else if (uri != null) {
                ContentResolver resolver = App.getInstance().getContentResolver();
                ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

                int sampleSize = Math.max(
                  Math.round((1.0f * options.outWidth) / targetSize),
                  Math.round((1.0f * options.outHeight) / targetSize)
                );

                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;

                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                descriptor.close();

                return bitmap;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (callback != null) {
            callback.onLoaded(bitmap);
        }
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
