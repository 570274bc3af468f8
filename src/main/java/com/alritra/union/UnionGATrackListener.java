package com.alritra.union;

import java.util.Map;

/**
 * event is the map's "event" value, and params still include it.
 */
public interface UnionGATrackListener {
    /**
     * callback when some event occurs
     * @param event Event name
     * @param params parameters as map
     */
    void send(String event, Map<String, Object> params);
}
