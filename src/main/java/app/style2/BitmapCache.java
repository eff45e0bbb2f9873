package app.style2;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded bitmaps by key, limited to an eighth of the memory the VM may use. The least recently
 * used bitmaps go first.
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    /** Null when the key is not cached. */
    public Bitmap get(String key) {
        return cache.get(key);
    }
}
