/*
 * Adapts an InterstitialAdManager to the reward-video ad bean under type code 104, backed by the
 * same manager type as the interaction bean, but its shows are passed the placement id.
 */
package video.game.sdk.ad.topon;

import android.app.Activity;

import com.lanveto.ad.AbsThridSdkAdBean;

import ads.interstitial.InterstitialAdManager;

public class TopOnRewardVideoAdBean extends AbsThridSdkAdBean {

    InterstitialAdManager adSource;

    public TopOnRewardVideoAdBean(InterstitialAdManager adSource, String pid) {
        super(pid);
        this.adSource = adSource;
    }

    @Override
    public int getSdkAdType() {
        return 104;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        try {
            // A not-ready manager, or any exception thrown while showing, yields false; exceptions
            // are only logged.
            if (adSource.isReady()) {
                adSource.show(activity,pid);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isAdReady() {
        return adSource.isReady();
    }

    @Override
    public boolean isLoading() {
        return adSource != null && adSource.getAdStatus() != null && adSource.getAdStatus().isLoading();
    }
}
