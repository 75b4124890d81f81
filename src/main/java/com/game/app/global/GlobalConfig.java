/*
 * Fetches the server config with a POST and copies its data map into GlobalPrefs, one preference
 * per key. The loading flag blocks a second request while one is out, and loaded blocks any
 * request once data has been stored. reset and release clear loaded, so the next load fetches
 * again. A response whose code is not CODE_A0000, or whose data is not a map, leaves loaded false,
 * so a later load, such as the network receiver's, tries again.
 */
package com.game.app.global;

import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.JavaBeanCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;

import org.json.JSONObject;

import java.util.Map;

import api.ApiUrls;

/**
 * The server's config ({@code config/global}): its values are stored in {@link GlobalPrefs}, where
 * the app reads them (game config, agreement dialog, share texts, ad settings). Reset when the
 * splash starts, loaded once the game screen is up, released when it closes.
 */
public final class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private volatile boolean loaded;
    private volatile boolean loading;

    private GlobalConfig() {
    }

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        if (loaded || loading) {
            return;
        }
        loading = true;
        // loading is cleared in both callbacks, so a failed request allows a later retry.
        NetGo.post(ApiUrls.ApiEndpoints.GLOBAL_CONFIG_URL).tag("global_config")
                .enqueue(new JavaBeanCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(NetResponse<Map<String, Object>> response) {
                        loading = false;
                        Object data = response.getBody() == null ? null : response.getBody().get("data");
                        if (ApiUrls.CODE_A0000.equals(response.getBody().get("code")) && data instanceof Map) {
                            store((Map<?, ?>) data);
                            loaded = true;
                        }
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        loading = false;
                    }
                });
    }

    /**
     * Booleans, numbers and strings keep their kind. A nested map is stored as JSON text, anything
     * else as String.valueOf, and null values are skipped.
     */
    private static void store(Map<?, ?> values) {
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                prefs.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                double number = ((Number) value).doubleValue();
                // Whole values in int range go to putInt and others to putLong. For example, 42.0
                // gives int 42 and 5000000000 gives a long. -2147483648 also goes to long, since
                // its absolute value exceeds Integer.MAX_VALUE.
                if (number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE) {
                    prefs.putInt(key, (int) number);
                } else {
                    prefs.putLong(key, (long) number);
                }
            } else if (value != null) {
                prefs.putString(key, value instanceof Map ? new JSONObject((Map<?, ?>) value).toString() : String.valueOf(value));
            }
        }
    }

    /**
     * reset leaves loading as it is, so a request already out can still set loaded afterwards;
     * release clears both flags.
     */
    public void reset() {
        loaded = false;
    }

    public void release() {
        loaded = false;
        loading = false;
    }
}
