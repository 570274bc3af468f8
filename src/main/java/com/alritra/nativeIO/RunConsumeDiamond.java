/*
 * Passes five required text arguments and an optional count to PayCallWrapper.consumeDiamond.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

/**
 * "count" absent: -1, the purchase without a multiple.
 */
class RunConsumeDiamond implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String prodId = argsMap.get("prodId").toString();
            // diamondNeed and price stay text, and no number is checked before the call.
            String diamondNeed = argsMap.get("diamondNeed").toString();
            String info = argsMap.get("info").toString();
            String price = argsMap.get("price").toString();
            String chargeInfo = argsMap.get("chargeInfo").toString();
            // count goes through double, so 4.0 parses to 4; when absent it stays -1.
            int count = (int) Double.parseDouble(argsMap.getOrDefault("count", -1).toString());
            PayCallWrapper.getInstance().consumeDiamond(prodId, diamondNeed, info, price, chargeInfo, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
