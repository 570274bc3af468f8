/*
 * Passes five required text arguments, a required count and an optional extid to
 * PayCallWrapper.diamondBuyCoinDirectH5.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

/**
 * "extid" absent: "", no appId is passed.
 */
class RunDiamondBuyCoinDirectH5 implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String productId = argsMap.get("productId").toString();
            String productName = argsMap.get("productName").toString();
            String productPrice = argsMap.get("productPrice").toString();
            String chargeInfo = argsMap.get("chargeInfo").toString();
            String productDesc = argsMap.get("productDesc").toString();
            // count has no default here: if it is missing, the NullPointerException skips the
            // purchase, and a value like 10.0 truncates to 10.
            int count = (int) Double.parseDouble(argsMap.get("count").toString());
            String extid = argsMap.getOrDefault("extid", "").toString();
            PayCallWrapper.getInstance().diamondBuyCoinDirectH5(productId, productName, productPrice, chargeInfo, productDesc, count, extid);
        } catch (Exception e) {
            // A failure is only printed, and the script gets no answer from this command.
            e.printStackTrace();
        }
    }
}
