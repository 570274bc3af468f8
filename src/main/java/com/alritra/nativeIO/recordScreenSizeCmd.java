/*
 * Ignores argsMap and calls SNSWrapper's recordScreenSize; exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class recordScreenSizeCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().recordScreenSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
