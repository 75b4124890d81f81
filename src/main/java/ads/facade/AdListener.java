/*
 * Callbacks for one ad placement's lifecycle: load result, show failure, impression, end, click
 * and close, most carrying an AdInfo.
 */
package ads.facade;

import api.AdErrorInfo;
import core.AdInfo;

public interface AdListener{
    void onAdLoaded();
    void onAdLoadedInfo(AdInfo adInfo);
    void onAdLoadFailed(AdErrorInfo adError);
    void onAdShowFailed(AdErrorInfo adError, AdInfo adInfo);
    void onAdShown(AdInfo adInfo);
    void onAdEnded(AdInfo adInfo);
    void onAdClicked(AdInfo adInfo);
    void onAdClosed(AdInfo adInfo);
}
