/*
 * Events an interstitial placement reports to the app: load result, readiness, showing or its
 * failure, clicks, closing and rewards.
 */
package ads.interstitial;

import api.AdErrorInfo;
import core.AdInfo;

public interface InterstitialAdCallback {

    void onAdLoaded();

    void onAdReady(AdInfo adInfo);

    void onAdLoadFailed(AdErrorInfo adError);

    void onAdShown(AdInfo adInfo);

    void onAdShowFailed(AdErrorInfo adError);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdRewarded(AdInfo adInfo);
}
