/*
 * Reads one packaged asset whole into memory and decodes it as text, for callers such as the hall
 * config reader.
 */
package com.alritra.framework.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileOperation {

	/**
	 * The whole asset as UTF-8 text; "" when it cannot be read.
	 */
	public static String readFileFromAssetsWithContext(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// Decoding once at the end keeps intact a multi-byte character split across two reads.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
