/*
 * Base class for an ad network's request code. It stores the Application and app id passed to
 * setApplication, and gives default answers so a subclass overrides only the kinds of ad its
 * network serves.
 */
package com.lanveto.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * The base of a network's ad requests: whether the network's SDK is set up, and "not offered"
 * for the kinds of ad a network does not serve.
 */
public abstract class AbsThirdSdkAdRequestImpl implements ThirdSdkAdRequestImpl {

    /**
     * Never set in this class, so it starts out false.
     */
    protected boolean sdkInitialized;
    protected Application application;
    protected String appId;

    @Override
    public void setApplication(Application application, String appid) {
        this.application = application;
        this.appId = appid;
    }

    @Override
    public boolean loadBannerAd(Activity activity, ViewGroup container, ThirdSdkAdAssistant.AdSdkConfig config,
                                ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener,
                                ThirdSdkAdAssistant.RequestCallBack requestCallBack, int needIsCache) {
        // False means the banner request was not taken, and no callback is called.
        return false;
    }

    @Override
    public boolean loadFloatIconAd(Activity activity, ViewGroup container, ThirdSdkAdAssistant.AdSdkConfig config,
                                   ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener,
                                   ThirdSdkAdAssistant.RequestCallBack requestCallBack, int needIsCache) {
        return false;
    }

    @Override
    public boolean setAxlc(Context context, int appPosId, String appId) {
        // Returns false by default, meaning the call was not taken.
        return false;
    }

    /**
     * Does nothing by default: requestCallBack is never called and the beans list is left as it
     * was given.
     */
    @Override
    public void requestNativeAd(Context context, int posId, ThirdSdkAdAssistant.AdSdkConfig config,
                                List<ThridSdkAdBean> beans, ThirdSdkAdAssistant.RequestCallBack requestCallBack) {
    }

    @Override
    public void onWelcomeDestory() {
    }

    @Override
    public void onAppDestory() {
    }
}
