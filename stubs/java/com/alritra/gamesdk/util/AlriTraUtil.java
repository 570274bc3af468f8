package com.alritra.gamesdk.util;

/**
 * Stand-in for the platform SDK's helper (the maker's, not to be had). desEncodeString is the
 * platform's request signing, whose key is the maker's: it hands the text back unchanged, and the
 * game server stand-in checks no signature.
 */
public class AlriTraUtil {
    public static String desEncodeString(String data) {
        return data;
    }
}
