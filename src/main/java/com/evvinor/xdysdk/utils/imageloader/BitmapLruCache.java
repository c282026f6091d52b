package com.evvinor.xdysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * MemoryCache2's store: URL to bitmap, sized in bytes, so maxSize is a byte budget.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    final MemoryCache2 cache;

    BitmapLruCache(MemoryCache2 cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
