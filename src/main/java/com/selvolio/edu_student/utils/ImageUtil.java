package com.selvolio.edu_student.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers for the photos the app uploads or shows.
 */
public class ImageUtil {

    /**
     * Decodes the image at path, scaled down by powers of two until it fits the screen; null when
     * the file cannot be decoded.
     */
    public static Bitmap getBitmapFromPath(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = Math.max(ScreenUtils.getScreenWidth(context), 480);
        int maxHeight = Math.max(ScreenUtils.getScreenHeight(context), 800);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
