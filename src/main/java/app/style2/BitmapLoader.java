package app.style2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.ImageViewWithKey;

import java.io.File;

import app.util.AesCbcCipher;
import app.util.DrawableUtils;
import app.util.ImageUtils;

/**
 * <p>Asynchronous bitmap loading and caching for ImageViewWithKey (singleton).
 * Reads images from local files via ImageUtils, optionally passes the bytes
 * through AesCbcCipher, decodes them to the target size, and caches the bitmaps.</p>
 *
 * <ul>
 *   <li>LoadBitmapTask succeeds: set image on imageView if its key still matches</li>
 *   <li>LoadBitmapTask fails: set error drawable on imageView</li>
 * </ul>
 */
public class BitmapLoader {

    // Thread-safe singleton pattern
    private volatile static BitmapLoader instance=null;

    // Image cache
    private BitmapCache cache;

    public static BitmapLoader getInstance(){
        if(instance==null){
            synchronized(BitmapLoader.class){
                instance=new BitmapLoader();
                // The cache is created together with the instance and lives as long as it does.
                instance.cache=new BitmapCache();
            }
        }
        return instance;
    }

    public void loadBitmap(
            ImageViewWithKey imageView,
            File imageFile,
            Pair<Integer, Integer> size,
            boolean cipher
    ){
        // Always runs on the singleton, whichever reference the call came through.
        if(instance!=null)
            instance.new LoadBitmapTask(imageView, imageFile, size, cipher).execute();
    }

    private BitmapLoader() {}


    /**
     * execute uses AsyncTask's default serial executor, so loads run one at a time in request
     * order.
     */
    private class LoadBitmapTask extends AsyncTask<Void, Void, Void> {
        private ImageViewWithKey imageView;
        private Pair<Integer, Integer> targetSize;
        private Uri uri;
        private String key;
        private boolean compress;
        private Bitmap bitmap=null;

        public LoadBitmapTask(ImageViewWithKey imageView, File file, Pair<Integer, Integer> targetSize, boolean compress) {
            this.imageView=imageView;
            this.targetSize=targetSize;
            this.compress=compress;
            try{
                this.uri=Uri.fromFile(file);
                // The file URI string is both the cache key and the view's key. Setting it here
                // marks this as the latest request for the view.
                this.key=this.uri.toString();
                this.imageView.setKey(key);
            } catch (Exception ex) { ex.printStackTrace(); }
        }

        @Override
        protected Void doInBackground(Void... strings) {
            try{
                // A non-null bitmap here means onPreExecute found it in the cache, so the file is
                // not read again.
                if(bitmap==null){
                    byte[] loadedBytes=ImageUtils.readUriBytes(uri);
                    if(loadedBytes!=null){
                        // When compress is true (album files are stored encrypted), the bytes pass
                        // through AesCbcCipher.decrypt before decoding. Otherwise they are decoded directly.
                        byte[] finalBytes=(compress) ? AesCbcCipher.decrypt(loadedBytes) : loadedBytes;
                        if(finalBytes!=null){
                            bitmap=ImageUtils.decodeSampledBitmap(finalBytes, targetSize.first, targetSize.second);
                            // Only decoded bitmaps are cached, so a failed file is read again on
                            // the next request.
                            if(bitmap!=null)
                                cache.put(key, bitmap);
                        }
                    }
                }
            } catch (Exception ex) { ex.printStackTrace(); }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. It clears the previous image so it is
            // not shown while loading, then checks the cache.
            try{
                // Reset current
                imageView.setImageBitmap(null);
                // Check cache
                bitmap=cache.get(key);
            } catch (Exception ex) { ex.printStackTrace(); }
        }

        @Override
        protected void onPostExecute(Void results) {
            super.onPostExecute(results);
            try{
                // A later request on the same view changes its key, so a stale result is dropped
                // instead of replacing the newer image.
                if(bitmap!=null){
                    // Good
                    if(imageView.matchesKey(key)){
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    // Bad
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The failure path uses the same tinted error drawable and CENTER_INSIDE
                    // scaling as PicassoImageLoader.
                    imageView.setImageDrawable(
                            DrawableUtils.tintDrawable(App.getInstance().getResources().getDrawable(R.drawable.item_image_error_small), Theme.getBrickColor())
                    );
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

}
