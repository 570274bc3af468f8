/*
 * Ignores argsMap and calls PayCallWrapper's requestDiamondList; exceptions are printed and
 * swallowed here.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.Map;

class RunRequestDiamondList implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            PayCallWrapper.getInstance().requestDiamondList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
