/*
 * Forwards app-life events to StatsReporter.track, with a map of values or, for a single event,
 * with none.
 */
package com.game.app.deliver;

import java.util.Map;

/**
 * The app-life events (start, registration, retention).
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void reportEvent(String event, Map<String, String> values) {
        StatsReporter.track(event, values);
    }

    public static void reportSingleEvent(String event) {
        StatsReporter.track(event);
    }
}
