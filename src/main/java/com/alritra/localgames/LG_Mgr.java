/*
 * Keeps local game implementations in a map keyed by name, built once by getInstance, and drives
 * them. startLocalGame runs init, then the debug and log switches, then start on the game
 * activity, while downloadLocalGame only calls downloadBackground. Both look up the "Unity" entry.
 */
package com.alritra.localgames;

import android.util.Log;

import com.alritra.framework.util.SystemInfo;
import com.alritra.main.AppContext;

import java.util.HashMap;
import java.util.Map;

public class LG_Mgr
{
	static LG_Mgr instance = null;
	static String TAG = "LocalGameMgr";
	private Map<String, LG_Base> map = null;

	private LG_Mgr()
	{
		map = new HashMap<String, LG_Base>();

		// The only entry, so any other key gets null from getLocalGame.
		map.put("Unity", new LG_Unity());
	}

	public static LG_Mgr getInstance()
	{
		// The first call builds the instance and its map.
		if (instance == null)
			instance = new LG_Mgr();
		return instance;
	}

	private LG_Base getLocalGame(String key)
	{
		return map.get(key);
	}

	public void startLocalGame(Map<String, Object> pluginData)
	{
		Log.d(TAG, "startLocalGame");

		LG_Base lgb = getLocalGame("Unity");

		boolean isDebug = false;
		String loginUrl = SystemInfo.getInstance().loginUrl;
		if (loginUrl.equals("http://debug-hall.example/")
				|| loginUrl.equals("http://debug-hall.example/")) {
			isDebug = true;
		}

		if (lgb != null)
		{
			lgb.init(pluginData);
			// These run after init, so they replace the setLogOn(false) that LG_Unity's init
			// applies.
			lgb.setDebugMode(isDebug);
			lgb.setLogOn(isDebug);
			// The activity comes from AppContext at call time and is passed on as is.
			lgb.start(AppContext.getIns().getGameActivity());
		}
	}

	public void downloadLocalGame(Map<String, Object> pluginData) {
		Log.d(TAG, "downloadLocalGame");

		LG_Base lgb = getLocalGame("Unity");

		if (lgb != null)
		{
			lgb.downloadBackground(AppContext.getIns().getGameActivity());
		}
	}

}
