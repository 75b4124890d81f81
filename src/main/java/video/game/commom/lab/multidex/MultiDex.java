package video.game.commom.lab.multidex;

import android.content.Context;

/**
 * Multidex install. Every platform this build targets (API 21 and up) loads all dex files itself,
 * so there is nothing to install.
 */
public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
        // ART loads secondary dex files natively
    }
}
