/*
 * Image helper that encodes a bitmap as Base64 JPEG text.
 */
package com.nordevo.alive.circle.photo.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片文件工具
 */
public class FileUtils {

	/**
	 * bitmap转base64(JPEG,不换行)
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG quality. Any alpha channel is lost, because JPEG has
		// none.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// NO_WRAP makes the output a single line with no line breaks.
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}
}
