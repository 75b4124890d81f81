/*
 * Passes the app key, channel, device id and debug flag straight to the analytics SDK's start
 * call, and keeps no state of its own.
 */
package analytics;

import android.content.Context;

import com.standin.analytics.AnalyticsSdk;

/**
 * Starts the app-analytics SDK.
 */
public final class AppAnalytics {

    private AppAnalytics() {
    }

    public static void init(Context context, String appKey, String channel, String udid, boolean debug) {
        AnalyticsSdk.start(context, appKey, channel, udid, debug);
    }
}
