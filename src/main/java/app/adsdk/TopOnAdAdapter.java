/*
 * Connects one ad SDK to AbstractThirdSdkAd with inherited TYPE_TOPON codes for six placement
 * kinds, including interstitial, which no other adapter here overrides. The banner slot uses the
 * express code. configure and initRequestCallBack follow the same create-once pattern as the other
 * adapters.
 */
package app.adsdk;

import android.content.Context;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class TopOnAdAdapter extends AbstractThirdSdkAd {

    @Override
    protected int getRewardVideoPidType() {
        return TYPE_TOPON_REWARD;
    }

    @Override
    protected int getFullScreenVideoPidType() {
        return TYPE_TOPON_FULL;
    }

    @Override
    protected int getInterstitialPidType() {
        return TYPE_TOPON_INTERSTITIAL;
    }

    @Override
    protected int getNativeExpressPidType() {
        return TYPE_TOPON_NATIVE;
    }

    @Override
    protected int getBannerPidType() {
        return TYPE_TOPON_EXPRESS;
    }

    @Override
    protected int getSplashPidType() {
        return TYPE_TOPON_SPLASH;
    }

    @Override
    public String getSdkName() {
        // Unlike the other labels, this one tolerates a null adRequest and shows a fixed
        // placeholder text instead of the version.
        return (new StringBuilder()).append("; ").append("\n").append("TopOn : ").append(adRequest == null ? "SDK异常" : adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void configure(Context context) {
        if (adRequest != null)
            adRequest.getAdManagerConfig(context);
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.topon.TopOnSdkAdRequestImpl");
    }
}
