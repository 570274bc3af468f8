package com.alritra.nativeIO;

import com.alritra.localgames.LG_Mgr;

import java.util.Map;

/**
 * The whole argument map goes to the local game as LG_Unity reads it (gametype, userId, clientId, ...).
 */
class GotoLocalGameCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            LG_Mgr.getInstance().startLocalGame(argsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
