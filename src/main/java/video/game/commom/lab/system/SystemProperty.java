/*
 * Reads the display width in pixels from the context's resources.
 */
package video.game.commom.lab.system;

import android.content.Context;

/**
 * Screen metrics.
 */
public final class SystemProperty {

    private SystemProperty() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
