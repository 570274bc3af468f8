package com.alritra.gamesdk.event;

/**
 * Stand-in for the platform SDK's event handler (the maker's, not to be had); see EventBus.
 */
public interface EventHandler<T> {
    void call(T value);
}
