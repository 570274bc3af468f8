/*
 * Calls AlriTra.showForum with a listener whose onBack builds a MapTool message and sends it to
 * the game through NativeOut.
 */
package com.alritra.nativeIO;

import com.alritra.gamesdk.api.AlriTra;

import java.util.Map;

/**
 * Opens the platform's forum; when the user comes back the game gets show_bbs_back_ret.
 */
class RunShowForum implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            AlriTra.showForum(new AlriTra.ForumListener() {
                @Override
                public void onBack() {
                    // onBack runs later, outside the outer try, so it needs its own catch to keep
                    // a failure in building or sending the message from escaping into the code
                    // that calls onBack.
                    try {
                        MapTool mapTool = new MapTool();
                        mapTool.setCmd(NativeOut.nativeOutProtocol.show_bbs_back_ret);
                        NativeOut.onCallNativeFunction(mapTool.getJsonstr());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
