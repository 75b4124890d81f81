/*
 * STAND-IN for the TopOn ad SDK: its checks of ids.
 */
package util;

import android.text.TextUtils;

import api.ApiLogger;
import com.anythink.core.common.d.g_2;

public final class Utils {

    private Utils() {
    }

    /** A show id made from the placement, the request and the time. */
    public static String buildShowId(String placementId, String requestId, long time) {
        return placementId + "_" + requestId + "_" + time;
    }

    public static void log(g_2 info, String action, String result, String extra) {
        ApiLogger.log(info == null ? "" : info.f(), "", action, result, extra);
    }

    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && id.matches("[A-Za-z0-9_]+");
    }
}
