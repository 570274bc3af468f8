/*
 * Passes the required content string to SNSWrapper's setClipboardContent; a missing content
 * throws, is printed, and the clipboard is untouched.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class setClipboardContent implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String content = argsMap.get("content").toString();
            SNSWrapper.getInstance().setClipboardContent(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
