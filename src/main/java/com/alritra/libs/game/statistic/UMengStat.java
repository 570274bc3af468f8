/*
 * Logs statistic events after checking the event name with Validator; neither method sends data
 * anywhere beyond the log. timerStat also tags the event with the current network type.
 */
package com.alritra.libs.game.statistic;

import android.content.Context;

import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.libs.log.Log;

import java.util.HashMap;
import java.util.Map;

public class UMengStat {
	static String TIMER = "timer";
	static String CLICK = "click";
	static String TAG = "UMengStat";
	private static Context sContext;
    public static void init(Context context){
        sContext = context;
    }

	public static void clickStat(String statEventName){
		if (Validator.isValidString(statEventName)) {
			Log.d(TAG, "statistic " + statEventName);
		}
	}
	public static void timerStat(String eventName, int eventTimer){
		if (Validator.isValidString(eventName)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", TIMER);

			// The checks run in order and the first match wins, so with Wi-Fi up the value is
			// "wifi" even if the 2G check would also pass. "else" covers a connection that none of
			// the checks recognise.
			if (!SystemInfo.getInstance().isNetworkConnected())
				params.put("net", "no");
			else if (SystemInfo.getInstance().isWIFIConnected())
				params.put("net", "wifi");
			else if (SystemInfo.getInstance().is2GNetwork() == true)
				params.put("net", "2G");
			else if (SystemInfo.getInstance().isMobileConnected() == true)
				params.put("net", "mobile");
			else 
				params.put("net", "else");

			Log.d(TAG, "timer event name is " + eventName + " and time is " + eventTimer + " and Extend info is " + params.toString());
		}
	}
}
