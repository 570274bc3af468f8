/*
 * Shows the pay dialog by handing six product strings, isPop and favorCount to
 * PayCallWrapper.showPayDiamondDialog in that order.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

/**
 * isPop arrives as a JSON boolean or as 0/1.
 */
class RunShowPayDiamondDialog implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String productId = argsMap.get("productId").toString();
            String productName = argsMap.get("productName").toString();
            String productPrice = argsMap.get("productPrice").toString();
            String chargeInfo = argsMap.get("chargeInfo").toString();
            String productDesc = argsMap.get("productDesc").toString();
            // orderInfo, like the five keys above it, is required; a missing one throws, is
            // printed, and no dialog opens.
            String orderInfo = argsMap.get("orderInfo").toString();
            Object pop = argsMap.get("isPop");
            // A numeric isPop such as 1.0 parses to 1, giving true, and 0 gives false; a missing
            // isPop leaves pop null, so toString throws.
            boolean isPop = pop instanceof Boolean ? (Boolean) pop : (int) Double.parseDouble(pop.toString()) != 0;
            // Unlike payDiamond, favorCount has no default here: an absent key throws.
            int favorCount = (int) Double.parseDouble(argsMap.get("favorCount").toString());
            PayCallWrapper.getInstance().showPayDiamondDialog(productId, productName, productPrice, chargeInfo, productDesc, orderInfo, isPop, favorCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
