/*
 * Connects one ad SDK to AbstractThirdSdkAd for reward video only. It loads its request
 * implementation by class name on the first callback setup and labels it with the version the
 * request reports.
 */
package app.adsdk;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class SigmobAdAdapter extends AbstractThirdSdkAd {

    @Override
    protected int getRewardVideoPidType() {
        return 3001;
    }

    @Override
    public String getSdkName() {
        return (new StringBuilder()).append("; ").append("\n").append(" sigmob : ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.sigmob.SigmobSdkAdRequestImpl");
    }
}
