/*
 * STAND-IN for the TopOn ad SDK: a placement's config.
 */
package config;

public class PlacementConfig {

    private int adType;

    public int getAdType() {
        return adType;
    }
}
