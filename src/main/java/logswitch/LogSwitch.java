/*
 * Keeps one volatile flag set through setEnabled, so a change made on one thread is seen on
 * others.
 */
package logswitch;

/**
 * Whether the event log also writes to the console.
 */
public final class LogSwitch {

    private static volatile boolean enabled;

    private LogSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
