/*
 * Static checks that reject null or empty strings, and text that does not parse as a JSON object,
 * logging the rejected text.
 */
package com.alritra.framework.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Validator {

	static String TAG = "Validator";

	public static boolean isValidString(String s) {
		if (s != null)
			if (s.equals("") == false)
				return true;
			else
				return false;
		else
			return false;
	}

	/**
	 * Only a JSON object passes; a JSON array or a bare value fails and is logged.
	 */
	public static boolean isValidJson(String s) {
		try {
			@SuppressWarnings("unused")
			JSONObject obj = new JSONObject(s);
			return true;
		} catch (JSONException e) {
			Log.e(TAG, "error cmd - " + s);
			e.printStackTrace();
			return false;
		}
	}
}
