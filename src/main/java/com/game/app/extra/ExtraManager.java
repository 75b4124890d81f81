/*
 * Singleton reached through Companion.getInstance(). start loads GlobalConfig once, and later
 * calls do nothing until stop clears the flag.
 */
package com.game.app.extra;

import com.game.app.global.GlobalConfig;

/**
 * Work the game screen runs once it is up: it brings the server config up to date.
 */
public final class ExtraManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final ExtraManager instance = new ExtraManager();

        private Companion() {
        }

        public ExtraManager getInstance() {
            return instance;
        }
    }

    private boolean started;

    private ExtraManager() {
    }

    public void start() {
        if (!started) {
            started = true;
            GlobalConfig.getInstance().load();
        }
    }

    public void stop() {
        // stop only clears the flag; it cancels no load that is already under way.
        started = false;
    }
}
