/*
 * Parses eventName and a numeric eventTimer and passes them to UMengStat.timerStat.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.statistic.UMengStat;

import java.util.Map;

class RunTimerStat implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String eventName = argsMap.get("eventName").toString();
            // The double parse then cast truncates: 12.9 becomes 12.
            int eventTimer = (int) Double.parseDouble(argsMap.get("eventTimer").toString());
            UMengStat.timerStat(eventName, eventTimer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
