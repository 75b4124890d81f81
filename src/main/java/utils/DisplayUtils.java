/*
 * Converts dip to pixels using the display density.
 */
package utils;

import android.content.Context;

/**
 * Density conversions.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the truncation rounds the result: 10 dip at density 2.75 gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
