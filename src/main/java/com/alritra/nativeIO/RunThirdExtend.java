package com.alritra.nativeIO;

import com.google.gson.Gson;
import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

/**
 * The "param" object goes to the SDK as JSON text; a missing param is the text "null".
 */
class RunThirdExtend implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String sdk = argsMap.get("sdk").toString();
            String action = new Gson().toJson(argsMap.get("param"));
            SNSWrapper.getInstance().thirdExtend(action, sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
