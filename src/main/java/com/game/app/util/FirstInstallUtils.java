/*
 * Reports the stored install marker as a string: "0" or "1".
 */
package com.game.app.util;

import android.content.Context;

import common.BooleanPrefs;

/**
 * Whether this install is new: the marker the start-up's store upgrade writes ("0" for a fresh
 * install, "1" for an update over an older one).
 */
public final class FirstInstallUtils {

    private FirstInstallUtils() {
    }

    public static String getFirstInstall(Context context) {
        // A missing marker reads as 0, the same as a fresh install.
        return String.valueOf(BooleanPrefs.getInstance().getInt("kg_app_is_new_install", 0));
    }
}
