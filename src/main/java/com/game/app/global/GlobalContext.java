/*
 * Holds the application context for code that has none; the Application itself is kept only when
 * init is given one.
 */
package com.game.app.global;

import android.app.Application;
import android.content.Context;

/**
 * The application and its context, for code with no context of its own.
 */
public final class GlobalContext {

    private static volatile Context context;
    private static volatile Application application;

    private GlobalContext() {
    }

    public static void init(Context ctx) {
        if (ctx instanceof Application) {
            application = (Application) ctx;
        }
        // Prefers the application context, so an activity passed in is not held; falls back to ctx
        // when that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }
}
