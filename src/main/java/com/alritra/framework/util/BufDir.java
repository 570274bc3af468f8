package com.alritra.framework.util;

import android.content.Context;

import com.alritra.main.AppContext;

import java.io.File;

public class BufDir {

	/**
	 * The product's buffer directory in the app's files (external when mounted), made if missing.
	 */
	public static String GetBufDir(String product) {
		Context context = AppContext.getIns().getGameActivity();
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, product + File.separator + "buf");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
