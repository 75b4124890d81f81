/*
 * Keeps each plugin's path and version in the "plugin_cache" SharedPreferences file, under the
 * plugin name plus a suffix. Every call fetches the preferences again through
 * AppContext.getContext(), so nothing is held between calls.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/**
 * Where each installed game plugin is (the path of its index.html) and which version it is.
 */
public final class CacheConfig {

    private static final CacheConfig INSTANCE = new CacheConfig();

    private CacheConfig() {
    }

    public static CacheConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("plugin_cache", Context.MODE_PRIVATE);
    }

    /** The raw stored value under a key, or null. */
    public Object get(String key) {
        // Reads from a map of all stored entries, so it returns whatever type was written, for
        // example an Integer for a version key.
        return prefs().getAll().get(key);
    }

    public String getPluginPath(String name) {
        // For a plugin named "poker", the path is stored under "poker_path", the version under
        // "poker_version", and the last path under "poker_last_path".
        return prefs().getString(name + "_path", "");
    }

    public void setPluginPath(String name, String path) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following read already sees the new value.
        prefs().edit().putString(name + "_path", path).apply();
    }

    public void setLastPluginPath(String name, String path) {
        prefs().edit().putString(name + "_last_path", path).apply();
    }

    public int getVersion(String name) {
        // A plugin that was never stored reads as version 0.
        return prefs().getInt(name + "_version", 0);
    }

    public void setPluginVersion(String name, int version) {
        prefs().edit().putInt(name + "_version", version).apply();
    }
}
