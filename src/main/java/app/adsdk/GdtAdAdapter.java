/*
 * Connects one ad SDK to AbstractThirdSdkAd with placement codes for reward video, full-screen
 * video, native express, banner and splash. It creates its request implementation by class name
 * during the base callback setup.
 */
package app.adsdk;

import com.game.app.ad.AbstractThirdSdkAd;
import com.game.app.global.GlobalContext;

public class GdtAdAdapter extends AbstractThirdSdkAd {

    /**
     * Fully qualified class name handed to createRequestImpl.
     */
    private static final String GDT_REQUEST_PATH = "video.game.sdk.ad.gdt.GdtSdkADRequestImpl";

    public GdtAdAdapter() {
    }

    @Override
    protected int getRewardVideoPidType() {
        return 2001;
    }

    @Override
    protected int getFullScreenVideoPidType() {
        return 2002;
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
        // Starts with a separator and a newline, then the label and the version adRequest reports;
        // adRequest must already be set.
        return (new StringBuilder()).append("; ").append("\n").append("gdt : ").append(adRequest.getSdkVerName(GlobalContext.getContext())).toString();
    }

    @Override
    public void initRequestCallBack() {
        super.initRequestCallBack();
        if (adRequest == null)
            adRequest = createRequestImpl(GDT_REQUEST_PATH);
    }
}
