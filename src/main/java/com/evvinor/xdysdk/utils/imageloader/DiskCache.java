/*
 * Keeps bitmaps as files under cache/pics on external storage. Each file is named by the MD5 hex
 * of its URL, so one URL always maps to one file. writeBitmap creates the folder if needed and
 * saves a lossless PNG. readBitmap decodes that file back. Both methods catch every exception and
 * only print it, so callers see a failed write as nothing and a failed read as null.
 */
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
     * The path is fixed once, when the class loads.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics";

    /**
     * Returns null when the file is absent or reading fails. Each successful read replaces the
     * bitmap from the previous read in the static field that all instances share.
     */
    public Bitmap readBitmap(String url) {
        Bitmap bitmap = null;
        try {
            // Hashing gives a fixed 32-character name with no '/' or other URL characters in it.
            String encodeUrl = Md5Util.md5(url);
            File file = new File(cacheDir, encodeUrl);
            if (file.exists()) {
                if (lastBitmap != null) {
                    lastBitmap = null;
                }
                FileInputStream in = new FileInputStream(file);
                try {
                    // decodeStream gives null for bytes it cannot decode, so an existing but
                    // corrupt file also reads as null.
                    lastBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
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
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
