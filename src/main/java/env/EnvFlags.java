package env;

import com.game.app.AppConstants;

import common.BooleanPrefs;

/**
 * The engineer-mode switches. Each setter keeps its value for this run and in the store, so that
 * {@link #init()} brings it back on the next start.
 */
public final class EnvFlags {

    static final String KEY_ENGINEER_MODE = "engineer_mode_switch";
    static final String KEY_DEBUG = "debug_mode";
    static final String KEY_TEST_ENV = "test_env_switch";
    static final String KEY_ENCRYPTION = "Net_encryption_toggle";
    static final String KEY_NOT_USE_HTTPS = "kg_not_use_https";
    static final String KEY_JUMP_REWARD = "test_jump_reward";

    /** Forces debug on (the ad-test channel sets it). */
    public static volatile boolean debugOverride = false;

    private static volatile boolean debugMode;
    private static volatile boolean testEnv;
    private static volatile boolean encryptionDisabled;
    private static volatile boolean notUseHttps;
    private static volatile boolean jumpReward;
    private static volatile boolean engineerMode;

    private EnvFlags() {
    }

    /** Reads the stored switches. */
    public static void init() {
        BooleanPrefs prefs = BooleanPrefs.getInstance();
        engineerMode = prefs.getBoolean(KEY_ENGINEER_MODE, false);
        debugMode = prefs.getBoolean(KEY_DEBUG, false);
        testEnv = prefs.getBoolean(KEY_TEST_ENV, false);
        encryptionDisabled = prefs.getBoolean(KEY_ENCRYPTION, false);
        notUseHttps = prefs.getBoolean(KEY_NOT_USE_HTTPS, false);
        jumpReward = prefs.getBoolean(KEY_JUMP_REWARD, false);
    }

    /** A debug build, or debug switched on in engineer mode. */
    public static boolean isDebugBuild() {
        return AppConstants.IS_DEBUG || debugMode || debugOverride;
    }

    public static boolean isDebugEnv() {
        return isDebugBuild();
    }

    public static boolean isHttpLogEnabled() {
        return debugMode;
    }

    public static boolean isHttpOnly() {
        return notUseHttps;
    }

    public static boolean isEncryptDisabled() {
        return encryptionDisabled;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static boolean isEngineerModeOn() {
        return engineerMode;
    }

    public static void setEngineerMode(boolean on) {
        engineerMode = on;
        BooleanPrefs.getInstance().putBoolean(KEY_ENGINEER_MODE, on);
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
        BooleanPrefs.getInstance().putBoolean(KEY_DEBUG, on);
    }

    public static void setTestEnv(boolean on) {
        testEnv = on;
        BooleanPrefs.getInstance().putBoolean(KEY_TEST_ENV, on);
    }

    /** On means requests go out unencrypted. */
    public static void setNetEncryption(boolean on) {
        encryptionDisabled = on;
        BooleanPrefs.getInstance().putBoolean(KEY_ENCRYPTION, on);
    }

    public static void setNotUseHttps(boolean on) {
        notUseHttps = on;
        BooleanPrefs.getInstance().putBoolean(KEY_NOT_USE_HTTPS, on);
    }

    public static void setJumpReward(boolean on) {
        jumpReward = on;
        BooleanPrefs.getInstance().putBoolean(KEY_JUMP_REWARD, on);
    }

    /** Switches every debug flag off for this run. */
    public static void clear() {
        debugOverride = false;
        debugMode = false;
        testEnv = false;
        encryptionDisabled = false;
        notUseHttps = false;
        jumpReward = false;
    }
}
