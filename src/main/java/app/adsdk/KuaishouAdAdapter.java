/*
 * Connects one ad SDK to AbstractThirdSdkAd with reward-video, full-screen and splash placement
 * codes. Its request implementation is loaded by class name once, on the first
 * initRequestCallBack.
 */
package app.adsdk;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class KuaishouAdAdapter extends AbstractThirdSdkAd {
    public KuaishouAdAdapter() {
    }

    @Override
    protected int getRewardVideoPidType() {
        return 7001;
    }

    @Override
    protected int getFullScreenVideoPidType() {
        return 7002;
    }

    @Override
    protected int getSplashPidType() {
        return 7005;
    }

    @Override
    public String getSdkName() {
        // Requires adRequest to have been created by initRequestCallBack.
        return (new StringBuilder()).append("; ").append("\n").append(" 快手 : ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.kuaishou.KsSdkAdRequestImpl");
    }
}
