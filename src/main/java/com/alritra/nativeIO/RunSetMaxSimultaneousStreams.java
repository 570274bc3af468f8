package com.alritra.nativeIO;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.Map;

/**
 * Sets the engine sound player's stream count and answers set_max_simultaneous_streams_ret with
 * the count it now holds.
 */
class RunSetMaxSimultaneousStreams implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            int count = (int) Double.parseDouble(argsMap.get("count").toString());
            Cocos2dxHelper.setMaxSimultaneousStreams(count);
            MapTool mapTool = new MapTool();
            mapTool.setCmd(NativeOut.nativeOutProtocol.set_max_simultaneous_streams_ret);
            mapTool.set("count", Cocos2dxHelper.getMaxSimultaneousStreams());
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
