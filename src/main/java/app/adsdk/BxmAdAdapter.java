/*
 * Connects one ad SDK to AbstractThirdSdkAd. It supplies reward-video and float-icon placement
 * codes, loads its request implementation by class name, and builds a label line from the version
 * the SDK reports. configure forwards the context to that request.
 */
package app.adsdk;

import android.content.Context;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class BxmAdAdapter extends AbstractThirdSdkAd {

    @Override
    protected int getRewardVideoPidType() {
        return 8001;
    }

    @Override
    protected int getFloatIconPidType() {
        return 8007;
    }

    @Override
    public String getSdkName() {
        return (new StringBuilder()).append("; ").append("\n").append(" 变现猫 : ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void configure(Context context) {
        if (adRequest != null)
            adRequest.getAdManagerConfig(context);
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        // Only the first call creates the request; later calls keep it.
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.bxm.BXMSdkRequestImpl");
    }
}
