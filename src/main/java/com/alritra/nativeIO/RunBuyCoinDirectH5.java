/*
 * Hands the H5 coin purchase to PayCallWrapper.buyCoinDirectH5 with five text arguments, a
 * required count and an optional extid.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

/**
 * "extid" absent: "", no appId is passed.
 */
class RunBuyCoinDirectH5 implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String prodId = argsMap.get("prodId").toString();
            String prodName = argsMap.get("prodName").toString();
            String prodPrice = argsMap.get("prodPrice").toString();
            String orderInfo = argsMap.get("orderInfo").toString();
            String extinfo = argsMap.get("extinfo").toString();
            // Unlike RunBuyCoinDirect, count has no default here: a missing count throws and the
            // purchase is not started, while 5.0 gives 5.
            int count = (int) Double.parseDouble(argsMap.get("count").toString());
            String extid = argsMap.getOrDefault("extid", "").toString();
            PayCallWrapper.getInstance().buyCoinDirectH5(prodId, prodName, prodPrice, orderInfo, extinfo, count, extid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
