/*
 * STAND-IN for the TopOn ad SDK: its log keys.
 */
package sdk;

public final class AdConstants {

    public static final String TAG = "AdSdk";

    private AdConstants() {
    }

    public static final class Keys {
        public static final String FORMAT_REWARDED_VIDEO = "rewarded_video";
        public static final String ACTION_LOAD = "load";
        public static final String ACTION_IS_READY = "is_ready";
        public static final String ACTION_STATUS = "status";
        public static final String ACTION_SHOW = "show";
        public static final String RESULT_START = "start";
        public static final String RESULT_SUCCESS = "success";
        public static final String ACTION_IMPRESSION = "impression";
        public static final String ACTION_CLICK = "click";
        public static final String ACTION_CLOSE = "close";

        private Keys() {
        }
    }
}
