package core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

import com.standin.device.DeviceIdSdk;

import video.game.commom.lab.system.CommonUtils;
import video.game.commom.lab.utils.StringUtils;

/**
 * Device identity: the app's UDID (with the engineer page's random override), device ids, screen.
 */
public final class DeviceInfo {

    private static final String KEY_UDID = "device_udid";
    private static final String KEY_UDID_RANDOM = "device_udid_random";

    private static volatile String appKey = "";
    private static volatile String appSecret = "";

    private DeviceInfo() {
    }

    /** Makes sure the UDID exists, so later reads are stable. */
    public static void init(Context context) {
        getUdid(context);
    }

    /** The random override while one is set, else the install's UDID (made once from the device id). */
    public static String getUdid(Context context) {
        PrefsStore prefs = PrefsStore.getInstance();
        String random = prefs.getString(KEY_UDID_RANDOM, "");
        if (!TextUtils.isEmpty(random)) {
            return random;
        }
        String udid = prefs.getString(KEY_UDID, "");
        if (TextUtils.isEmpty(udid)) {
            String deviceId = getDeviceId(context);
            udid = TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString().replace("-", "")
                    : StringUtils.calcMd5(deviceId + Build.MODEL);
            prefs.putString(KEY_UDID, udid);
        }
        return udid;
    }

    public static void randomizeUdid(Context context) {
        getUdid(context);
        PrefsStore.getInstance().putString(KEY_UDID_RANDOM, UUID.randomUUID().toString().replace("-", ""));
    }

    public static void revertUdid() {
        PrefsStore.getInstance().putString(KEY_UDID_RANDOM, "");
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /** The Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getDeviceId(AppContext.getContext());
    }

    /** The IMEI, where the permission allows it. */
    public static String getAndroidDeviceId(Context context) {
        return CommonUtils.getAndroidImei(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The OAID needs a vendor identity SDK that this build does not carry. */
    public static String getOaid() {
        return "";
    }

    public static String getPx() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static void setAppCredentials(String key, String secret) {
        appKey = key == null ? "" : key;
        appSecret = secret == null ? "" : secret;
    }

    /** Starts the device-fingerprint SDK and keeps the device id it gives for the authenticity check. */
    public static void initMonitor(Application application) {
        PrefsStore.getInstance().putString("Shumeng_DID", DeviceIdSdk.getDeviceId(application, appKey, appSecret));
    }
}
