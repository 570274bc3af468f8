/*
 * Ignores argsMap and calls SNSWrapper's reportLBS; exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunReportLBS implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().reportLBS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
