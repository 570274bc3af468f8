package com.alritra.gamesdk.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform SDK's event bus (the maker's, not to be had): every handler subscribed
 * to a name gets each value posted under it, on the poster's thread.
 */
public class EventBus {
    private static final Map<String, List<EventHandler<?>>> handlers = new HashMap<>();

    public static synchronized <T> void subscribe(String event, EventHandler<T> handler) {
        handlers.computeIfAbsent(event, k -> new ArrayList<>()).add(handler);
    }

    @SuppressWarnings("unchecked")
    public static <T> void post(String event, T value) {
        List<EventHandler<?>> subscribed;
        synchronized (EventBus.class) {
            subscribed = new ArrayList<>(handlers.getOrDefault(event, new ArrayList<>()));
        }
        for (EventHandler<?> handler : subscribed) {
            ((EventHandler<T>) handler).call(value);
        }
    }
}
