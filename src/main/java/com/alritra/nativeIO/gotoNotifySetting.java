/*
 * Ignores argsMap and calls SNSWrapper's gotoNotifySetting; exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class gotoNotifySetting implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().gotoNotifySetting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
