/*
 * Collects five required text arguments and an optional count and hands them to
 * PayCallWrapper.buyCoinDirect.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

/**
 * "count" absent: -1, the purchase without a multiple.
 */
class RunBuyCoinDirect implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String prodId = argsMap.get("prodId").toString();
            String prodName = argsMap.get("prodName").toString();
            String prodPrice = argsMap.get("prodPrice").toString();
            String orderInfo = argsMap.get("orderInfo").toString();
            String extinfo = argsMap.get("extinfo").toString();
            // count goes through double, so a script number like 3.0 becomes 3; when absent it is
            // -1 and passes through as -1.
            int count = (int) Double.parseDouble(argsMap.getOrDefault("count", -1).toString());
            PayCallWrapper.getInstance().buyCoinDirect(prodId, prodName, prodPrice, orderInfo, extinfo, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
