package com.evvinor.xdysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DiskCache {
    public static Bitmap lastBitmap;
    /**
     * Files sit under external storage in cache/pics, each named by the MD5 hex of its URL.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics";

    /**
     * Returns null when the file is absent or reading fails. Each successful read recycles the
     * bitmap from the previous read, which all instances share through the static field.
     */
    public Bitmap readBitmap(String url) {
        Bitmap bitmap = null;
        try {
            String encodeUrl = Md5Util.md5(url);
            File file = new File(cacheDir, encodeUrl);
            if (file.exists()) {
                if (lastBitmap != null) {
                    lastBitmap.recycle();
                    lastBitmap = null;
                }
                lastBitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                bitmap = lastBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void writeBitmap(String url, Bitmap bitmap) {
        try {
            String encodeUrl = Md5Util.md5(url);
            File file = new File(cacheDir, encodeUrl);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
