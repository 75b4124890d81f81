/*
 * Both getters touch the SdkConfig singleton and then read the matching SdkSettings field.
 */
package server;

import com.game.app.SdkConfig;

import sdk.SdkSettings;

/**
 * The app key and secret the game's SDK config sets.
 */
public final class ServerConfig {

    private ServerConfig() {
    }

    public static String getAppKey() {
        // The result is unused; this call comes before the read below.
        SdkConfig.getInstance();
        return SdkSettings.appKey;
    }

    public static String getAppSecret() {
        SdkConfig.getInstance();
        return SdkSettings.appSecret;
    }
}
