package com.barton.log.ebarton;

/**
 * Stand-in for the analytics SDK's event kinds: the ones the project's code names.
 */
public enum EventType {
    SDK, LOGIN, PAY
}
