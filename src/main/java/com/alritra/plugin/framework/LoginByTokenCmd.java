/*
 * Logs a user in with a token and turns the server's reply into messages for the game. run
 * collects the request fields in a fixed order, queryString URL-encodes them and appends a code
 * from nicaiCode, and HttpUtil.get sends the request. A reply goes to onLoginSuccess, which copies
 * the result fields into login_success_ret and starts AIHelp unread-count polling. Errors end in
 * onLoginFailed, which sends login_failed_ret. queryString, onLoginSuccess and onLoginFailed are
 * static and are also called from LoginByTypeCmd.
 */
package com.alritra.plugin.framework;

import android.os.Build;
import android.util.Log;

import com.alritra.plugin.util.HttpUtil;
import com.alritra.plugin.util.JsonWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginByTokenCmd implements SDKCmd {
    private static final String charset = "UTF-8";

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex digits. Each byte is formatted as
     * unsigned, so -1 becomes "ff" and 10 becomes "0a".
     */
    public static String md5(String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {

        byte[] bytes;
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(text.getBytes(StandardCharsets.UTF_8));
        bytes = md.digest();

        final StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    /**
     * Joins the unencoded pairs in map order as key=value separated by &, runs the text through
     * SDKManager.callNicaiEncode and hashes the result with md5. For {appId=1, token=a b}, the
     * text before that step is "appId=1&token=a b". A null value appears as "null".
     */
    public static String nicaiCode(LinkedHashMap<String, String> params) throws UnsupportedEncodingException
    {
        String code_str = "";

        for (Map.Entry<String, String> entry : params.entrySet()) {
            code_str += String.format("%s=%s&", entry.getKey(), entry.getValue());
        }
        // Drops the last &. With an empty map the string is empty, and substring(0, -1) then
        // throws StringIndexOutOfBoundsException.
        code_str = code_str.substring(0, code_str.length() - 1);
        code_str = SDKManager.callNicaiEncode(code_str);

        try {
            code_str = LoginByTokenCmd.md5(code_str);
        } catch (NoSuchAlgorithmException e) {
            Log.w("xoxo", e.getMessage());
        }
        return code_str;
    }

    /**
     * Values are URL-encoded in the query, but the code is computed over the raw values. For token
     * "a b" the query holds token=a+b while the code covers "a b", giving
     * "appId=1&token=a+b&code=" plus the hash. A null value makes URLEncoder.encode throw
     * NullPointerException.
     */
    public static String queryString(LinkedHashMap<String, String> params) throws UnsupportedEncodingException
    {
        String query_str = "";
        String code_str = "";

        for (Map.Entry<String, String> entry : params.entrySet()) {
            query_str += String.format("%s=%s&", entry.getKey(), URLEncoder.encode(entry.getValue(), charset));
        }
        code_str = nicaiCode(params);
        return String.format("%scode=%s", query_str, code_str);
    }

    public void run(Map<String, Object> param) {
        try
        {
            // The insertion order fixes both the query and the text that is hashed, so reordering
            // changes the code. A missing key stores null, which URLEncoder rejects with
            // NullPointerException, reported as a failure.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            // A non-String value throws ClassCastException. Any exception in this block is
            // reported to the game as a failure with its message.
            params.put("appId", (String) param.get("appId"));
            params.put("clientId", (String) param.get("clientId"));
            params.put("idfa", "");
            params.put("mac", "");
            params.put("phoneType", "");
            params.put("token", (String) param.get("token"));
            params.put("uuid", (String) param.get("uuid"));
            params.put("uuid_v4", "");

            String server_url = FrameworkHelper.getServerUrl();
            // server_url is joined directly before the path, so it has to end with a slash.
            String url = String.format("%sopen/v4/user/ios/lbtoken?%s", server_url, queryString(params));
            // 地址中带有token，只记录接口路径
            Log.w("xoxo loginByToken", server_url + "open/v4/user/ios/lbtoken");

            // The raw body goes to onLoginSuccess, and an error's message goes to onLoginFailed.
            HttpUtil.get(url, new HttpUtil.HttpCallBack() {
                @Override
                public void onFinish(String response){
                    Log.w("xoxo loginByToken HttpCallback", "xoxo response received");
                    onLoginSuccess(response);
                }

                @Override
                public void onError(Exception e) {
                    Log.w("xoxo loginByToken HttpCallback", "xoxo error response:" + e.getMessage());
                    onLoginFailed(e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onLoginFailed(e.getMessage());
        }
    }

    public static void onLoginFailed(String error)
    {
        try {
            // errorCode is the string "-1", and the same error text fills errorInfo, content and
            // tips. A JSONException while building is swallowed, and the game then receives
            // nothing.
            JsonWrapper json = new JsonWrapper();
            json.set("cmd", "login_failed_ret");
            json.set("errorCode", "-1");
            json.set("errorInfo", error);
            json.set("content", error);
            json.set("tips", error);
            FrameworkHelper.onSDKCallJSFunctionAsync(json.getJsonStr());
        } catch (JSONException e) {

        }
    }


    /**
     * Missing fields keep their defaults: 0 for numbers, "" for strings, 6 for heartBeat and 35
     * for connectTimeOut. A missing "result" or a mistyped field throws, and the game gets
     * login_failed_ret with the exception's message.
     */
    public static void onLoginSuccess(String loginRet)
    {
        try {
            JSONObject retJson = new JSONObject(loginRet);
            // getJSONObject throws when result is missing or not an object, and the catch turns
            // that into login_failed_ret.
            JSONObject result = retJson.getJSONObject("result");
            // deviceModel comes from the device, not from the reply.
            String deviceModel = Build.MODEL;

            int userId = 0;
            String authorCode = "";
            String authInfo = "";
            String server = "";
            String userName = "";
            int isCreate = 0;
            int userType = 0;
            String userPwd = "";
            String userEmail = "";
            String mobile = "";
            int port = 0;
            int changePwdCount = 0;
            int heartBeat = 6;
            int connectTimeOut = 35;
            String loguploadurl = "";
            String logreporturl = "";
            String token = "";
            String jwttoken = "";

            if (result.has("userId")) {
                userId = result.getInt("userId");
            }

            if (result.has("authorCode")) {
                authorCode = result.getString("authorCode");
            }

            if (result.has("authInfo")) {
                authInfo = result.getString("authInfo");
            }

            // server and port come from the nested tcpsrv object. When tcpsrv is absent, server
            // stays "" and port stays 0.
            if (result.has("tcpsrv")) {
                JSONObject tcpNode = result.getJSONObject("tcpsrv");
                if (tcpNode.has("ip")) {
                    server = tcpNode.getString("ip");
                }
                if (tcpNode.has("port")) {
                    port = tcpNode.getInt("port");
                }
            }

            if (result.has("userName")) {
                userName = result.getString("userName");
            }

            if (result.has("userEmail")) {
                userEmail = result.getString("userEmail");
            }

            if (result.has("userPwd")) {
                userPwd = result.getString("userPwd");
            }

            if (result.has("mobile")) {
                mobile = result.getString("mobile");
            }

            if (result.has("isCreate")) {
                isCreate = result.getInt("isCreate");
            }

            if (result.has("userType")) {
                userType = result.getInt("userType");
            }

            if (result.has("changePwdCount")) {
                changePwdCount = result.getInt("changePwdCount");
            }

            if (result.has("connectTimeOut")) {
                connectTimeOut = result.getInt("connectTimeOut");
            }

            if (result.has("heartBeat")) {
                heartBeat = result.getInt("heartBeat");
            }
            // The log URLs come from the nested logclient object and stay "" when it or a key is
            // absent.
            if (result.has("logclient")) {
                JSONObject log = result.getJSONObject("logclient");
                if (log.has("loguploadurl")) {
                    loguploadurl = log.getString("loguploadurl");
                }
                if (log.has("logreporturl")) {
                    logreporturl = log.getString("logreporturl");
                }
            }
            if (result.has("token")) {
                token = result.getString("token");
            }
            if (result.has("jwttoken")) {
                jwttoken = result.getString("jwttoken");
            }

            // Every field is always set, so a field missing from the reply arrives as its default
            // rather than being left out.
            JsonWrapper json = new JsonWrapper();
            json.set("cmd", "login_success_ret");
            json.set("userId", userId);
            json.set("userName", userName);
            json.set("mobile", mobile);
            json.set("userEmail", userEmail);
            json.set("userType", userType);
            json.set("isCreate", isCreate);
            json.set("changePwdCount", changePwdCount);
            json.set("authorCode", authorCode);
            json.set("userPwd", userPwd);
            json.set("deviceModel", deviceModel);
            json.set("server", server);
            json.set("port", port);
            json.set("authInfo", authInfo);
            json.set("heartBeat",heartBeat);
            json.set("connectTimeOut", connectTimeOut);
            json.set("loguploadurl", loguploadurl);
            json.set("logreporturl", logreporturl);
            json.set("token", token);
            json.set("jwttoken", jwttoken);

            // AIHelp is updated before login_success_ret is sent, so an exception here turns the
            // success message into login_failed_ret. The AIHelp user id is userId as decimal text,
            // for example "0" when it is absent.
            AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                    //aihelp的用户id
                    .setUserId(String.format("%d",userId))
                    //用户名
                    .setUserName(userName)
                    .build()
            );
            // Polling starts on each successful login, and each count is sent as its own message;
            // count 3 gives {"cmd": "aihelp_message_count", "count":3}.
            AIHelpSupport.startUnreadMessageCountPolling(new OnMessageCountArrivedCallback() {
                @Override
                public void onMessageCountArrived(int count) {
                    FrameworkHelper.onSDKCallJSFunctionAsync(String.format("{\"cmd\": \"aihelp_message_count\", \"count\":%d}", count));
                }
            });

            // Sent last, so it goes out only when every step above succeeded.
            FrameworkHelper.onSDKCallJSFunctionAsync(json.getJsonStr());
        } catch (Exception e) {
            e.printStackTrace();
            onLoginFailed(e.getMessage());
        }
    }

}
