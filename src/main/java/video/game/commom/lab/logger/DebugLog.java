/*
 * One volatile flag, off by default and set through setIsDebug, gates every method; while it is
 * off, nothing reaches Logcat.
 */
package video.game.commom.lab.logger;

import android.util.Log;

/**
 * Debug logging that is silent unless debug is switched on.
 */
public final class DebugLog {

    private static volatile boolean debug = false;

    private DebugLog() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        // A null message is logged as the text null.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String module, String msg) {
        // The three-argument forms prefix the module: module ui and msg hi log as ui: hi, and a
        // null on either side prints as null.
        if (debug) Log.d(tag, module + ": " + msg);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String module, String msg) {
        if (debug) Log.w(tag, module + ": " + msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
