package config;

/**
 * Ad shape constants.
 */
public final class AdConstants {

    /** Width to height of a native ad. */
    public static final float NATIVE_AD_RATIO = 16f / 9f;

    private AdConstants() {
    }
}
