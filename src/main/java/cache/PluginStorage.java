/*
 * Names the "plugins" folder under the app's internal files directory. It only builds the File and
 * does not create the folder.
 */
package cache;

import android.content.Context;

import java.io.File;

/**
 * The root folder of the installed game plugins.
 */
public final class PluginStorage {

    private PluginStorage() {
    }

    public static File getPluginDir(Context context) {
        return new File(context.getFilesDir(), "plugins");
    }
}
