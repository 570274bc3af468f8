/*
 * Ignores argsMap and calls SNSWrapper's openFloatCrossWnd; exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunOpenFloatWnd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().openFloatCrossWnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
