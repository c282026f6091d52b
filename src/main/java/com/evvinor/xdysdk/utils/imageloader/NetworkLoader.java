/*
 * Starts background downloads and holds the disk and memory caches that LoadImageTask fills with
 * downloaded images. load only creates and runs a task. download runs on the task's worker thread
 * and returns the decoded bitmap, or null.
 */
package com.evvinor.xdysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkLoader {
    /**
     * These are separate instances from those in ImageLoader2, though both DiskCache objects use
     * the same folder.
     */
    DiskCache diskCache = new DiskCache();
    MemoryCache2 memoryCache = new MemoryCache2();

    public void load(ImageView imageView, String url) {
        new LoadImageTask(this).execute(imageView, url);
    }

    /**
     * Reads the whole response into memory in 2048-byte chunks and then decodes it. Any exception,
     * or a body that cannot be decoded, returns null. The connection is always disconnected.
     */
    final Bitmap download(String url) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = urlConnection.getInputStream();
            byte[] buff = new byte[2048];
            int len = -1;
            while ((len = in.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            bitmap = BitmapFactory.decodeByteArray(os.toByteArray(), 0,
                    os.toByteArray().length);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

}
