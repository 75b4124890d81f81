/*
 * The backend that LogHelper calls: it adds values to each event and sends batches, reporting
 * whether each batch was taken.
 */
package com.game.log;

import org.json.JSONArray;

import java.util.Map;

/**
 * Sends a batch of logged events to the app's log server.
 */
public interface LogUploader {

    /** Values added to the event logged for this query (an event name). */
    Map<String, String> getExtraParams(String query);

    /** True when the server took the batch. */
    boolean uploadEvents(JSONArray events);

    void shutdown();
}
