/*
 * Creates the plugin folder together with any missing parents. For an existing folder mkdirs
 * changes nothing, and its result is not checked.
 */
package com.game.app;

import cache.PluginStorage;
import com.game.app.global.GlobalContext;

/**
 * What the splash needs before it checks the game package: the plugin folder.
 */
public final class AppSetup {

    private AppSetup() {
    }

    public static void prepare() {
        PluginStorage.getPluginDir(GlobalContext.getContext()).mkdirs();
    }
}
