package com.alritra.plugin.framework;

import java.util.Map;

class ShowCustomerServiceCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        String showAdd  = param.get("showAdd").toString();
        String uuid     = param.get("uuid").toString();
        String userName = param.get("userName").toString();
        int level       = (int)Double.parseDouble(param.get("level").toString());
        FrameworkHelper.showAIHelp(showAdd, uuid, userName, level);
    }
}
