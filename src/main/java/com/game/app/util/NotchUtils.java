/*
 * Reports whether the activity's window currently has a display cutout.
 */
package com.game.app.util;

import android.app.Activity;
import android.view.WindowInsets;

/**
 * Display cutouts.
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    public static boolean isNotchScreen(Activity activity) {
        // The root insets are null before the view is attached, and then the answer is false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
