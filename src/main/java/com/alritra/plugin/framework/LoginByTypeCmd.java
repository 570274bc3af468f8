/*
 * Logs the user in through the login server using the channel account details held by FishPlugin.
 * run always takes the loginBySnsId path, which sends an unsigned query and hands an accepted
 * reply to LoginByTokenCmd.onLoginSuccess. Failures go to LoginByTokenCmd.onLoginFailed.
 * loginByGuest instead requests a guest account with a signed query, then passes the returned
 * token and its own request fields to a new LoginByTokenCmd.
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.alritra.plugin.FishPlugin;
import com.alritra.plugin.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class LoginByTypeCmd implements SDKCmd {
    private String charset = "UTF-8";
    /**
     * Created once per instance, so every loginByGuest call on one instance sends the same uuid.
     */
    private String randomUUIDString = UUID.randomUUID().toString();

    public void run(Map<String, Object> param) {
        try
        {
            // Exceptions thrown while building the request, such as from URLEncoder, are reported
            // through onLoginFailed with their message.
            loginBySnsId();
        } catch (Exception e) {
            e.printStackTrace();
            LoginByTokenCmd.onLoginFailed(e.getMessage());
        }
    }

    void loginBySnsId() throws UnsupportedEncodingException {
        // LinkedHashMap这是按键的插入顺序保存的
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // 组装所有的参数
        params.put("appId", "10010");
        params.put("gameId", "28");
        params.put("clientId", FrameworkHelper.getClientId());
        params.put("snsId", "cpsGuest.h5:" + FishPlugin.getInstance().getOpenId());
        params.put("cps_type", FishPlugin.getInstance().getChannelType());
        params.put("cps_openId", FishPlugin.getInstance().getOpenId());
        params.put("cps_nickName", "");
        params.put("cps_purl", FishPlugin.getInstance().getPurl());
        params.put("cps_sex", "" + FishPlugin.getInstance().getSex());
        params.put("cps_sign", FishPlugin.getInstance().getSign());
        // imei is sent as the literal text "null".
        params.put("imei", "null");
        params.put("idfa", "");

        // 拼字符串
        String query_str = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Values are URL-encoded but no code is appended. params is never empty here, so the
            // substring below always has a trailing & to drop.
            query_str += String.format("%s=%s&", entry.getKey(), URLEncoder.encode(entry.getValue(), charset));
        }

        String server_url = FrameworkHelper.getServerUrl();
        server_url = String.format("%sopen/v6/user/LoginBySnsIdNoVerify?%s", server_url, query_str.substring(0, query_str.length() - 1));
        Log.w("xoxo loginByType", server_url);

        HttpUtil.get(server_url, new HttpUtil.HttpCallBack() {
            @Override
            public void onFinish(String response){
                Log.w("xoxo LoginBySnsIdNoVerify", "xoxo response received");
                try {
                    JSONObject retJson = new JSONObject(response);
                    JSONObject result = retJson.getJSONObject("result");
                    // optInt gives 0 when code is absent or not a number, so such a result passes
                    // as success; only a nonzero code is rejected.
                    if(result == null || result.optInt("code") != 0) {
                        LoginByTokenCmd.onLoginFailed("login failed");
                        return;
                    }

                    // The whole body is passed on, not just result, and onLoginSuccess reads
                    // result from it again.
                    LoginByTokenCmd.onLoginSuccess(response);

                } catch (JSONException e) {
                    LoginByTokenCmd.onLoginFailed("login failed");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.w("xoxo LoginBySnsIdNoVerify", "xoxo error response:" + e.getMessage());
                // e.toString() carries the exception class name as well as its message.
                LoginByTokenCmd.onLoginFailed(e.toString());
            }
        });

    }

    void loginByGuest() throws UnsupportedEncodingException
    {
        // LinkedHashMap这是按键的插入顺序保存的
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // 组装所有的参数
        params.put("appId", "10010");
        params.put("clientId", FrameworkHelper.getClientId());
        params.put("idfa", "");
        params.put("mac", "");
        params.put("phoneType", "");
        params.put("uuid", randomUUIDString);
        params.put("uuid_v4", "");

        // Signed with LoginByTokenCmd.queryString, so unlike loginBySnsId this request carries a
        // code.
        String url = String.format("%sopen/v4/user/ios/creategt?%s", FrameworkHelper.getServerUrl(), LoginByTokenCmd.queryString(params));
        Log.w("xoxo loginByType", url);

        HttpUtil.get(url, new HttpUtil.HttpCallBack() {
            @Override
            public void onFinish(String response){
                Log.w("xoxo HttpCallback", "xoxo response received");
                try
                {
                    JSONObject retJson = new JSONObject(response);
                    JSONObject result = retJson.getJSONObject("result");
                    if(result != null)
                    {
                        // optString gives "" when token is absent, and that empty token is still
                        // passed on.
                        String token = result.optString("token");
                        Map<String, Object> loginTokenMap = new HashMap<String, Object>();
                        // The guest request's fields, uuid included, become the token login's
                        // parameters, and LoginByTokenCmd.run reads appId, clientId, token and
                        // uuid from them.
                        loginTokenMap.putAll(params);
                        loginTokenMap.put("token", token);

                        try {
                            // LoginByTokenCmd.run reports its own failures through onLoginFailed.
                            new LoginByTokenCmd().run(loginTokenMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        LoginByTokenCmd.onLoginFailed(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginByTokenCmd.onLoginFailed(e.toString());
                }

            }

            @Override
            public void onError(Exception e) {
                Log.w("xoxo HttpCallback", "xoxo error response:" + e.getMessage());
                // A network error sends a fixed message instead of the exception's.
                LoginByTokenCmd.onLoginFailed("网络连接失败");
            }
        });
    }


}
