package com.alritra.gamesdk.event.data;

import java.util.Map;

/**
 * Stand-in for the platform SDK's login request data (the maker's, not to be had): the fields the
 * channel reads.
 */
public class LoginEventData {
    public static class Login {
        public String sdkName;
        public Map<String, String> extras;
    }
}
