/*
 * Finds the distribution channel. It first reads the first line of channel.data in shared storage,
 * then the APK's "pcid" meta-data, and falls back to the build flavour. The secondary channel
 * comes only from the "pcid2" meta-data. Every lookup returns "" instead of failing.
 */
package com.game.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.game.app.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import cache.StoragePaths;
import video.game.commom.lab.io.IoUtil;

/**
 * Distribution channels: the one written to shared storage ({@code channel.data}) wins over the
 * one packed into the APK's meta-data, and the build's flavour is the fallback.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        String channel = getPcidForSdcard(context);
        if (TextUtils.isEmpty(channel)) {
            channel = getPcid(context);
        }
        // The flavour is used only when both the file and the meta-data give an empty value.
        return TextUtils.isEmpty(channel) ? AppConstants.APP_FLAVOR : channel;
    }

    public static String getChannelSecondary(Context context) {
        // There is no file lookup and no flavour fallback for the secondary channel, so it can be
        // "".
        return getPcid2(context);
    }

    public static String getPcid(Context context) {
        return metaData(context, "pcid");
    }

    public static String getPcid2(Context context) {
        return metaData(context, "pcid2");
    }

    /** The first line of {@code <base>/channel.data}, or "". */
    public static String getPcidForSdcard(Context context) {
        // The base path is joined to the file name directly, so it must end with a separator.
        File file = new File(StoragePaths.getBasePath() + "channel.data");
        if (!file.isFile()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            // An empty file gives ""; otherwise the first line is returned with surrounding spaces
            // trimmed.
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        } finally {
            // The reader is closed on every path, including when opening it failed and it is still
            // null.
            IoUtil.closeSilently(reader);
        }
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // A meta-data value that is not a string, such as an integer 123, comes back as "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
