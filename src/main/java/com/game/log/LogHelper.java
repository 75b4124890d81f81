/*
 * Collects logged events as JSON objects. Each event is built on the caller's thread and handed to
 * a single daemon thread, which adds it to a shared list and, once the list holds bufferSize
 * events, sends them all to the config's uploader. init must be called first, and events logged
 * before it are dropped. A failed upload leaves the list unchanged, so those events go out again
 * with the next batch.
 */
package com.game.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The event log: events are kept until a batch is full, then uploaded on the log's own thread. A
 * batch the server did not take is kept and goes with the next one.
 */
public final class LogHelper {

    private static final String TAG = "LogHelper";

    /**
     * logEvent reads this once into a local variable, so one event is built and batched with a
     * single config even if init runs again in the meantime.
     */
    private static volatile LogConfig config;
    private static final List<JSONObject> pending = new ArrayList<>();
    /**
     * With one thread, events are added and uploaded in the order they were logged and uploads
     * never overlap; it is a daemon thread, so it does not keep the process alive.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-log");
        thread.setDaemon(true);
        return thread;
    });

    private LogHelper() {
    }

    public static void init(LogConfig logConfig) {
        config = logConfig;
    }

    /** Logs an event; nothing happens before {@link #init}. */
    public static void logEvent(String name, Map<String, String> values) {
        final LogConfig current = config;
        if (current == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            if (values != null) {
                event.put("values", new JSONObject(values));
            }
            if (current.uploader != null) {
                Map<String, String> extra = current.uploader.getExtraParams(name);
                if (extra != null) {
                    for (Map.Entry<String, String> entry : extra.entrySet()) {
                        // Extra values go at the top level next to "event" and "values", and a key
                        // with either of those names replaces that entry.
                        event.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            // If building the event fails, the event is dropped without being logged.
            return;
        }
        if (current.consoleEnabled && Log.DEBUG >= current.level) {
            Log.d(TAG, event.toString());
        }
        worker.execute(() -> {
            synchronized (pending) {
                pending.add(event);
                // For example, with bufferSize 3 the third event starts an upload; if the server
                // refuses it, the fourth event starts another upload that carries all four.
                if (pending.size() >= current.bufferSize) {
                    upload(current);
                }
            }
        });
    }

    private static void upload(LogConfig current) {
        if (current.uploader == null) {
            // With no uploader, batches are thrown away so the list does not grow.
            pending.clear();
            return;
        }
        JSONArray batch = new JSONArray();
        for (JSONObject event : pending) {
            batch.put(event);
        }
        if (current.uploader.uploadEvents(batch)) {
            pending.clear();
        }
    }
}
