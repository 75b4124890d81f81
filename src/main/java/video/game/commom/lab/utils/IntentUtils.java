/*
 * Turns intent reads and activity launches into calls that fail quietly, with a default value or
 * false in place of any exception. callPhone builds a dial intent and returns whatever
 * safeStartActivity returns.
 */
package video.game.commom.lab.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent helpers that never throw.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        try {
            // A null intent, or any exception thrown while reading the extras, yields
            // defaultValue.
            return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Starts the intent; false when no activity takes it. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // A context that is not an activity needs a new task to start an activity; the flag is
            // set on the caller's own intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the dialer on the number. */
    public static boolean callPhone(Context context, Uri number) {
        // number must not be null; a Uri of "123" gives the dial data "tel:123".
        return safeStartActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.toString())));
    }
}
