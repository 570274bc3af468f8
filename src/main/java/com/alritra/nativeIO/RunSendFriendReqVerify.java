package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

/**
 * isAgree arrives as a JSON boolean or as 0/1 and is handed on as 1 or 0.
 */
class RunSendFriendReqVerify implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userId = argsMap.get("userId").toString();
            Object agree = argsMap.get("isAgree");
            int isAgree = agree instanceof Boolean ? ((Boolean) agree ? 1 : 0)
                    : (int) Double.parseDouble(agree.toString());
            SNSWrapper.getInstance().sendFriendReqVerify(userId, isAgree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
