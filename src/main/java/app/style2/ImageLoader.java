/*
 * Loads an image URL into a bitmap with Picasso and hands the result to a callback. A Target is
 * created per request and held in a static synchronized set from before the load starts until
 * Picasso answers. The callback gets the bitmap on success and null on failure or when starting
 * the load throws, so callers need only one method for both cases.
 */
package app.style2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galtadex.owner.core.App;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImageLoader {

    // Picasso holds targets weakly, so pending targets are kept here until they answer.
    private static final Set<Target> sTargets = Collections.synchronizedSet(new HashSet<Target>());

    public interface BitmapCallback {

        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * The callback may be null, in which case the load still runs but its result is dropped.
     */
    public static void loadBitmap(String url, final BitmapCallback callback) {
        Target target = null;
        try {
            target = new Target() {

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // Removing itself on failure frees the hold on the target; the callback gets
                    // null to signal failure.
                    sTargets.remove(this);
                    if (callback != null) {
                        callback.onBitmapLoaded(null);
                    }
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Picasso successfully loaded requested image
                    sTargets.remove(this);
                    if (callback != null) {
                        callback.onBitmapLoaded(bitmap);
                    }
                }
            };
            // The target is added before into() because Picasso can answer at once from its memory
            // cache, and removing it inside the callback must come after adding it.
            sTargets.add(target);
            Picasso.with(App.getInstance()).load(url).into(target);
        } catch (Exception e) {
            e.printStackTrace();
            // If the exception came before the target was built, target is still null and removing
            // null from the set simply does nothing.
            sTargets.remove(target);
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }
        }
    }
}
