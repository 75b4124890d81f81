/*
 * Returns the app-specific external files folder as a path ending in a separator, falling back to
 * internal files.
 */
package cache;

import java.io.File;

import core.AppContext;

/**
 * The app's own folder on shared storage.
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    /** Ends with a separator. */
    public static String getBasePath() {
        File dir = AppContext.getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and internal
        // storage is used then.
        if (dir == null) {
            dir = AppContext.getContext().getFilesDir();
        }
        return dir.getPath() + File.separator;
    }
}
