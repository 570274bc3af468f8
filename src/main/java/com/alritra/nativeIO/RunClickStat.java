/*
 * Passes eventName as text to UMengStat.clickStat; without eventName, clickStat is not called and
 * the exception is only printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.statistic.UMengStat;

import java.util.Map;

class RunClickStat implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String eventName = argsMap.get("eventName").toString();
            UMengStat.clickStat(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
