package com.alritra.nativeIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one payload for the engine: a "cmd" naming the event, then its named values.
 */
public class MapTool {
	private JSONObject json = new JSONObject();

	public void setCmd(NativeOut.nativeOutProtocol cmd) throws JSONException {
		json.put("cmd", cmd.toString());
	}

	/**
	 * A null value leaves the key out.
	 */
	public void set(String key, Object value) throws JSONException {
		json.put(key, value);
	}

	public String getJsonstr() {
		return json.toString();
	}
}
