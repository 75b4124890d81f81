/*
 * Checks whether a package is installed, through AppUtils, and whether this app's notifications
 * are turned off.
 */
package com.game.app.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import video.game.commom.lab.system.AppUtils;

/**
 * App checks the game screen and the local messages use.
 */
public final class AppStatusUtils {

    private AppStatusUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isInstalled(context, packageName);
    }

    /** True when the user has turned this app's notifications off. */
    public static boolean isBlocked(Context context) {
        // The result is the negation of areNotificationsEnabled, so "blocked" means notifications
        // are disabled.
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
