/*
 * Decides whether a context is still usable: activities by their lifecycle state, other contexts
 * by being non-null.
 */
package video.game.commom.lab.system;

import android.app.Activity;
import android.content.Context;

/**
 * Context checks.
 */
public final class CommonTools {

    private CommonTools() {
    }

    /** False for a null context, or an activity that is finishing or destroyed. */
    public static boolean isValidContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // null is not an Activity, so it falls through to the final check.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
