/*
 * Adapts an AdManager to the reward-video ad bean under type code 103; readiness and loading state
 * are read straight from the manager, and the bean holds nothing but the manager and the placement
 * id.
 */
package video.game.sdk.ad.topon;

import android.app.Activity;

import com.lanveto.ad.AbsThridSdkAdBean;

import ads.facade.AdManager;

public class TopOnAltRewardVideoAdBean extends AbsThridSdkAdBean {
    AdManager adSource;

    public TopOnAltRewardVideoAdBean(AdManager adSource, String pid) {
        super(pid);
        this.adSource = adSource;
    }

    @Override
    public int getSdkAdType() {
        return 103;
    }



    @Override
    public boolean showRewardVideoAd(Activity activity) {
        try {
            // Shows with the constructor's placement id; a not-ready manager or any exception
            // thrown while showing turns into false, with the exception logged.
            if (adSource.isAdReady()) {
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
        return adSource.isAdReady();
    }

    @Override
    public boolean isLoading() {
        return adSource != null && adSource.getAdStatus() != null && adSource.getAdStatus().isLoading();
    }
}
