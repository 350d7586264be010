/*
 * Volley's image memory cache keyed by URL, evicting least recently used bitmaps once their summed
 * KiB pass maxKiB.
 */
package cn.galrilix.youxila.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the image loader, sized in KiB.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxKiB) {
        super(maxKiB);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Example: a 100 by 100 ARGB_8888 bitmap is 40000 bytes, counted as 39; a bitmap under
        // 1024 bytes counts as 0.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
