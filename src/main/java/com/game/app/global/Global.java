/*
 * Returns GlobalContext's context under another name; null until GlobalContext.init runs.
 */
package com.game.app.global;

import android.content.Context;

/**
 * The engineer page's name for {@link GlobalContext}.
 */
public final class Global {

    private Global() {
    }

    public static Context getGlobalContext() {
        return GlobalContext.getContext();
    }
}
