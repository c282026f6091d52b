package com.selvolio.edu_student.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for the photos the app uploads.
 */
public class FileUtils {

    /** Size of the file in bytes; throws when there is no such file. */
    public static long getFileSizes(File f) throws Exception {
        if (!f.isFile()) {
            throw new FileNotFoundException(f.getPath());
        }
        return f.length();
    }

    /**
     * Writes bitmap as a JPEG beside origPath (name ending "_s.jpg"), lowering the quality until it
     * is at most 100 KB, and returns the new path. Returns origPath when the bitmap is null or the
     * file cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String origPath) {
        if (bitmap == null) {
            return origPath;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 100 * 1024 && quality > 30) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File orig = new File(origPath);
        String name = orig.getName();
        int dot = name.lastIndexOf('.');
        File file = new File(orig.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_s.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return origPath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
