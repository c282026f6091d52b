package com.evvinor.xdysdk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler {
    public static Bitmap lastBitmap;

    /**
     * The previous result is not recycled: the document board and the whiteboard may both still
     * show one (a whiteboard SVG is drawn into both).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //图片缩放
        Matrix matrix = new Matrix();
        // Factors are target over source size, e.g. 200 px wide scaled to 100 gives 0.5.
        matrix.postScale(newWidth / width, newHeight / height);
        //创建一个新的bitmap
        lastBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return lastBitmap;
    }
}
