/*
 * Turns the map's showAdd, uuid, userName and level into showAIHelp arguments; numbers go through
 * Double.parseDouble and are truncated to int, so level 3.9 arrives as 3 and showAdd 1.0 as "1".
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ShowCustomerServiceCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        // a JSON boolean or 0/1; showAIHelp takes "1" for yes
        Object add      = param.get("showAdd");
        String showAdd  = add instanceof Boolean ? ((Boolean) add ? "1" : "0")
                : String.valueOf((int) Double.parseDouble(add.toString()));
        String uuid     = param.get("uuid").toString();
        String userName = param.get("userName").toString();
        int level       = (int)Double.parseDouble(param.get("level").toString());
        FrameworkHelper.showAIHelp(showAdd, uuid, userName, level);
    }
}
