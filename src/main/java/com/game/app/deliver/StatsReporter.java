/*
 * Turns the app's statistic calls into named events with string maps and hands them to
 * LogHelper.logEvent. The static track methods are the single path out. The typed methods build
 * their maps with values() from alternating keys and values. Some of these methods are static, and
 * the others need getInstance().
 */
package com.game.app.deliver;

import android.content.Context;

import com.game.log.LogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics: every event goes into the event log ({@link LogHelper}), which uploads
 * them to the log server in batches.
 */
public final class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public static void track(String event) {
        // With no values, the event is logged with a null map.
        track(event, null);
    }

    public static void track(String event, Map<String, String> values) {
        LogHelper.logEvent(event, values);
    }

    /**
     * Pairs run key, value, key, value, and an odd last item is dropped, so ("a", 1, "b") gives
     * {a=1}. Nulls become the text "null", and a repeated key keeps its last value.
     */
    private static Map<String, String> values(Object... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return map;
    }

    /** A splash stage of a start (1 enter, 2 ignored, 3 installing, 4 checked); the session is the welcome type. */
    public static void onLaunchStage(int session, int stage) {
        track("launch_stage", values("session", session, "stage", stage));
    }

    public static void onLaunchResult(int session, int stage, long useTime, int result) {
        track("launch_result", values("session", session, "stage", stage, "use_time", useTime, "result", result));
    }

    /** The agreement dialog: 1 shown, 2 agreed, 3 cancelled, 4 privacy page, 5 service page. */
    public void reportProtocolAction(int action) {
        track("protocol_action", values("action", action));
    }

    /** An event the game reports, with its data as the script sent it. */
    public void reportEvent(Context context, String name, String data) {
        // The script's data string goes in as one value under the key data, not split into fields.
        track(name, values("data", data));
    }

    public void reportEvent(int eventType, String name, String value) {
        track(name, values("type", eventType, "value", value));
    }

    public void reportEventWithExtra(String requestId, int creativeIndex, int type, String timeStamp, String clickOffset) {
        track("ad_event", values("request_id", requestId, "creative", creativeIndex, "type", type,
                "time", timeStamp, "click_offset", clickOffset));
    }

    /** 1 added, 2 removed. */
    public void reportPackageEvent(String packageName, int action, String channel) {
        track("package_event", values("pkg", packageName, "action", action, "channel", channel));
    }

    public void onUpdateDownload() {
        track("update_download");
    }
}
