/*
 * Keeps the current process's name in one shared instance for the whole process.
 */
package com.game.app.util;

import android.app.Application;

/**
 * Knows which of the app's processes this is.
 */
public final class ProcessHelper {

    private static final ProcessHelper INSTANCE = new ProcessHelper();

    private volatile String processName;

    private ProcessHelper() {
    }

    public static ProcessHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String processName) {
        // Only the name is kept; it is volatile, so other threads see the value after init.
        this.processName = processName;
    }
}
