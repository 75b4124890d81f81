package config;

/**
 * The app's TopOn account and native-ad shape. The account values are placeholders of the same
 * kind as the placement ids in AdSdkProvider: the real ones are not part of this build.
 */
public final class AdConfig {

    public static final String appId = "YOUR_TOPON_APP_ID";
    public static final String appKey = "YOUR_TOPON_APP_KEY";
    /** Width to height of a native ad. */
    public static final float widthRatio = AdConstants.NATIVE_AD_RATIO;

    private AdConfig() {
    }
}
