/*
 * Passes productId, productName and chargeInfo as text to PayCallWrapper.pay. All three are
 * required: a missing one throws before pay is called and is only printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

class RunBuy implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String productId = argsMap.get("productId").toString();
            String productName = argsMap.get("productName").toString();
            String chargeInfo = argsMap.get("chargeInfo").toString();
            PayCallWrapper.getInstance().pay(productId, productName, chargeInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
