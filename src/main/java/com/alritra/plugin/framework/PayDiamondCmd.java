/*
 * Turns a diamond purchase request into an HTTP GET against the configured server, then reads the
 * charge details from the JSON reply and hands them to the plugin's pay listener. run only
 * delegates to the static pay, so both entry points behave the same.
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.alritra.plugin.FishPlugin;
import com.alritra.plugin.util.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PayDiamondCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> inputMap) {
        PayDiamondCmd.pay(inputMap);

    }

    public static void pay(Map<String, Object> inputMap){
        try {
            // A LinkedHashMap keeps insertion order, so the query string lists the parameters in
            // exactly the order they are put here.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("appId", "10010");
            params.put("chargeType", "alritra.self");
            params.put("clientId", FrameworkHelper.getClientId());
            params.put("prodCount", inputMap.get("diamondCount").toString());
            params.put("prodId", inputMap.get("diamondId").toString());
            params.put("prodOrderId", inputMap.get("prodOrderId").toString());
            // Gson parses JSON numbers into Double, so userId is cast and truncated: 42 arrives as
            // 42.0 and is sent as "42". A value that is not a Double throws ClassCastException,
            // which is caught below.
            params.put("userId", "" + ((Double) inputMap.get("userId")).intValue());

            String url = String.format("%sopen/v4/sk/ios/ode?%s", new Object[]{FrameworkHelper.getServerUrl(), LoginByTokenCmd.queryString(params)});

            Log.w("xoxo buy", url);

            HttpUtil.get(url, new HttpUtil.HttpCallBack() {
                @Override
                public void onFinish(String response) {
                    Log.w("xoxo HttpCallback", "xoxo response:" + response);
                    try {

                        JSONObject obj = new JSONObject(response);
                        // getJSONObject throws JSONException when result or chargeInfo is absent;
                        // that exception is caught below, so the listener is not called.
                        JSONObject result = obj.getJSONObject("result");
                        if (result != null) {
                            JSONObject chargeInfo = result.getJSONObject("chargeInfo");
                            String platformOrderId = chargeInfo.optString("platformOrderId");
                            String diamondId = chargeInfo.optString("diamondId");
                            String diamondName = chargeInfo.optString("diamondName");
                            String diamondPrice = chargeInfo.optString("diamondPrice");
                            FishPlugin.getInstance().getPayListener().pay(diamondId,diamondName ,Integer.valueOf(diamondPrice), platformOrderId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Exception e) {
                    Log.w("xoxo HttpCallback", "xoxo error response:"+e.getMessage());
                }
            });
        }catch (Exception e){

            e.printStackTrace();
        }
    }
}
