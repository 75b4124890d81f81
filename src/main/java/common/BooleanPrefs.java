package common;

import core.PrefsStore;

/**
 * The store of switches and small markers (engineer switches, update and download markers).
 */
public final class BooleanPrefs extends PrefsStore {

    public static final String PREF_AUTO_DOWNLOAD_ID = "pref_auto_download_id";
    public static final String PREF_MANUAL_DOWNLOAD_ID = "pref_manual_download_id";
    public static final String PREF_SHOULD_SHOW_UPDATE_TODAY = "pref_should_show_update_today";

    private static final BooleanPrefs INSTANCE = new BooleanPrefs();

    private BooleanPrefs() {
        super("boolean_prefs");
    }

    public static BooleanPrefs getInstance() {
        return INSTANCE;
    }

    public void setInt(String key, int value) {
        putInt(key, value);
    }
}
