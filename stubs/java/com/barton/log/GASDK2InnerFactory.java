package com.barton.log;

import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;

/**
 * Stand-in for the analytics SDK's factory. The tracker it makes sends nothing anywhere: it
 * records the user id it is given and prints each event with its ids and parameters.
 */
public class GASDK2InnerFactory {
    public static IGASDK createGASDK(final GAConfiguration configuration) {
        return new IGASDK() {
            private String userId = "";

            @Override
            public void setUserId(String id) {
                userId = id;
            }

            @Override
            public void track(String eventName, ParamsBuilder params) {
                track(null, eventName, params);
            }

            @Override
            public void track(EventType type, String eventName, ParamsBuilder params) {
                System.out.println("analytics " + (type == null ? "" : type + " ") + eventName
                        + " client=" + configuration.getClientId() + " game=" + configuration.getGameId()
                        + " user=" + userId + " " + params);
            }
        };
    }
}
