/*
 * STAND-IN for the TopOn ad SDK: its entry point.
 */
package core;

import android.content.Context;

import sdk.SdkManager;

public final class SdkHelper {

    private SdkHelper() {
    }

    /**
     * A fixed string in this stub, not the real SDK's version.
     */
    public static String getVersion() {
        return "stand-in 1.0";
    }

    public static void init(Context context, String appId, String appKey) {
        SdkManager.getInstance().init(context, appId, appKey);
    }

    public static void setDebug(boolean debug) {
    }

    public static void initExtras(Context context) {
    }
}
