/*
 * Passes prodId, extinfo and price as text, with an optional count, to
 * PayCallWrapper.buyDanJiProds.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

/**
 * "count" absent: -1, the purchase without a multiple.
 */
class RunBuyDanjiProudct implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String prodId = argsMap.get("prodId").toString();
            String extinfo = argsMap.get("extinfo").toString();
            String price = argsMap.get("price").toString();
            // count is parsed as double and truncated, so 2.0 gives 2; a missing prodId, extinfo
            // or price throws earlier and nothing is bought.
            int count = (int) Double.parseDouble(argsMap.getOrDefault("count", -1).toString());
            PayCallWrapper.getInstance().buyDanJiProds(prodId, extinfo, price, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
