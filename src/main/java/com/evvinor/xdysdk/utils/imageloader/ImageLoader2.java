/*
 * Looks up a URL's image in three tiers: memory, then disk, then the network. A disk hit is also
 * put into memory. A network load runs asynchronously, so the view is filled later.
 */
package com.evvinor.xdysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageLoader2 {
    private Bitmap currentBitmap;
    private NetworkLoader networkLoader = new NetworkLoader();
    private DiskCache diskCache = new DiskCache();
    /**
     * Downloads from the network are stored in NetworkLoader's own caches, not in this instance.
     */
    private MemoryCache2 memoryCache = new MemoryCache2();

    public void load(ImageView imageView, String url) {
        currentBitmap = memoryCache.get(url);
        if (currentBitmap != null) {
            imageView.setImageBitmap(currentBitmap);
        } else {
            currentBitmap = diskCache.readBitmap(url);
            if (currentBitmap != null) {
                imageView.setImageBitmap(currentBitmap);
                memoryCache.put(url, currentBitmap);
            } else {
                // Returns at once. The task sets the image itself when the download finishes.
                networkLoader.load(imageView, url);
            }
        }
    }
}
