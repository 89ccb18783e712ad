package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker: it sends nothing.
 */
public class Tracker {

    /**
     * Ignored here, unlike the library, which turns on advertising-ID collection.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
    }
}
