/*
 * Hands the whole argsMap to LG_Mgr's downloadLocalGame; exceptions are printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.localgames.LG_Mgr;

import java.util.Map;

class downloadLocalGameCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            LG_Mgr.getInstance().downloadLocalGame(argsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
