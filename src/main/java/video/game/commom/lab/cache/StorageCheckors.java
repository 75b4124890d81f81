/*
 * Reports whether external app storage can be used, from the storage state and the app's files
 * folder.
 */
package video.game.commom.lab.cache;

import android.content.Context;
import android.os.Environment;

/**
 * Storage checks.
 */
public final class StorageCheckors {

    private StorageCheckors() {
    }

    /** True when the app's external files folder is mounted and writable. */
    public static boolean isExternalEnable(Context context) {
        // MEDIA_MOUNTED excludes the read-only state; the folder lookup returns null when the
        // storage is unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }
}
