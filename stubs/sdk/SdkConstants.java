/*
 * STAND-IN for the TopOn ad SDK: its API log keys.
 */
package sdk;

public final class SdkConstants {

    private SdkConstants() {
    }

    public static final class ApiLog {
        public static final String FORMAT_INTERSTITIAL = "interstitial";
        public static final String ACTION_LOAD = "load";
        public static final String ACTION_IS_READY = "is_ready";
        public static final String ACTION_CHECK_STATUS = "check_status";
        public static final String ACTION_SHOW = "show";
        public static final String RESULT_START = "start";

        private ApiLog() {
        }
    }
}
