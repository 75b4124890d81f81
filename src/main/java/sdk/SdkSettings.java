/*
 * Two public volatile strings, so a value written on one thread is visible to readers on others.
 */
package sdk;

/**
 * The app key and secret the game's SDK config hands to the SDKs.
 */
public final class SdkSettings {

    public static volatile String appKey = "";
    public static volatile String appSecret = "";

    private SdkSettings() {
    }
}
