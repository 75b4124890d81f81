/*
 * Resume stamps the clock, pause adds the span to a total, and takeTotal hands the total over and
 * zeroes it.
 */
package session;

import android.app.Activity;

/**
 * Times how long the game screen is in front.
 */
public final class SessionTracker {

    private static long resumedAt;
    private static long total;

    private SessionTracker() {
    }

    public static void onResume(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    public static void onPause(Activity activity) {
        // A pause with no resume since the last one adds nothing; a resume at 1000 and a pause at
        // 4000 add 3000.
        if (resumedAt > 0) {
            total += System.currentTimeMillis() - resumedAt;
            resumedAt = 0;
        }
    }

    /** The time in front so far, and starts counting again. */
    static long takeTotal() {
        long result = total;
        total = 0;
        return result;
    }
}
