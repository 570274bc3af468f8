/*
 * Reads six strings and a numeric type from argsMap and passes them to
 * SNSWrapper.shareMiniPrograme in its parameter order.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunShareMiniPrograme implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userName = argsMap.get("userName").toString();
            // type is parsed as a double and cast, so 0.0 gives 0; a missing or non-numeric type
            // throws and no share is made.
            int type = (int) Double.parseDouble(argsMap.get("type").toString());
            String path = argsMap.get("path").toString();
            String title = argsMap.get("title").toString();
            String description = argsMap.get("description").toString();
            String thumbPath = argsMap.get("thumbPath").toString();
            String webUrl = argsMap.get("webUrl").toString();
            SNSWrapper.shareMiniPrograme(userName, type, path, title, description, thumbPath, webUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
