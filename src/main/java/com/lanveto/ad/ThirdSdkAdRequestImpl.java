/*
 * Declares the operations one ad SDK adapter carries out. An implementation is given the
 * Application and an app id, then loads banner, native express, float-icon and splash ads and
 * pre-caches or requests interstitial, reward and full-screen video ads. It is also told when the
 * welcome screen and the app are destroyed. Each ad call takes an AdSdkConfig for the slot and a
 * ThirdSdkAdAssistant.RequestCallBack, plus the listener type that fits the format.
 */
package com.lanveto.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ThirdSdkAdRequestImpl {
    void setApplication(Application application, String appid);

    String getAppid();

    String getSdkVerName(Context context);

    /**
     * needIsCache is an int, not a boolean; banner and float-icon loads take it, while native
     * express loads take a size instead.
     */
    boolean loadBannerAd(Activity activity, ViewGroup adcontainer, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adInteractionAd, ThirdSdkAdAssistant.RequestCallBack requestCallBack,int needIsCache);

    /**
     * The caller supplies adBeanList, while dpwidth and dpheigth give the requested size as ints.
     */
    boolean loadNativeExpressAd(Activity activity, List<ThridSdkAdBean> adBeanList, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.RequestCallBack requestCallBack,int dpwidth,int dpheigth);

    boolean loadFloatIconAd(Activity activity, ViewGroup adcontainer, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adInteractionAd, ThirdSdkAdAssistant.RequestCallBack requestCallBack,int needIsCache);

    boolean setAxlc(Context context, int appPosId, String appId);

    //是否需要自己缓存请求广告到sdk ，定制广告数量。
    boolean preCacheInterstitialAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkExpressAdInteractionAd sdkExpressAdInteractionAd, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    //是否需要自己缓存请求广告到sdk ，定制广告数量。
    boolean preCacheRewardVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener sdkRewardADListener, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    //是否需要自己缓存请求广告到sdk ，定制广告数量。
    boolean preCacheFullVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener sdkRewardADListener, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    //开启请求广告sdk的广告
    boolean requestRewardVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener sdkRewardADListener, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    //开启请求广告sdk的广告
    boolean requestFullScreenVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener sdkRewardADListener, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    //开启请求广告sdk的广告
    boolean requestInterstitialAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkExpressAdInteractionAd sdkExpressAdInteractionAd, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    /**
     * Returns void, unlike the other load and request methods, so no success flag comes back from
     * the call itself.
     */
    void requestNativeAd(Context activity, int posId, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, List<ThridSdkAdBean> thirdSdkAdBeanList, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    //展示开屏广告
    boolean fetchSplashAD(Activity activity, ViewGroup adcontainer, View skipContainer, View logoView, long fetchDelay, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkSplashADListener adListener, ThirdSdkAdAssistant.RequestCallBack requestCallBack);

    boolean getAdManagerConfig(Context application);

    void onWelcomeDestory();

    void onAppDestory();
}
