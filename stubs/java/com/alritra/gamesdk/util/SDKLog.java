package com.alritra.gamesdk.util;

/**
 * Stand-in for the platform SDK's log (the maker's, not to be had): prints each line.
 */
public class SDKLog {
    public static void i(String msg) {
        System.out.println("SDKLog I " + msg);
    }

    public static void e(String msg) {
        System.out.println("SDKLog E " + msg);
    }
}
