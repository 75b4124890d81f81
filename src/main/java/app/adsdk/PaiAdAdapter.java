/*
 * Connects one ad SDK to AbstractThirdSdkAd with banner, reward-video, splash and native-express
 * codes. Its request implementation needs the application and the device id, which are passed
 * right after it is created.
 */
package app.adsdk;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;
import core.DeviceInfo;

public class PaiAdAdapter extends AbstractThirdSdkAd {
    public PaiAdAdapter() {
    }

    @Override
    protected int getBannerPidType() {
        return 9006;
    }

    @Override
    protected int getRewardVideoPidType() {
        return 9001;
    }

    @Override
    protected int getSplashPidType() {
        return 9005;
    }

    @Override
    protected int getNativeExpressPidType() {
        return 9004;
    }

    @Override
    public String getSdkName() {
        return (new StringBuilder()).append("; ").append("\n").append("PAI : ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        if (adRequest == null) {
            // setApplication runs only on this first creation, and only if createRequestImpl
            // returned an object.
            adRequest = createRequestImpl("video.game.sdk.ad.pai.PaiSdkRequestImpl");
            if (adRequest != null){
                adRequest.setApplication(GlobalContext.getApplication(), DeviceInfo.getDeviceId());
            }
        }
    }
}
