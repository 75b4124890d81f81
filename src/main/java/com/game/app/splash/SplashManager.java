/*
 * Reopens the ad splash over the game screen when the app comes back from the background. preload
 * arms it and clear disarms it. onAppEnter compares the time of the last enter with the stored
 * leaving time to decide whether the app has returned.
 */
package com.game.app.splash;

import android.content.Intent;

import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;

/**
 * The splash on return: when the app comes back to the game screen after it went to the
 * background, the ad splash ({@link AdWelcomeActivity}) opens over it.
 */
public final class SplashManager {

    private static final SplashManager INSTANCE = new SplashManager();

    private volatile boolean ready;
    /**
     * A value of 0 means there has been no enter since the start or the last clear.
     */
    private long lastEnter;

    private SplashManager() {
    }

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    /** Arms the splash for this run of the game screen. */
    public void preload() {
        ready = true;
    }

    public void clear() {
        ready = false;
        lastEnter = 0;
    }

    /**
     * The app enters a screen: 1 the start, 2 the game screen. The app has been in the background
     * since the last enter when it stored its leaving time after it.
     */
    public void onAppEnter(int type) {
        long now = System.currentTimeMillis();
        // For example, with a last enter at 1000 and a stored leaving time of 1500, the app counts
        // as returned; with a stored time of 900 it does not.
        boolean returned = lastEnter > 0 && GlobalPrefs.getInstance().getLong("bb_last_startup_time", 0) >= lastEnter;
        // Updated on every enter of either type, so the next check compares with this one.
        lastEnter = now;
        if (type == 2 && ready && returned) {
            Intent intent = new Intent(GlobalContext.getContext(), AdWelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalContext.getContext().startActivity(intent);
        }
    }
}
