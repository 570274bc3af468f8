package com.alritra.union;

import java.util.Map;

/**
 * Receives the "cmd" value and the full parsed map, which still holds "cmd".
 */
public interface UnionCommandListener {
    /**
     * callback when some event occurs
     *
     * @param params parameters as map
     */
    void callCommand(String commandName, Map<String, Object> params);
}
