package com.evvinor.xdysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class MemoryCache2 {
    private Bitmap lastBitmap;
    private LruCache cache;

    public MemoryCache2() {
        // 使用最大可用内存的1/8作为缓存大小
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new BitmapLruCache(this, maxMemory);
    }

    /**
     * Returns null on a miss. Each call recycles the bitmap from the previous get once the cache
     * no longer holds it.
     */
    public Bitmap get(String key) {
        if (lastBitmap != null && !cache.snapshot().containsValue(lastBitmap)) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
        lastBitmap = (Bitmap) cache.get(key);
        return lastBitmap;
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
