package com.alritra.framework.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapScale {

	/**
	 * Writes the bitmap as a JPEG file, replacing any file already there. A failure is only
	 * printed; the caller checks whether the file exists.
	 */
	public static void savePic(Bitmap bitmap, String filePath) {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
