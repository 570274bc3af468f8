/*
 * Connects the 3D fish plugin, FishPlugin, to the host app. init reads login fields from the
 * plugin data, signs them with SHA-256, chooses debug mode from the login URL, then starts the
 * plugin session and registers pay and exit listeners that forward to PayCallWrapper and
 * AppContext. start launches the plugin on an activity, and downloadBackground preloads it and
 * logs its progress.
 */
package com.alritra.localgames;

import android.app.Activity;
import android.util.Log;

import com.alritra.framework.util.StringUtils;
import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.main.AppContext;
import com.alritra.plugin.FishDownloadListener;
import com.alritra.plugin.FishExitListener;
import com.alritra.plugin.FishPayListener;
import com.alritra.plugin.FishPlugin;

import java.util.Map;

public class LG_Fish3d extends LG_Base {

	@Override
	public void init(Map<String, Object> pluginGameData) {
		super.init(pluginGameData);
		// Every key read here must be present, or toString throws NullPointerException.
		String channelType = pluginGameData.get("channelType").toString();
		String openId = pluginGameData.get("openId").toString();
		String purl = pluginGameData.get("purl").toString();
		// The value's text is parsed as a double and truncated, so both "1.0" and "1" give 1.
		int sex = (int) Double.parseDouble(pluginGameData.get("sex").toString());
		String signKey = pluginGameData.get("signKey").toString();

		// The signed text joins the fields like a query string, then a colon and the key, e.g.
		// openId=a&purl=b&sex=1:K.
		String text = String.format("openId=%s&purl=%s&sex=%d:%s", openId, purl, sex, signKey);
		// If hashing throws, the exception is swallowed and an empty signature goes to init.
		String signText = "";
		try {
			signText = StringUtils.sha256(text);
		} catch (Exception e) {
		}

		// The key is left out of the log.
		Log.d("FishPlugin.init: text=", text.substring(0, text.length() - signKey.length()));
		Log.d("FishPlugin.init: signText=", signText);

		// Debug mode needs an exact match of the login URL with the debug address.
		if (SystemInfo.getInstance().loginUrl.equals("http://debug-hall.example/")) {
			Log.d("FishPlugin isDebug=", "true");
			FishPlugin.getInstance().setDebug(true);
		} else {
			Log.d("FishPlugin isDebug=", "false");
			FishPlugin.getInstance().setDebug(false);
		}

		// Channel and debug flag are set on the plugin before init runs.
		FishPlugin.getInstance().setChannel(channelType);
		FishPlugin.getInstance().init(openId, purl, sex, signText);

		FishPlugin.getInstance().setPayListener(new FishPayListener() {
			@Override
			public void pay(String productId, String productName, int price, String orderId) {
				try {
					// The price goes to PayCallWrapper as text, with 10010 as the last argument.
					String sprice = "" + price;
					Log.d("FishPlugin.pay.callback:", String.format("productId=%s | productName=%s | price=%d | orderId=%s", productId, productName, price, orderId));
					PayCallWrapper.getInstance().localgamePay(productId, productName, sprice, orderId, 10010);
				} catch (Exception e) {
					Log.w("FishPlugin.pay.callback.error:", String.format("productId=%s | productName=%s | price=%d | orderId=%s", productId, productName, price, orderId));
					e.printStackTrace();
				}
			}
		});

		FishPlugin.getInstance().setExitListener(new FishExitListener() {
			@Override
			public void exit() {
				try {
					Log.d("FishPlugin.exit:", "jdoe exit 3d fish");
					// Leaving the game calls AppContext's InitAiHelp, and any exception it throws
					// is logged and swallowed.
					AppContext.getIns().InitAiHelp();
				} catch (Exception e) {
					Log.w("FishPlugin.exit.error:", e.toString());
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void start(Activity act) {
		super.start(act);
		Log.d("FishPlugin.start", "");
		// A null activity only draws a warning and is still passed on to the plugin.
		if (act == null) {
			Log.w("FishPlugin.start", "activity is null");
		}
		FishPlugin.getInstance().start(act);
	}

	@Override
	public void downloadBackground(Activity act) {
		// Calls the base start hook, empty in LG_Base, before preloading.
		super.start(act);
		Log.d("jdoe", "downloadBackground");
		if (act == null) {
			Log.w("jdoe", "activity is null");
		}
		FishPlugin.getInstance().preload(act, new FishDownloadListener() {

			@Override
			public void onSuccess() {
				Log.w("jdoe", "update success");
			}

			@Override
			public void onProgress(float progress) {
				// %f prints the progress with six decimals, e.g. 0.5 as 0.500000.
				Log.w("jdoe", String.format("update progress: %f", progress));
			}

			@Override
			public void onFailed() {
				Log.w("jdoe", "update failed");
			}
		});
	}
}
