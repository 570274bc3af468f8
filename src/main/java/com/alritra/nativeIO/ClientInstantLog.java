/*
 * Turns the script's instant-log arguments into typed values and reports them through
 * SDKActionWrapper.reportInstantLog.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;

import java.util.Map;

/**
 * param1..param6 absent: 0; detail absent: "".
 */
class ClientInstantLog implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            // A required key that is missing gives a NullPointerException here, which is caught
            // below, so nothing is reported.
            String url = argsMap.get("url").toString();
            String clientId = argsMap.get("clientId").toString();
            // Numbers are parsed as double and then truncated, so a value sent as 42.0 gives 42
            // where Integer.parseInt would throw, and 7.9 gives 7.
            int userId = (int) Double.parseDouble(argsMap.get("userId").toString());
            int gameId = (int) Double.parseDouble(argsMap.get("gameId").toString());
            String uuid = argsMap.get("uuid").toString();
            String time = argsMap.get("time").toString();
            String eventName = argsMap.get("eventName").toString();
            String detail = argsMap.getOrDefault("detail", "").toString();
            // The default 0 becomes the text "0", which parses back to 0.
            int param1 = (int) Double.parseDouble(argsMap.getOrDefault("param1", 0).toString());
            int param2 = (int) Double.parseDouble(argsMap.getOrDefault("param2", 0).toString());
            int param3 = (int) Double.parseDouble(argsMap.getOrDefault("param3", 0).toString());
            int param4 = (int) Double.parseDouble(argsMap.getOrDefault("param4", 0).toString());
            int param5 = (int) Double.parseDouble(argsMap.getOrDefault("param5", 0).toString());
            int param6 = (int) Double.parseDouble(argsMap.getOrDefault("param6", 0).toString());
            SDKActionWrapper.getInstance().reportInstantLog(url, clientId, userId, gameId, uuid, time, eventName, detail,
                    param1, param2, param3, param4, param5, param6);
        } catch (Exception e) {
            // A bad argument only prints the stack trace, and the script gets no answer.
            e.printStackTrace();
        }
    }
}
