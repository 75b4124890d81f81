/*
 * Static helpers over system services and the package manager. The app name, version and signature
 * lookups share packageInfo, which turns a missing package into null, and the three signature
 * digests share signatureDigest. The address lookup runs on the ThreadPools pool, stores its
 * result in lastIp and then calls back from that pool thread, so getLastIp reflects a lookup only
 * after it has finished.
 */
package video.game.commom.lab.system;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

import video.game.commom.lab.file.Md5Utils;
import video.game.commom.lab.thread.ThreadPools;
import video.game.commom.lab.utils.IntentUtils;

/**
 * App, device and system helpers.
 */
public final class CommonUtils {

    /** Receives the device's address found by {@link #executeRequestIpInThread}. */
    public interface IpCallback {
        void onIp(String ip);
    }

    /**
     * Volatile so that the pool thread's write is seen by getLastIp on any thread.
     */
    private static volatile String lastIp = "";

    private CommonUtils() {
    }

    public static void copyWordsToClipboard(Context context, String words) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is fixed as text; a missing clipboard service means nothing is
            // copied.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", words));
        }
    }

    /** Looks up the device's IPv4 address off the main thread and keeps it; the callback may be null. */
    public static void executeRequestIpInThread(IpCallback callback) {
        ThreadPools.getInstance().post(() -> {
            String ip = "";
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        // Loopback and IPv6 addresses are skipped; later matches overwrite earlier
                        // ones, so the last IPv4 address on the last interface wins.
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            ip = address.getHostAddress();
                        }
                    }
                }
            } catch (Exception ignored) {
                // no interface to read
            }
            // Stored even when nothing was found or the read failed, replacing any earlier
            // address.
            lastIp = ip;
            if (callback != null) {
                // Runs on the pool thread, so a callback that touches views must switch to the
                // main thread.
                callback.onIp(ip);
            }
        });
    }

    public static String getLastIp() {
        return lastIp;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getAndroidImei(Context context) {
        // A null ID, a missing telephony service, or an exception such as a missing permission all
        // give an empty result.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName(), 0);
        // 0 when the package info can't be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName(), 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The MD5 of the package's first signing certificate, as hex. */
    public static String getSignature(Context context, String packageName) {
        return signatureDigest(context, packageName, "MD5");
    }

    public static String getSHA1(Context context) {
        return signatureDigest(context, context.getPackageName(), "SHA1");
    }

    public static String getSHA256(Context context) {
        return signatureDigest(context, context.getPackageName(), "SHA256");
    }

    public static void openWifiSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Needed when the context is not an activity, since starting an activity from elsewhere
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a mail app addressed to {@code address}; false when none can take it. */
    public static boolean sendEmailTo(Context context, String address, String info, String content) {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        // The body is the content, a blank line, then the info: Hi and v1 give Hi, two newlines,
        // then v1.
        intent.putExtra(Intent.EXTRA_TEXT, content + "\n\n" + info);
        return IntentUtils.safeStartActivity(context, intent);
    }

    @SuppressWarnings("deprecation")
    private static String signatureDigest(Context context, String packageName, String algorithm) {
        PackageInfo info = packageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        // No package, or no signatures, gives an empty result.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            // Only the first signer is digested.
            Signature signature = info.signatures[0];
            // Maps the short names to JCA names: SHA1 becomes SHA-1, SHA256 becomes SHA-256, and
            // MD5 is left as it is.
            MessageDigest digest = MessageDigest.getInstance(algorithm.replace("SHA", "SHA-"));
            // The hex from Md5Utils.toHex is lower-case, with no separators.
            return Md5Utils.toHex(digest.digest(signature.toByteArray()));
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm, gives an empty result.
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        try {
            // Shared by the version and signature lookups; a missing package comes back as null.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
