/*
 * Starts outside apps through intents, the package installer for an APK file and a browser for a
 * URL, both launched by IntentUtils.safeStartActivity, and asks the package manager whether a
 * package is installed.
 */
package video.game.commom.lab.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

import video.game.commom.lab.utils.IntentUtils;

/**
 * Installs APKs, opens the browser, checks installed packages.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Hands the APK to the system installer, through the app's file provider from Android 7 on;
     * false when the file is missing or nothing takes it.
     */
    public static boolean install(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 on, a file URI given to another app throws, so a content URI from the
        // provider is used; its authority, the package name plus .fileprovider, must match a
        // provider the app declares.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return IntentUtils.safeStartActivity(context, intent);
    }

    public static boolean openDefaultBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return IntentUtils.safeStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 fetch only the basic info; reaching the next line means the package was
            // found.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
