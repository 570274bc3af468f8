/*
 * Ignores argsMap and calls SNSWrapper's postLifePic; exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunPostLifePic implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().postLifePic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
