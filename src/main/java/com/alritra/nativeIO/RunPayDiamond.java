/*
 * Starts a diamond purchase by handing five product strings, isPop and favorCount to
 * PayCallWrapper.payDiamond in that order.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

/**
 * isPop arrives as a JSON boolean or as 0/1. "favorCount" absent: -1, the payment without a
 * multiple.
 */
class RunPayDiamond implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            // These five keys are required: a missing one throws, the exception is printed, and no
            // payment starts.
            String productId = argsMap.get("productId").toString();
            String productName = argsMap.get("productName").toString();
            String productPrice = argsMap.get("productPrice").toString();
            String chargeInfo = argsMap.get("chargeInfo").toString();
            String productDesc = argsMap.get("productDesc").toString();
            Object pop = argsMap.get("isPop");
            boolean isPop = pop instanceof Boolean ? (Boolean) pop : (int) Double.parseDouble(pop.toString()) != 0;
            // The default -1 goes through the same parse as a sent value: "-1" gives -1.0 and
            // casts to -1, and a sent 3.0 gives 3.
            int favorCount = (int) Double.parseDouble(argsMap.getOrDefault("favorCount", -1).toString());
            PayCallWrapper.getInstance().payDiamond(productId, productName, productPrice, chargeInfo, productDesc, isPop, favorCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
