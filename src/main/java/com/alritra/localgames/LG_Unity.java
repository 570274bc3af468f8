package com.alritra.localgames;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.union.UnionAIHelpListener;
import com.alritra.union.UnionCommandListener;
import com.alritra.union.UnionController;
import com.alritra.union.UnionExitListener;
import com.alritra.union.UnionPayListener;

import java.util.Map;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

public class LG_Unity extends LG_Base
{
	private static String TAG = "LG_Unity";
	/**
	 * Static, so the data from the latest init stays available to the help listener, which reads
	 * userId from it later.
	 */
	private static Map<String, Object> pluginGameData = null;
	@SuppressWarnings("unchecked")
	@Override
	public void init(Map<String, Object> pluginData)
	{
		pluginGameData = pluginData;
		// gametype must be present, or toString throws.
		String gameType = pluginGameData.get("gametype").toString();
		Gson gson = new Gson();
		String inputData = gson.toJson(pluginGameData);
		UnionController.getInstance().init(gameType, inputData);
		// Logging starts off here, and LG_Mgr's later setDebugMode and setLogOn calls set it
		// again.
		UnionController.getInstance().setLogOn(false);
		String clientId = SystemInfo.getInstance().clientId;
		// A lower-cased substring test: a client id such as "Huawei_01" gets "yydx", and every
		// other id gets "ty".
		if (clientId.toLowerCase().contains("huawei"))
			UnionController.getInstance().setCopyRight("yydx");
		else
			UnionController.getInstance().setCopyRight("ty");
		
		UnionController.getInstance().setExitListener(new UnionExitListener() {

			@Override
			public void exit() {
				Log.d(TAG, "On UnionExitListener.exit");
				// Exiting the Unity game restarts the app through SNSWrapper.
				SNSWrapper.getInstance().rebootApp();
			}
		});
		
		UnionController.getInstance().setPayListener(new UnionPayListener() {
			
			@Override
			public void pay(String productId, String productName, String price, String orderId, int gameId) {
				Log.d(TAG, String.format("Purchage productId=%s | productName=%s | price=%s | orderId=%s | gameId=%d",
						productId, productName, price, orderId, gameId));
				PayCallWrapper.getInstance().localgamePay(productId,
						productName, price, orderId,
						gameId,new AlriTra.PurchaseListener() {

							@Override
							public void onComplete(int code, String msg) {
								// Unity gets every result as code#text on
								// NativeInterface.OnSDKPurchaseResult; here the code comes from
								// the pay layer, e.g. 3 and "busy" give "3#busy".
								String callbackMsg = String.valueOf(code) + "#" + msg;
								Log.d(TAG, "LG_Unity pay onComplete:"+callbackMsg);
								UnionController.getInstance().UnitySendMessage("NativeInterface",
										"OnSDKPurchaseResult", callbackMsg);
							}

							@Override
							public void onSuccess(String orderId) {
								 // Success is sent with code 0 and the order id, e.g. "0#A1".
								 String callbackMsg = "0#" + orderId;
								 Log.d(TAG, "LG_Unity pay onSuccess:"+callbackMsg);				
								 UnionController.getInstance().UnitySendMessage("NativeInterface",
										"OnSDKPurchaseResult", callbackMsg);
							}

							@Override
							public void onFail(String msg) {
								// Failure and cancel both send -1, so Unity can tell them apart
								// only by the message.
								String callbackMsg = "-1#" + msg;
								Log.d(TAG, "LG_Unity pay onFail:"+callbackMsg);				
								UnionController.getInstance().UnitySendMessage("NativeInterface",
									   "OnSDKPurchaseResult", callbackMsg);
							}

							@Override
							public void onCancel(String msg) {
								String callbackMsg = "-1#" + msg;
								Log.d(TAG, "LG_Unity pay onCancel:"+callbackMsg);				
								UnionController.getInstance().UnitySendMessage("NativeInterface",
										"OnSDKPurchaseResult", callbackMsg);
							}

							@Override
							public void onPayInProcess(String orderId) {
								// In-process and initiated states are only logged, and Unity gets
								// no message for them.
								Log.d(TAG, "LG_Unity pay onPayInProcess:"+orderId);			
							}

							@Override
							public void onPayInitiated(String orderId) {
								Log.d(TAG, "LG_Unity pay onPayInitiated:"+orderId);		
							}
						});
			}
		});
		
		UnionController.getInstance().setAIHelpListener(new UnionAIHelpListener() {
			
			@Override
			public void OnAIHelpEvent(String cmd) {
				try {
					// The event is a JSON object whose type field picks the action, and only
					// "show" does anything; bad JSON or a missing type throws and is swallowed
					// below.
					Map<String, Object> msgData = new Gson().fromJson(cmd, new TypeToken<Map<String, Object>>(){}.getType());
					String action = msgData.get("type").toString();
					Log.d(TAG, "CallAIHelpCmd action:"+action);	
					if(action.equals("show")){
						// User info goes to AIHelp only when init has stored plugin data, and the
						// help screen is shown either way.
						if (pluginGameData != null) {
							String userId = pluginGameData.get("userId").toString();		
							Object userConfig = msgData.get("userConfig");
							// The command's userConfig object is turned back into JSON and passed
							// as custom data; if it is absent, Gson writes the text null.
							String customData = new Gson().toJson(userConfig);
							UserConfig config = new UserConfig.Builder().setUserId(userId).setUserTags("ddz").setCustomData(customData).build();
							AIHelpSupport.updateUserInfo(config);
						}
						ApiConfig apiConfig = new ApiConfig.Builder().setEntranceId("E001").setWelcomeMessage("示例客服为您服务！").build();	
						AIHelpSupport.show(apiConfig);
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		UnionController.getInstance().setCommandListener(new UnionCommandListener() {
			
			@Override
			public void callCommand(String cmd, Map<String, Object> pluginData) {
				try {
					Log.d(TAG, "callCommand cmd:"+ cmd);	
					// Only these two commands are handled; others are just logged, and pluginData
					// is not read.
					if(cmd.equals("showCollectedUserInfo")){
						SNSWrapper.getInstance().showCollectedUserInfo();
				    }else if(cmd.equals("showCollectedThirdInfo")){
				    	SNSWrapper.getInstance().showCollectedThirdInfo();	
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	@Override
	public void start(Activity act)
	{
		Log.d(TAG, "start activity");
		super.start(act);
		UnionController.getInstance().start(act);
	}
	
	@Override
	public void downloadBackground(Activity act)
	{
		Log.d(TAG, "downloadBackground activity");
		// Only the empty base start hook runs, so nothing is preloaded for this game.
		super.start(act);
	}
	
	@Override
	public void setDebugMode(boolean b)
	{
		Log.d(TAG, "setDebugMode :"+b);
		super.setDebugMode(b);
		// Debug mode also sets controller logging to the same value.
		UnionController.getInstance().setDebugMode(b);
		UnionController.getInstance().setLogOn(b);
	}
	@Override
	public void setLogOn(boolean b)
	{
		Log.d(TAG, "setLogOn :"+b);
		super.setLogOn(b);
		UnionController.getInstance().setLogOn(b);
	}
}
