package app.adsdk;

import android.content.Context;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

/**
 * Shares its pid values with MttAdAdapter and adds a banner type.
 */
public class TtAdAdapter extends AbstractThirdSdkAd {
    @Override
    protected int getRewardVideoPidType() {
        return 1001;
    }

    @Override
    protected int getFullScreenVideoPidType() {
        return 1002;
    }

    @Override
    protected int getNativeExpressPidType() {
        return 1004;
    }

    @Override
    protected int getBannerPidType() {
        return 1006;
    }

    @Override
    protected int getSplashPidType() {
        return 1005;
    }

    @Override
    public String getSdkName() {
        // Dereferences adRequest directly, so initRequestCallBack() must have run first.
        return (new StringBuilder()).append("; ").append("\n").append(" tt: ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void configure(Context context) {
        // Skipped while adRequest is null, so calling it before initialization does nothing.
        if (adRequest != null)
            adRequest.getAdManagerConfig(context);
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        // Runs after the super call and creates the request only when none exists.
        if (adRequest == null)
            adRequest = createRequestImpl("video.game.sdk.ad.tt.TTSdkADRequestImpl");
    }
}
