/*
 * STAND-IN for the TopOn ad SDK: its checks of ids.
 */
package util;

import android.text.TextUtils;

public final class Utils {

    private Utils() {
    }

    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && id.matches("[A-Za-z0-9_]+");
    }
}
