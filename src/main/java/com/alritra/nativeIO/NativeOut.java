/*
 * Sends messages from the Java side to the Cocos2d-x engine. init stores the activity context that
 * every send depends on. onCallNativeFunction base64-encodes a message string and hands it to
 * FrameworkHelper.callNativeFunction on the GL thread, and onCallNativeDelay does the same after a
 * delay. returnFailedInfor turns a failure reply into a keyed message tagged with a
 * nativeOutProtocol event before sending it the same way.
 */
package com.alritra.nativeIO;

import android.content.Context;
import android.os.Handler;

import com.alritra.framework.util.StringUtils;
import com.alritra.gamesdk.util.Http;
import com.alritra.main.FrameworkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class NativeOut {

	/**
	 * Event identifiers set as the command of messages sent to the engine; returnFailedInfor tags
	 * its message with one through MapTool.setCmd.
	 */
	public static enum nativeOutProtocol {
		login_success_ret, login_failed_ret, login_back_ret,
		longin_offline_game_ret,	//没有网络游戏登录成功
		login_out_ret,
		set_password_success_ret,
		set_password_failed_ret,
		set_password_back_ret,
		upgrade_account_success_ret,
		upgrade_account_failed_ret,
		upgrade_account_back_ret,
		
		set_user_info_success_ret, set_user_info_failed_ret,
		get_platform_user_success_ret, get_platform_user_failed_ret,
		set_pre_head_success_ret, set_pre_head_failed_ret,
		set_user_avatar_success_ret, set_user_avatar_failed_ret,
		post_life_pic_success_ret, post_life_pic_failed_ret,
		
		add_friend_success_ret, add_friend_failed_ret,
		delete_friend_success_ret, delete_friend_failed_ret,
		send_friend_request_verify_success_ret, send_friend_request_verify_failed_ret,
		get_friend_list_success_ret, get_friend_list_failed_ret,
		get_friend_req_list_success_ret, get_friend_req_list_failed_ret,
		get_nearby_player_success_ret, get_nearby_player_failed_ret,
		get_contact_list_success_ret, get_contact_list_failed_ret,
		invite_contact_friend_success_ret, invite_contact_friend_fail_ret,
		get_rank_list_success_ret, get_rank_list_failed_ret,
		report_lbs_success_ret, report_lbs_failed_ret,
		show_bbs_back_ret,
		
		buy_success_ret, buy_failed_ret, buy_back_ret, get_product_list_ret,
		consume_diamond_success_ret, consume_diamond_failed_ret,
		pay_process_timeout,	// 支付过程超时
		pay_processing_ret,		// 还在支付中
		buy_coin_direct_success_ret, buy_coin_direct_failed_ret,
		request_diamond_list_success_ret, request_diamond_list_failed_ret,
		pay_diamond_success_ret, pay_diamond_failed_ret, pay_diamond_back_ret,

		third_extend_ret,
		
		getLocation_ret,
		weixin_share_success_ret,
		weixin_share_failed_ret,
		
		user_click_exit_in_sdk,
		user_click_service_view_in_sdk,
		user_enter_third_apk,
		user_exit_third_apk,
		
		bind_mobile_success, //绑定手机成功
		
		report_client_instant_log,
		
		buy_danji_product_success_ret,
		buy_danji_product_failed_ret,
		buy_danji_product_cancel_ret,
		
		complain_the_other_user_succ,//投诉其他用户成功
		complain_the_other_user_fail,//投诉其他用户失败
		
		ty_push_msg_ret,//消息推送
		third_app_install_ret,	//安装第三方应用
		webwiew_call_back_event_ret,//webview callback来关闭
		get_max_simultaneous_streams_ret,	//获取AudioTrack最多声道
		set_max_simultaneous_streams_ret,	//设置AudioTrack最多声道
		get_game_login_type_success_ret,    //获取登陆帐号的类型
	    get_game_login_type_failed_ret,		//获取登陆帐号类型失败
		bind_by_sns_id_ret,					//绑定帐号结果接口
		v2_charge_code_ret,					//v2协议计费返回
		v2_consume_code_ret,				//v2协议消费返回
		v2_pay_code_ret,					//v2协议充值结果返回错误码
		third_sdk_exit_ret,					//第三方SDK login界面退出revoke回调
		get_game_config_ret,				//增加游戏配置返回回调
		get_verify_code_ret,				//获取手机验证码
		check_tyguest_device_ret,			//tyguest闲置
		reset_moblie_password_ret,          //重置手机密码
		get_bind_code_ret,					//二维码远程登陆
		get_login_data_ret,					//登陆
		getSnsInfo_failed_ret,				//获取绑定信息
		getSnsInfo_success_ret,				//获取绑定信息结果回调
		getThirdSnsInfo_failed_ret,			//获取绑三方信息
		getThirdSnsInfo_success_ret,		//获取绑三方信息结果回调
		getCheckGuest_failed_ret,
		getGetCheckGuest_success_ret,
		Hall37_Adbox_CallEvent,				//蛋糕盒子回调
		Hall37_SurveyGamer_CallEvent,		//蛋糕论坛回调
		Hall37_Limit_Login_Event,			//游客模式受限回调
		Hall37_Limit_Pay_Event,				//游客模式充值受限回调
		Hall37_Third_Survey_Not_Verified,	//用户未实名认证
		show_vivoMiniGame_success,	        //显示VIVO小游戏广告成功
		show_vivoMiniGame_fail	            //显示VIVO小游戏广告失败
	}
	
	/**
	 * Must be a Cocos2dxActivity, since onCallNativeFunction casts it; until init has run it is
	 * null and every send fails with a NullPointerException.
	 */
	private static Context sContext;
	
	public static void init(Context ctx) {
		sContext = ctx;
	}
	
	/**
	 * Builds an error message from a JSON reply string, reading fields from the nested "result"
	 * object if present, else the "error" object, else the top level. For
	 * {"error":{"code":5,"info":"bad"}} it sends errorCode 5, "bad" as both errorInf and content,
	 * and empty tips; a reply without code gives -1.
	 */
	public static void returnFailedInfor(String errorstr, nativeOutProtocol event) {
		int errorCode = -1;
		// 解析失败时原样返回传入的字符串
		String errorInf = errorstr;
		String tips = "";
		try {
			JSONObject jsonData = null;
			JSONObject resultData = null;
			jsonData = Http.parseJson(errorstr);
			if (jsonData.has("result")) {
				resultData = jsonData.getJSONObject("result");
			}
			
			if(resultData == null && jsonData.has("error")){
				resultData = jsonData.getJSONObject("error");
			}

			if(resultData != null){
				jsonData = resultData;
			}
			
			String info = jsonData.has("info") ? jsonData.getString("info") : "";
			errorCode = jsonData.has("code") ? jsonData.getInt("code") : -1;
			
			if(jsonData.has("tips")){
				tips = jsonData.getString("tips");
			}
			errorInf = info;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			MapTool mapTool = new MapTool();
			mapTool.setCmd(event);
			mapTool.set("errorCode", errorCode);
			mapTool.set("errorInf", errorInf);
			mapTool.set("content", errorInf);
			mapTool.set("tips", tips);
			onCallNativeFunction(mapTool.getJsonstr());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The string is turned into bytes with the platform default charset before base64, and the
	 * engine call is queued to the GL thread instead of running on the caller's thread.
	 */
	public static void onCallNativeFunction(final String dataStr) {
		((Cocos2dxActivity) sContext).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FrameworkHelper.callNativeFunction(StringUtils.base64String(dataStr.getBytes()));
			}
		});
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one, such as the UI thread. After delaytime milliseconds the message goes through
	 * onCallNativeFunction.
	 */
	public static void onCallNativeDelay(final String dataStr, int delaytime) {
		new Handler().postDelayed(new Runnable(){
			public void run() {
				onCallNativeFunction(dataStr);
			}
		}, delaytime);
	}
}
