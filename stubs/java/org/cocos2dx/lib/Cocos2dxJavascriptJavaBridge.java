package org.cocos2dx.lib;

import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Cocos2d-x JavaScript bridge (an engine, not to be had here). evalString prints
 * the script it is given. The hall's scripts take native payloads as base64 in
 * callNativeFunction("..."): that argument is printed decoded, as the script would read it (in the
 * platform charset NativeOut encodes with).
 */
public class Cocos2dxJavascriptJavaBridge {
    private static final Pattern NATIVE_CALL = Pattern.compile("callNativeFunction\\(\"([A-Za-z0-9+/=]*)\"\\)");

    public static int evalString(String script) {
        Matcher m = NATIVE_CALL.matcher(script);
        if (m.matches()) {
            String text = new String(Base64.decode(m.group(1), Base64.DEFAULT));
            System.out.println("js> callNativeFunction " + text);
        } else {
            System.out.println("js> " + script);
        }
        return 0;
    }
}
