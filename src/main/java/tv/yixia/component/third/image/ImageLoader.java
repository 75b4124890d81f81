/*
 * One shared bitmap LruCache, bounded by bytes, that the trim and clear calls shed entries from.
 */
package tv.yixia.component.third.image;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's image memory cache, given back when the system runs short.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * The bound is 8 MiB, counted in bytes because sizeOf returns each bitmap's byte count; a
     * 1000x1000 ARGB_8888 bitmap takes 4,000,000 bytes, so two fit.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Halves the cache when the app is in the background, empties it when memory is critical. */
    public void trimMemory(Context context, int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            memory.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // Halves the current size, not the bound: 6 MiB held drops to 3 MiB, with the least
            // recently used entries going first.
            memory.trimToSize(memory.size() / 2);
        }
    }

    public void clearMemory(Context context) {
        memory.evictAll();
    }
}
