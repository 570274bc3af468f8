/*
 * Runs the callAIHelp command: reads action from the argument map and either opens the AIHelp
 * support view for entrance E001, with a welcome message for showOperation, or sets the AIHelp
 * user id from userId.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;

import java.util.Map;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

class CallAIHelpCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        // A missing action or userId makes toString throw, and the catch turns that into a printed
        // stack trace; unrecognised actions do nothing.
        try {
            String action = map.get("action").toString();
            Log.d(TAG, "CallAIHelpCmd action:" + action);
            if (action.equals("showConversation")) {
                AIHelpSupport.show(new ApiConfig.Builder().setEntranceId("E001").build());
            } else if (action.equals("showOperation")) {
                AIHelpSupport.show(new ApiConfig.Builder().setEntranceId("E001").setWelcomeMessage("示例游戏客服为您服务！").build());
            } else if (action.equals("updateUserInfo")) {
                String userId = map.get("userId").toString();
                AIHelpSupport.updateUserInfo(new UserConfig.Builder().setUserId(userId).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
