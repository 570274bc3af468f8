package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper: end() stops the engine's music; there is none here,
 * so it prints that it would. It holds the sound player's limit of streams played at once (5 until
 * the game sets one).
 */
public class Cocos2dxHelper {
    private static int maxSimultaneousStreams = 5;

    public static int getMaxSimultaneousStreams() {
        return maxSimultaneousStreams;
    }

    public static void setMaxSimultaneousStreams(int count) {
        maxSimultaneousStreams = count;
    }

    public static void end() {
        System.out.println("Cocos2dx end: music stopped");
    }
}
