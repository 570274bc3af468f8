/*
 * Replies to the script with one of two commands, chosen by SNSWrapper.HasLocalAccount; the
 * payload carries only cmd.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

/**
 * Answers getGetCheckGuest_success_ret when a stored account is shown, else
 * getCheckGuest_failed_ret.
 */
class RunCheckHaveGuest implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            MapTool mapTool = new MapTool();
            if (SNSWrapper.getInstance().HasLocalAccount()) {
                mapTool.setCmd(NativeOut.nativeOutProtocol.getGetCheckGuest_success_ret);
            } else {
                mapTool.setCmd(NativeOut.nativeOutProtocol.getCheckGuest_failed_ret);
            }
            // onCallNativeFunction is called once whichever branch ran, unless something throws,
            // in which case nothing is sent.
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
