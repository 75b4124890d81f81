/*
 * STAND-IN for the TopOn ad SDK: its API log.
 */
package api;

import android.util.Log;

public final class ApiLogger {

    private ApiLogger() {
    }

    public static void log(String placementId, String format, String action, String result, String extra) {
        Log.d("AdSdk", placementId + " " + format + " " + action + " " + result + " " + extra);
    }
}
