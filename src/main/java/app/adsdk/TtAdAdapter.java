/*
 * Connects one ad SDK to AbstractThirdSdkAd with inherited TYPE_TT codes for reward, full-screen,
 * native, banner and splash placements. configure hands the context to the request, and
 * initRequestCallBack creates that request by class name once.
 */
package app.adsdk;

import android.content.Context;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class TtAdAdapter extends AbstractThirdSdkAd {
    @Override
    protected int getRewardVideoPidType() {
        return TYPE_TT_REWARD;
    }

    @Override
    protected int getFullScreenVideoPidType() {
        return TYPE_TT_FULL;
    }

    @Override
    protected int getNativeExpressPidType() {
        return TYPE_TT_NATIVE;
    }

    @Override
    protected int getBannerPidType() {
        return TYPE_TT_BANNER;
    }

    @Override
    protected int getSplashPidType() {
        return TYPE_TT_SPLASH;
    }

    @Override
    public String getSdkName() {
        return (new StringBuilder()).append("; ").append("\n").append(" tt: ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void configure(Context context) {
        // Skipped while the request does not exist, so calling configure before
        // initRequestCallBack has no effect.
        if (adRequest != null)
            adRequest.getAdManagerConfig(context);
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        // Later calls keep the existing request.
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.tt.TTSdkADRequestImpl");
    }
}
