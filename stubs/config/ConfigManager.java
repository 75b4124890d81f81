/*
 * STAND-IN for the TopOn ad SDK: the placement configs its server gives. The stand-in has no
 * server, so no placement has one.
 */
package config;

import android.content.Context;

public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager get(Context context) {
        return INSTANCE;
    }

    public PlacementConfig getPlacement(String placementId) {
        return null;
    }
}
