/*
 * STAND-IN for the TopOn ad SDK: its error reports (logged; the stand-in has no server).
 */
package tracking;

import android.util.Log;

import api.AdErrorInfo;
import com.anythink.core.common.d.g_2;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(g_2 info, AdErrorInfo error) {
        Log.d("AdSdk", "error " + (info == null ? "" : info.f()) + " " + error);
    }
}
