package app.style2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galtadex.owner.core.App;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageLoader {

    public interface BitmapCallback {

        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Always answers through callback, passing null when the load fails or throws. A null callback
     * just drops the result.
     */
    public static void loadBitmap(String url, final BitmapCallback callback) {
        try {
            Picasso.with(App.getInstance()).load(url).into(new Target() {

                // No placeholder is used, so nothing happens before the load.
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onBitmapLoaded(null);
                    }
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Picasso successfully loaded requested image
                    if (callback != null) {
                        callback.onBitmapLoaded(bitmap);
                    }
                }
            }
            );
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }
        }
    }
}
