/*
 * Ignores its arguments and calls SNSWrapper.bindMobile with an empty string, printing any
 * exception.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunBindMobile implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().bindMobile("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
