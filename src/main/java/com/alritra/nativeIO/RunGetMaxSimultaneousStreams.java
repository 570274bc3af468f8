/*
 * Reads the stream count from Cocos2dxHelper on every request and sends it back as the count
 * field.
 */
package com.alritra.nativeIO;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.Map;

/**
 * Answers get_max_simultaneous_streams_ret with the engine sound player's stream count.
 */
class RunGetMaxSimultaneousStreams implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            MapTool mapTool = new MapTool();
            mapTool.setCmd(NativeOut.nativeOutProtocol.get_max_simultaneous_streams_ret);
            mapTool.set("count", Cocos2dxHelper.getMaxSimultaneousStreams());
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            // If building or sending the reply throws, no reply is sent and the trace is only
            // printed.
            e.printStackTrace();
        }
    }
}
