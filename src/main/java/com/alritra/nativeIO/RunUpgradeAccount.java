/*
 * Ignores argsMap and calls SNSWrapper's upgradeAccount with an empty string; exceptions are
 * printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunUpgradeAccount implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().upgradeAccount("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
