package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper: end() stops the engine's music; there is none here,
 * so it prints that it would.
 */
public class Cocos2dxHelper {
    public static void end() {
        System.out.println("Cocos2dx end: music stopped");
    }
}
