package com.game.app.global;

/**
 * The state of one run's server config: reset when the splash starts, released when the game
 * screen closes.
 */
public final class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private volatile boolean loaded;

    private GlobalConfig() {
    }

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void reset() {
        loaded = false;
    }

    public void release() {
        loaded = false;
    }
}
