/*
 * Reads an event-log request from a string-keyed argument map, turning each numeric entry into an
 * int through its string form. Any failure is caught and printed.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ClientInstantLogCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> args) {

        // A missing required key (url, clientId, userId, gameId, uuid, time, eventName) or an
        // unparseable number throws inside this try. It is caught below, so nothing propagates to
        // the caller.
        try {
            String url = args.get("url").toString();
            String clientId = args.get("clientId").toString();
            // Going through the string then parseDouble accepts both "42" and a Double 42.0. The
            // int cast truncates toward zero, so 3.9 becomes 3.
            int userId = (int)Double.parseDouble(args.get("userId").toString());
            int gameId = (int)Double.parseDouble(args.get("gameId").toString());
            String uuid = args.get("uuid").toString();
            String time = args.get("time").toString();
            String eventName = args.get("eventName").toString();
            // param1 through param6 are optional and default to 0 when the key is absent; a key
            // that is present with a null value still throws.
            int param1 = 0;
            if (args.containsKey("param1")) {
                param1 = (int) Double.parseDouble(args.get("param1").toString());
            }
            int param2 = 0;
            if (args.containsKey("param2")) {
                param2 = (int) Double.parseDouble(args.get("param2").toString());
            }
            int param3 = 0;
            if (args.containsKey("param3")) {
                param3 = (int) Double.parseDouble(args.get("param3").toString());
            }
            int param4 = 0;
            if (args.containsKey("param4")) {
                param4 = (int) Double.parseDouble(args.get("param4").toString());
            }
            int param5 = 0;
            if (args.containsKey("param5")) {
                param5 = (int) Double.parseDouble(args.get("param5").toString());
            }
            int param6 = 0;
            if (args.containsKey("param6")) {
                param6 = (int) Double.parseDouble(args.get("param6").toString());
            }
            // detail defaults to an empty string when the key is absent.
            String detail = "";
            if (args.containsKey("detail")) {
                detail = args.get("detail").toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
