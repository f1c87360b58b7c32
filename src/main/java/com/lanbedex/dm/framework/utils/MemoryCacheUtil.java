/*
 * Keeps decoded bitmaps in an LruCache keyed by file path. The cache is sized to one eighth of the
 * VM's maximum heap, measured in kilobytes, and evicts the least recently used bitmaps once their
 * summed size passes that budget. One lazily created instance is shared through getInstance, and
 * every accessor works on the single cache that init builds.
 */
package com.lanbedex.dm.framework.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 *      Simple first layer of caching that uses the memory (RAM).
 *      This class uses the singleton pattern because it will only be used to cache images and overall
 *      the amount of memory used is kept to a minimum (by downsizing the images).
 *
 */

public final class MemoryCacheUtil {

    private static final String TAG = "MemoryCacheUtil";

    private static final int KILOBYTE = 1024;
    private static final int MEMORY_FRACTION_ALLOWED = 8;

    private static MemoryCacheUtil instance;

    private volatile LruCache<String, Bitmap> memoryCache;    //Used to store the compressed images in memory with Key = file path and Value = jpeg Bitmap data

    public static MemoryCacheUtil getInstance() {
        if(instance == null) {
            instance = new MemoryCacheUtil();
        }
        return instance;
    }

    private MemoryCacheUtil() {
        init();
    }

    private void init() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Heap bytes become kilobytes, then one eighth of that: a 256 MB maximum heap gives 262144
        // KB / 8 = 32768 KB of cache.
        maxMemory = (int) (maxMemory / KILOBYTE) / MEMORY_FRACTION_ALLOWED;
        final int CACHE_SIZE = (int) maxMemory;
        memoryCache = new LruCache<String, Bitmap>(CACHE_SIZE) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Uses the same kilobyte unit as the budget. A 1000 by 1000 ARGB_8888 bitmap has
                // 4000 row bytes, so 4000 * 1000 / 1024 = 3906 KB, with integer division rounding
                // down.
                return (bitmap.getRowBytes() * bitmap.getHeight() / KILOBYTE);
            }
        };

    }

    /**
     * The memory cache size in kilobytes.
     */

    public int getTotalSize() {
        // Returns the summed sizeOf values of the current entries in kilobytes, not the maximum
        // budget.
        return memoryCache.size();
    }

    /**
     *      Add a bitmap to the memory cache.
     * @param key The uri of the bitmap (its local path).
     * @param bitmap Bitmap file.
     */

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // LruCache rejects null keys and values with an exception, so these cases are logged and
        // ignored instead. A put with an existing key replaces the older bitmap.
        if(key == null) {
            LogUtil.error(TAG, "Key null");
            return;
        } else if(bitmap == null) {
            LogUtil.error(TAG, "Bitmap null");
            return;
        }

        memoryCache.put(key, bitmap);
    }

    /**
     *
     * Get a Bitmap from the memory cache.
     * @param key The uri for the bitmap used as the key.
     * @return The cached Bitmap, or null if there is none.
     */

    public Bitmap getBitmapFromMemoryCache(String key) {
        if(key == null) {
            return null;
        }
        return memoryCache.get(key);
    }

    public Bitmap getBitmapFromMemoryCache(String key, int width, int height) {
        Bitmap bitmap = getBitmapFromMemoryCache(key);

        if(bitmap == null) {
            return null;
        }

        // Returns a bitmap decoded from a byte-array copy made through BaseImageUtil rather than
        // the cached object itself; null when nothing is cached under key.
        return BaseImageUtil.getBitmapFromBytes(BaseImageUtil.getByteArrayFromBitmap(bitmap), height, width);
    }

    public void removeBitmapFromMemoryCache(String key) {
        memoryCache.remove(key);
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
    }
}
