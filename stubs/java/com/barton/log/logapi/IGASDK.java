package com.barton.log.logapi;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;

/**
 * Stand-in for the analytics SDK's tracker interface: the members the project's code calls.
 */
public interface IGASDK {
    void setUserId(String userId);

    void track(String eventName, ParamsBuilder params);

    void track(EventType type, String eventName, ParamsBuilder params);
}
