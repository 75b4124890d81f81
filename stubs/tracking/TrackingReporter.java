/*
 * STAND-IN for the TopOn ad SDK: its tracking reports (logged; the stand-in has no server).
 */
package tracking;

import android.content.Context;
import android.util.Log;

import com.anythink.core.common.d.g_2;

public final class TrackingReporter {

    private static final TrackingReporter INSTANCE = new TrackingReporter();

    public static TrackingReporter get(Context context) {
        return INSTANCE;
    }

    public void report(int event, g_2 info) {
        report(event, info, System.currentTimeMillis());
    }

    public void report(int event, g_2 info, long time) {
        Log.d("AdSdk", "track " + event + " " + (info == null ? "" : info.f()) + " at " + time);
    }
}
