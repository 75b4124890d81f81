/*
 * STAND-IN for the TopOn ad SDK: builds and sends its tracking records (logged; no server).
 */
package util;

import android.content.Context;

import com.anythink.core.common.d.g_2;

import tracking.TrackingReporter;

public final class TrackUtil {

    private TrackUtil() {
    }

    /** Sends a show record. */
    public static void track(Context context, g_2 info) {
        TrackingReporter.get(context).report(13, info);
    }

    /** A record for a request of a placement. */
    public static g_2 track(Context context, String placementId, String requestId, g_2 base, String extra,
                            String showId, String format, int flags) {
        g_2 info = new g_2();
        info.c(placementId);
        info.d(requestId);
        info.e(format);
        info.j(showId);
        return info;
    }
}
