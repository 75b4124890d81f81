package crash;

/**
 * Whether crash reports are collected (on in debug).
 */
public final class CrashReportSwitch {

    private static volatile boolean enabled;

    private CrashReportSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
