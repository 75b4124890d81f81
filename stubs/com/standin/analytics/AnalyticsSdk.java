package com.standin.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the outside analytics SDKs (app analytics, user-property and attribution
 * services), which are not part of this build. It is started with an app key and keeps what it
 * is sent in memory, where a run can read it; nothing leaves the device.
 */
public final class AnalyticsSdk {

    private static volatile boolean started;
    private static final List<String> sent = new ArrayList<>();

    private AnalyticsSdk() {
    }

    public static void start(Context context, String appKey, String channel, String userId, boolean debug) {
        started = true;
        record("start", new JSONObject());
    }

    public static boolean isStarted() {
        return started;
    }

    public static void record(String kind, JSONObject data) {
        synchronized (sent) {
            sent.add(kind + " " + data);
        }
    }

    public static List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
