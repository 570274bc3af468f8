/*
 * Copies argsMap into a string map without cmd and event, then passes event and that map to
 * SNSWrapper.gatrack.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks "event" with every other entry but cmd as its string parameters.
 */
class gaTrackCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String event = argsMap.get("event").toString();
            Map<String, String> params = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : argsMap.entrySet()) {
                // Input {cmd, event:"buy", item:"sword"} tracks event buy with params
                // {item:"sword"}.
                if (!entry.getKey().equals("cmd") && !entry.getKey().equals("event")) {
                    // String.valueOf turns a null value into the text "null" rather than throwing.
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            SNSWrapper.getInstance().gatrack(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
