/*
 * Adds a ready event carrying a cached flag to interstitial callbacks.
 */
package ads.interstitial;

import core.AdInfo;

public interface ExtendedInterstitialCallback extends InterstitialAdCallback {

    void onAdReadyCached(AdInfo adInfo, boolean isCached);
}
