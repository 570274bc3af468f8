/*
 * Ignores argsMap and calls SNSWrapper's jumpSettingDetail; exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class jumpSettingDetail implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().jumpSettingDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
