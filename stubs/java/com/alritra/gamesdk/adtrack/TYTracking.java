package com.alritra.gamesdk.adtrack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK's install tracking (the maker's, not to be had): keeps and prints
 * the segments it is given; sends nothing.
 */
public class TYTracking {
    private static final TYTracking INSTANCE = new TYTracking();

    private final Map<String, String> segments = new LinkedHashMap<>();

    public static TYTracking getInstance() {
        return INSTANCE;
    }

    public void addSegment(String key, String value) {
        segments.put(key, value);
        System.out.println("TYTracking segment " + key + "=" + value);
    }
}
