/*
 * Adapts an InterstitialAdManager to the interaction ad bean under type code 105, handing
 * readiness and loading checks straight to the manager.
 */
package video.game.sdk.ad.topon;

import android.app.Activity;

import com.lanveto.ad.AbsThridSdkAdBean;

import ads.interstitial.InterstitialAdManager;

public class TopOnInteractionAdBean extends AbsThridSdkAdBean {

    InterstitialAdManager adSource;

    public TopOnInteractionAdBean(InterstitialAdManager adSource, String pid) {
        super(pid);
        this.adSource = adSource;
    }
    @Override
    public int getSdkAdType() {
        return 105;
    }

    @Override
    public boolean showInteractionAd(Activity activity) {

        try {
            // Unlike the reward beans, show takes only the activity; a not-ready manager or any
            // exception thrown while showing yields false, with the exception logged.
            if (adSource.isReady()) {
                adSource.show(activity);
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
