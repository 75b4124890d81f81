/*
 * Connects one ad SDK to AbstractThirdSdkAd with placement codes for reward video, native express,
 * banner and splash. It creates its request implementation by class name after the base callback
 * setup.
 */
package app.adsdk;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class JuheAdAdapter extends AbstractThirdSdkAd {

    @Override
    protected int getRewardVideoPidType() {
        return 2001;
    }

    @Override
    protected int getNativeExpressPidType() {
        return 2004;
    }

    @Override
    protected int getBannerPidType() {
        return 2006;
    }

    @Override
    protected int getSplashPidType() {
        return 2005;
    }

    @Override
    public String getSdkName() {
        // Yields two lines: a fixed version text for this adapter, then a second label with the
        // version adRequest reports.
        return (new StringBuilder()).append("; ").append("\n").append("聚合 : v69000_202004091948; ").append("\n")
                .append("GDT : ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.juhe.JuheSdkAdRequestImpl");
    }
}
