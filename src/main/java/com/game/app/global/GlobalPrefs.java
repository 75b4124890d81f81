/*
 * Single shared PrefsStore named global_prefs, created at class load; GlobalConfig.store writes
 * the server's values into it key by key.
 */
package com.game.app.global;

import core.PrefsStore;

/**
 * The store of the server's game and ad settings and the app's own start and exit times.
 */
public final class GlobalPrefs extends PrefsStore {

    private static final GlobalPrefs INSTANCE = new GlobalPrefs();

    private GlobalPrefs() {
        super("global_prefs");
    }

    public static GlobalPrefs getInstance() {
        return INSTANCE;
    }
}
