/*
 * Holds shared request-code and MIME-type constants, plus a helper that turns a Bitmap into a
 * Base64 string of its PNG encoding.
 */
package com.selvolio.edu_student.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class PhotoUtil {
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
	public static final int PHOTO_ZOOM = 2;
	public static final int PHOTO_RESOULT = 3;
	public static final int NONE = 0;
	public static final String IMAGE_UNSPECIFIED = "image/*";

	public static String bitmaptoString(Bitmap bitmap) {

		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on its output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
}
