/*
 * One volatile flag, off until setEnabled(true), gates every output method; while it is off,
 * nothing reaches Logcat.
 */
package util;

import android.util.Log;

/**
 * The app's switchable logger (ad and statistics code).
 */
public final class AppLogger {

    private static volatile boolean enabled = false;

    private AppLogger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        // log is d under another name, so it obeys the same flag.
        d(tag, msg);
    }
}
