/*
 * Connects one ad SDK to AbstractThirdSdkAd using the inherited TYPE_TT codes for reward,
 * full-screen, native and splash placements. This is the same set TtAdAdapter uses apart from
 * banner, but it loads its own request implementation class.
 */
package app.adsdk;

import android.content.Context;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class MttAdAdapter extends AbstractThirdSdkAd {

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
    protected int getSplashPidType() {
        return TYPE_TT_SPLASH;
    }

    @Override
    public String getSdkName() {
        return (new StringBuilder()).append("; ").append("\n").append(" MTT: ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    /**
     * Does nothing until initRequestCallBack has created the request.
     */
    @Override
    public void configure(Context context) {
        if (adRequest != null)
            adRequest.getAdManagerConfig(context);
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        // Created once; the base setup still runs first on every call.
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.tt.MTTSdkAdRequestImpl");
    }
}
