/*
 * Connects one ad SDK to AbstractThirdSdkAd with reward-video, native-express and banner placement
 * codes. It creates its request implementation by class name once and forwards configure to it
 * when present.
 */
package app.adsdk;

import android.content.Context;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class XinGuAdAdapter extends AbstractThirdSdkAd {

    @Override
    protected int getRewardVideoPidType() {
        return 4001;
    }

    @Override
    protected int getNativeExpressPidType() {
        return 4004;
    }

    @Override
    protected int getBannerPidType() {
        return 4006;
    }

    @Override
    public String getSdkName() {
        // Expects initRequestCallBack to have set adRequest before this label is built.
        return (new StringBuilder()).append("; ").append("\n").append(" 鑫谷 : ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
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
            adRequest = createRequestImpl("video.game.sdk.ad.xingu.XinGuSdkAdRequestImpl");
    }
}
