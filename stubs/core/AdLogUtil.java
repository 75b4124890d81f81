/*
 * STAND-IN for the TopOn ad SDK: its ad log.
 */
package core;

import api.ApiLogger;

public final class AdLogUtil {

    private AdLogUtil() {
    }

    public static void log(String placementId, String format, String action, String result, String extra) {
        ApiLogger.log(placementId, format, action, result, extra);
    }
}
