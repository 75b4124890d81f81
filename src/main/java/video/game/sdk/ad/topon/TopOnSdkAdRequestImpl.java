/*
 * Connects one ad SDK to the host's AbsThirdSdkAdRequestImpl contract for rewarded video,
 * full-screen video, splash, native and interstitial ads. Each request method checks the config,
 * initializes the SDK once through getAdManagerConfig and reports onRequset. It then either hands
 * back a ready cached bean or builds an SDK loader plus an inner listener that starts the load.
 * The inner listeners turn SDK events into host listener calls and RequestCallBack responses: 200
 * on success, 2001 for a splash failure, 2003 for other load failures, and 2005 when a request
 * method catches an exception. Loaded ads live in three bean fields shared by the pre-cache and
 * request paths. A pre-cache sets isPreCache to 1, so its result reaches only the RequestCallBack.
 */
package video.game.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;

import ads.facade.AdManager;
import ads.facade.BoolAdListener;
import ads.interstitial.ExtendedInterstitialCallback;
import ads.interstitial.InterstitialAdManager;
import api.AdErrorInfo;
import core.AdInfo;
import core.AdRequestInfo;
import core.DownloadConfirmInfo;
import core.SdkHelper;
import splash.SplashAd;
import splash.SplashAdListener;
import com.lanveto.ad.AbsThirdSdkAdRequestImpl;
import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThirdSdkAdAssistant.AdSdkConfig;
import com.lanveto.ad.ThridSdkAdBean;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.network.toutiao.TTATRequestInfo;
import config.AdConfig;
import util.AppLogger;
import utils.DisplayUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Keep
public class TopOnSdkAdRequestImpl extends AbsThirdSdkAdRequestImpl {

    private static final String TAG = "TopOnSdkAdRequestImpl";

    /**
     * Last loaded full-screen video, replaced on every successful load by TopOnFullVideoListener.
     * requestFullScreenVideoAd reads it to reuse a ready ad instead of loading again.
     */
    private ThridSdkAdBean fullVideoAdBean;
    /**
     * Last loaded rewarded video, shared by every TopOnRewardVideoListener. It only ever holds a
     * TopOnAltRewardVideoAdBean, which requestRewardVideoAd relies on when it casts the field.
     */
    private ThridSdkAdBean rewardVideoAdBean;
    /**
     * Last loaded interstitial, written only by TopOnInterstitialAdListener.onAdLoaded. It always
     * holds a TopOnInteractionAdBean, which requestInterstitialAd relies on when it casts the
     * field.
     */
    private ThridSdkAdBean interstitialAdBean;
    /**
     * Set by loadRewardVideoAd and cleared by the reward listener on load success, load failure
     * and ad end. requestRewardVideoAd refuses to start a second load while it is true.
     */
    private boolean isRewardLoading;

    /**
     * Receives the SDK events of one rewarded-video AdManager and forwards them to the host
     * listener, always passing the shared rewardVideoAdBean. requestRewardVideoAd can also attach
     * a fresh instance to a cached loader, so a later caller with its own config and listener
     * receives that ad's events.
     */
    public class TopOnRewardVideoListener implements BoolAdListener {

        private ThirdSdkAdAssistant.RequestCallBack callback;
        private Context context;
        private AdSdkConfig config;
        private ThirdSdkAdAssistant.SdkRewardADListener listener;
        /**
         * The AdManager whose events this listener handles. It is wrapped into the bean on load,
         * or assigned directly on the reuse path so that no new load starts.
         */
        private AdManager rewardLoader;

        public TopOnRewardVideoListener(Context context, AdSdkConfig config, ThirdSdkAdAssistant.SdkRewardADListener adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callback = callBack;
            this.listener = adListener;
        }

        /**
         * Stores the loader before calling loadAd, so rewardLoader is already set when onAdLoaded
         * wraps it into the bean.
         */
        public void setRewardLoader(AdManager loader) {
            rewardLoader = loader;
            loader.loadAd();
        }

        /**
         * Clears the loading flag and replaces the shared bean. The host listener hears of the
         * load only when isPreCache is not 1, and the RequestCallBack always gets 200. After a
         * pre-cache, the ad stays in the field until requestRewardVideoAd delivers it.
         */
        @Override
        public void onAdLoaded() {
            isRewardLoading = false;
            AppLogger.info(TAG, "onRewardedVideoAdLoaded isPreCache : " + config.isPreCache());
            rewardVideoAdBean = new TopOnAltRewardVideoAdBean(rewardLoader, config.getPid());
            if(config.isPreCache() != 1) {
                listener.onADLoad(rewardVideoAdBean);
            }
            if (callback != null) {
                callback.onResponse(config, 200, "onADLoad");
            }
        }

        /**
         * Uses the same pre-cache rule as onAdLoaded, but with code 2003 and the SDK's message.
         * The bean passed is whatever the shared field holds at that moment, which is the last
         * successfully loaded bean or null.
         */
        @Override
        public void onAdLoadFailed(AdErrorInfo adError) {
            isRewardLoading = false;
            if (AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, config.isPreCache() + " onRewardedVideoAdFailed : " + adError.getMessage());
            }
            if(config.isPreCache() != 1) {
                listener.onError(rewardVideoAdBean, 2003, adError.getMessage());
            }
            if (callback != null) {
                callback.onResponse(config, 2003, adError.getMessage());
            }
        }

        /**
         * Treated as the start of playback. Revenue details from getJsonForATAdInfo are attached
         * to the bean before onADShow and onADExpose run, in that order, so both see them.
         */
        @Override
        public void onAdLoadedInfo(AdInfo adInfo) {
            AppLogger.info(TAG, "onRewardedVideoAdPlayStart : " + config.getUser_custom_data());
            rewardVideoAdBean.setParams(getJsonForATAdInfo(config, adInfo));
            if (listener != null) {
                listener.onADShow(rewardVideoAdBean);
                listener.onADExpose(rewardVideoAdBean);
            }
        }

        /**
         * Reported to the host as the video finishing playback.
         */
        @Override
        public void onAdShown(AdInfo adInfo) {
            AppLogger.info(TAG, "onRewardedVideoAdPlayEnd : " + config.getUser_custom_data());
            listener.onVideoComplete(rewardVideoAdBean);
        }

        @Override
        public void onAdShowFailed(AdErrorInfo adError, AdInfo adInfo) {
            AppLogger.e(TAG, "onRewardedVideoAdPlayFailed : " + config.getUser_custom_data());
            listener.onVideoError(rewardVideoAdBean);
        }

        /**
         * Treated as the ad closing. It clears the loading flag and restores the caller's own
         * custom data on the bean before onADClose runs, so the host reads the unprefixed value.
         */
        @Override
        public void onAdEnded(AdInfo adInfo) {
            isRewardLoading = false;
            AppLogger.info(TAG, "onRewardedVideoAdClosed : " + config.getUser_custom_data() + " == " + adInfo.getCustomData());
            // Undoes the prefix added in loadRewardVideoAd, "app_id_customData". For example,
            // "12_abc_1" yields "abc_1".
            rewardVideoAdBean.setUser_custom_data(adInfo.getCustomData().substring(config.getApp_id().length() + 1));

            listener.onADClose(rewardVideoAdBean);
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            AppLogger.info(TAG, "onRewardedVideoAdPlayClicked : ");
            listener.onADClick(rewardVideoAdBean);
        }

        /**
         * Reported to the host as a granted reward, passing true, 0 and null to onRewardVerify.
         */
        @Override
        public void onAdClosed(AdInfo adInfo) {
            AppLogger.info(TAG, "onReward : ");
            listener.onRewardVerify(rewardVideoAdBean, true, 0, null);
        }
        /**
         * Only logs the result; the host is not told.
         */
        @Override
        public void onAdResult(AdInfo adInfo, boolean result) {
            AppLogger.info(TAG, "onDeeplinkCallback : " + result);
        }
    }

    /**
     * Handles the interstitial-style SDK events of one full-screen video load and forwards them to
     * a SdkRewardADListener with fullVideoAdBean. After each close it starts a new pre-cache, so a
     * ready ad is usually waiting for the next request.
     */
    private class TopOnFullVideoListener implements ExtendedInterstitialCallback {

        private ThirdSdkAdAssistant.RequestCallBack callback;
        private Context context;
        /**
         * Package-private rather than private, and set either through setLoader or directly by
         * requestFullScreenVideoAd when a cached ad is reused without reloading.
         */
        InterstitialAdManager loader;
        private AdSdkConfig config;
        private ThirdSdkAdAssistant.SdkRewardADListener listener;

        public TopOnFullVideoListener(Context context, AdSdkConfig config, ThirdSdkAdAssistant.SdkRewardADListener adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callback = callBack;
            this.listener = adListener;
        }

        /**
         * Stores the loader before load() so onAdLoaded can wrap it into the bean.
         */
        public void setLoader(InterstitialAdManager loader) {
            this.loader = loader;
            loader.load();
        }

        /**
         * Only logged when debugging.
         */
        @Override
        public void onAdReadyCached(AdInfo adInfo, boolean isCached) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "onDeeplinkCallback : " + isCached);
            }
        }

        /**
         * Wraps the loader in a TopOnRewardVideoAdBean, not the Alt variant used for rewarded
         * video. The host listener is told only for a non-pre-cache load, while the
         * RequestCallBack always gets 200 with "onADReceive".
         */
        @Override
        public void onAdLoaded() {
            AppLogger.w(TAG, "onInterstitialAdLoaded : " + config.isPreCache());
            fullVideoAdBean = new TopOnRewardVideoAdBean(loader, config.getPid());
            if (listener != null && config.isPreCache() != 1) {
                listener.onADLoad(fullVideoAdBean);
            }
            if (callback != null) {
                callback.onResponse(config, 200, "onADReceive");
            }
        }

        /**
         * Reports 2003 to the RequestCallBack first and then to the listener, unless this is a
         * pre-cache. When adError is null, both calls use the text "adError".
         */
        @Override
        public void onAdLoadFailed(AdErrorInfo adError) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, config.isPreCache() + " onInterstitialAdLoadFail : " + adError.getMessage());
            }
            if (callback != null) {
                callback.onResponse(config, 2003, adError == null ? "adError" : adError.getMessage());
            }
            if (listener != null && config.isPreCache() != 1) {
                listener.onError(fullVideoAdBean, 2003, adError == null ? "adError" : adError.getMessage());
            }
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            AppLogger.w(TAG, "onInterstitialAdClicked : ");
            if (listener != null) {
                listener.onADClick(fullVideoAdBean);
            }
        }

        /**
         * Treated as the start of display: revenue details are attached to the bean, then onADShow
         * and onADExpose run.
         */
        @Override
        public void onAdRewarded(AdInfo adInfo) {
            AppLogger.w(TAG, "onInterstitialAdShow : ");
            fullVideoAdBean.setParams(getJsonForATAdInfo(config, adInfo));
            if (listener != null) {
                listener.onADShow(fullVideoAdBean);
                listener.onADExpose(fullVideoAdBean);
            }
        }

        /**
         * Closes the ad for the host, then pre-caches the next full-screen ad with
         * config.getAdSdkConfig(). Pre-caching sets isPreCache to 1 on that config, so the next
         * load waits in fullVideoAdBean for a request. A context that is not an Activity skips the
         * reload.
         */
        @Override
        public void onAdClosed(AdInfo adInfo) {
            AppLogger.w(TAG, "onInterstitialAdClose : ");
            if (listener != null) {
                listener.onADClose(fullVideoAdBean);
            }
            if (context instanceof Activity) {
                preCacheFullVideoAd((Activity) context, config.getAdSdkConfig(), listener, callback);
            }
        }

        /**
         * Only logged when debugging.
         */
        @Override
        public void onAdReady(AdInfo adInfo) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "onInterstitialAdVideoStart : " + adInfo.toString());
            }
        }

        /**
         * Completion of the video counts as the reward on this path. onVideoComplete runs first,
         * then onRewardVerify with true, 0 and null.
         */
        @Override
        public void onAdShown(AdInfo adInfo) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "onInterstitialAdVideoEnd : " + adInfo.toString());
            }
            if (listener != null) {
                listener.onVideoComplete(fullVideoAdBean);
                listener.onRewardVerify(fullVideoAdBean,true,0,null);

            }
        }

        /**
         * Reported to the host as a video error.
         */
        @Override
        public void onAdShowFailed(AdErrorInfo adError) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "onInterstitialAdVideoError : " + adError.getMessage());
            }
            listener.onVideoError(fullVideoAdBean);
        }
    }

    /**
     * Handles one splash load: the ad is shown in the given container as soon as it loads, and
     * then the listener and the RequestCallBack are told.
     */
    private class TopOnSplashListener implements SplashAdListener {

        private ThirdSdkAdAssistant.RequestCallBack callback;
        private Activity activity;
        private SplashAd splashAd;
        private AdSdkConfig config;
        private ThirdSdkAdAssistant.SdkSplashADListener listener;
        private ViewGroup container;

        public TopOnSplashListener(Activity activity, ViewGroup container, AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkSplashADListener sdkSplashADListener, ThirdSdkAdAssistant.RequestCallBack requestCallBack) {
            this.activity = activity;
            this.container = container;
            config = adSdkConfig;
            listener = sdkSplashADListener;
            callback = requestCallBack;
        }

        /**
         * Stores the SplashAd before load() so onSplashLoaded can call show on it.
         */
        public void setSplashAd(SplashAd ad) {
            splashAd = ad;
            splashAd.load();
        }

        /**
         * Shows the splash in the container, then calls onADPresent, then sends 200, in that
         * order.
         */
        @Override
        public void onSplashLoaded() {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, "SplashListener : onADLoaded : ");
            }
            splashAd.show(activity, container);
            listener.onADPresent();
            if (callback != null) {
                callback.onResponse(config, 200, "onADLoaded : ");
            }
        }

        /**
         * A splash load failure is reported with 2001, not the 2003 used by the other ad types, to
         * both the RequestCallBack and the listener.
         */
        @Override
        public void onSplashLoadFail(AdErrorInfo adError) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, "SplashListener : onNoAD " + adError);
            }
            if (callback != null) {
                callback.onResponse(config, 2001, adError.getMessage());
            }
            if (listener != null) {
                listener.onNoAD(2001, adError.getMessage());
            }
        }

        /**
         * Passes the revenue map from getJsonForATAdInfo with the exposure.
         */
        @Override
        public void onSplashExposure(AdInfo adInfo) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, "SplashListener : onADExposure ");
            }
            if (listener != null) {
                listener.onADExposure(getJsonForATAdInfo(config, adInfo));
            }
        }

        /**
         * Always reports the click with false.
         */
        @Override
        public void onSplashClicked(AdInfo adInfo) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, "SplashListener : onADClicked ");
            }
            if (listener != null) {
                listener.onADClicked(false);
            }
        }

        @Override
        public void onSplashDismissed(AdInfo adInfo) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, "SplashListener : onADDismissed ");
            }
            if (listener != null) {
                listener.onADDismissed();
            }
        }

        /**
         * Only logged when debugging; no confirmation is forwarded.
         */
        @Override
        public void onDownloadConfirm(Context context, AdInfo adInfo, DownloadConfirmInfo confirmInfo) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, "SplashListener : onDownloadConfirm ");
            }
        }

        /**
         * Only logged when debugging.
         */
        @Override
        public void onDeeplinkCallback(AdInfo adInfo, boolean success) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, "SplashListener : onDeeplinkCallback " + success);
            }
        }
    }

    /**
     * Gathers native ads into the caller's list: each successful load appends one
     * TopOnNativeAdBean and sends 200.
     */
    private class TopOnNativeAdListener implements ATNativeNetworkListener {

        private ThirdSdkAdAssistant.RequestCallBack callback;
        private Context context;
        private AdSdkConfig config;
        private List<ThridSdkAdBean> adList;
        private ATNative nativeAd;

        /**
         * Must be called before the load completes, because onNativeAdLoaded wraps nativeAd.
         * loadNativeExpressAd calls it before starting the load.
         */
        public void setNativeAd(ATNative nt){
            nativeAd = nt;
        }

        public TopOnNativeAdListener(Context context, AdSdkConfig adSdkConfig, List<ThridSdkAdBean> list, ThirdSdkAdAssistant.RequestCallBack requestCallBack) {
            this.context = context;
            config = adSdkConfig;
            callback = requestCallBack;
            adList = list;
        }

        /**
         * Creates a list when none was given, wraps the ATNative together with its config and
         * callback in a bean, and reports 200 with the message "1".
         */
        @Override
        public void onNativeAdLoaded() {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "onNativeAdLoaded");
            }
            if (adList == null) {
                adList = new ArrayList();
            }
            TopOnNativeAdBean nativeAdBean = new TopOnNativeAdBean(context, nativeAd, config, callback);
            adList.add(nativeAdBean);
            if(callback != null) {
                callback.onResponse(config, 200, "1");
            }
        }

        /**
         * Only the RequestCallBack hears of the failure, with code 2003; this path has no ad
         * listener.
         */
        @Override
        public void onNativeAdLoadFail(AdErrorInfo adError) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "onNativeAdLoadFail ： " + adError.getMessage());
            }
            if(callback != null) {
                callback.onResponse(config, 2003, adError.getMessage());
            }
        }
    }
    /**
     * The app id comes from the static AdConfig.appId, the same value passed to SdkHelper.init.
     */
    @Override
    public String getAppid() {
        return AdConfig.appId;
    }

    @Override
    public String getSdkVerName(Context context) {
        return SdkHelper.getVersion();
    }

    /**
     * Initializes the SDK on the first call only, using the inherited sdkInitialized flag: init
     * with the app id and key, debug mode following the logger, then initExtras. Later calls
     * return true at once. If init throws, the flag stays false and the caller's catch reports
     * 2005. Every request method except loadNativeExpressAd calls this first.
     */
    @Override
    public boolean getAdManagerConfig(Context context) {
        if(!sdkInitialized) {
            AppLogger.e(TAG, "getAdManagerConfig : " + getAppid());
            SdkHelper.init(context, getAppid(), AdConfig.appKey);
            SdkHelper.setDebug(AppLogger.isDebugEnabled());
            SdkHelper.initExtras(context);
            sdkInitialized = true;
        }
        return sdkInitialized;
    }

    /**
     * Builds an AdManager for the config's pid, attaches a new listener and sets local parameters.
     * It then starts the load and marks the reward as loading. Returning true means a load was
     * started, not that an ad is ready.
     */
    private boolean loadRewardVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener sdkRewardADListener, ThirdSdkAdAssistant.RequestCallBack requestCallBack) {

        TopOnRewardVideoListener rewardVideoListener = new TopOnRewardVideoListener(activity, adSdkConfig, sdkRewardADListener, requestCallBack);

        AdManager rewardVideoAd = new AdManager(activity, adSdkConfig.getPid());
        rewardVideoAd.setListener(rewardVideoListener);

        Map localParams = new HashMap();
        localParams.put("user_id", adSdkConfig.getUser_id());
        // Prefixes the app id and an underscore to the custom data; onAdEnded strips them off
        // again. For example, app id "7" and custom data "lvl3" are sent as "7_lvl3".
        localParams.put("user_custom_data", adSdkConfig.getApp_id() + "_" + adSdkConfig.getUser_custom_data());
        rewardVideoAd.setLocalParams(localParams);
        rewardVideoListener.setRewardLoader(rewardVideoAd);
        isRewardLoading = true;
        return true;
    }

    /**
     * 预缓存·激励视频
     */
    @Override
    public boolean preCacheRewardVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener rewardCallBack, ThirdSdkAdAssistant.RequestCallBack callBack) {
        // Pre-caches a rewarded video that a later requestRewardVideoAd hands out. A null or
        // closed config returns false without calling any callback.
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " cacheRewardVideoAd : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(adSdkConfig == null || !adSdkConfig.isOpen()) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "cacheRewardVideoAd isRequestAd=======false========");
            }
            return false;
        }
        try {
            // Changes the caller's config object. It must come before the load because the
            // listener reads isPreCache in every load callback to decide whether the ad listener
            // is told.
            adSdkConfig.setIsPreCache(1);
            getAdManagerConfig(activity);
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            return loadRewardVideoAd(activity, adSdkConfig, rewardCallBack, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 请求·激励视频
     */
    @Override
    public boolean requestRewardVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener rewardCallBack, ThirdSdkAdAssistant.RequestCallBack callBack) {
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " requestRewardVideoAd : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(adSdkConfig == null || !adSdkConfig.isOpen()) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "requestTTRewardVideoAd isRequestAd=======false========");
            }
            return false;
        }
        try {
            // Initialization and onRequset happen before the cache check, so both run even when a
            // cached ad is reused.
            getAdManagerConfig(activity);
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            AppLogger.e(TAG, "requestTTRewardVideoAd isAdReady : " + (rewardVideoAdBean != null && rewardVideoAdBean.isAdReady())
                    + "  isLoading : " + (rewardVideoAdBean != null && rewardVideoAdBean.isLoading()) +"  isRewardLoading : " + isRewardLoading);
            // A cached ready ad is delivered straight away, without contacting the SDK again; its
            // events now go to this caller and its config.
            if (rewardVideoAdBean != null && rewardVideoAdBean.isAdReady()) {
                TopOnRewardVideoListener current = new TopOnRewardVideoListener(activity, adSdkConfig, rewardCallBack, callBack);
                // The cast holds because only TopOnRewardVideoListener.onAdLoaded writes this
                // field. The field is assigned directly, not through setRewardLoader, so the ready
                // ad is not loaded again.
                current.rewardLoader = ((TopOnAltRewardVideoAdBean) rewardVideoAdBean).adSource;
                current.rewardLoader.setListener(current);
                // The ad is delivered synchronously before returning true. On this path the
                // RequestCallBack gets no onResponse, only the earlier onRequset.
                rewardCallBack.onADLoad(rewardVideoAdBean);
                return true;
            }
            // While a load is in flight, either by the flag or by the bean's own state, the method
            // returns false and notifies no one.
            if (isRewardLoading || (rewardVideoAdBean != null && rewardVideoAdBean.isLoading())) {
                return false;
            }
            return loadRewardVideoAd(activity, adSdkConfig, rewardCallBack, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Full-screen video uses an InterstitialAdManager and, unlike rewarded video, sets no local
     * parameters. Returning true means only that the load has started.
     */
    private boolean loadFullVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener rewardCallBack, ThirdSdkAdAssistant.RequestCallBack callBack) {
        TopOnFullVideoListener fullVideoListener = new TopOnFullVideoListener(activity, adSdkConfig, rewardCallBack, callBack);

        InterstitialAdManager fullVideoAd = new InterstitialAdManager(activity, adSdkConfig.getPid());
        fullVideoAd.setCallback(fullVideoListener);
        fullVideoListener.setLoader(fullVideoAd);
        return true;
    }

    /**
     * 预缓存·全屏视频
     */
    @Override
    public boolean preCacheFullVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener rewardCallBack, ThirdSdkAdAssistant.RequestCallBack callBack) {
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " preCacheFullVideoAd : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(adSdkConfig == null || !adSdkConfig.isOpen()) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "preCacheFullVideoAd isRequestAd=======false========");
            }
            return false;
        }
        try {
            // Marks the config as a pre-cache before loading, so the loaded ad waits in
            // fullVideoAdBean instead of going to the listener.
            adSdkConfig.setIsPreCache(1);
            getAdManagerConfig(activity);
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            return loadFullVideoAd(activity, adSdkConfig, rewardCallBack, callBack);
        } catch (Exception e) {
            // Stack traces are printed only in debug mode here, but the 2005 response is always
            // sent.
            if(AppLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
        }
        return false;
    }

    /**
     * 请求·全屏视频
     */
    @Override
    public boolean requestFullScreenVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkRewardADListener rewardCallBack, ThirdSdkAdAssistant.RequestCallBack callBack) {
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " requestFullScreenVideoAd : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(adSdkConfig == null || !adSdkConfig.isOpen()) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "requestFullScreenVideoAd isRequestAd=======false========");
            }
            return false;
        }
        try {
            // Initialization and onRequset run before the cache check, so both happen even when a
            // cached ad is reused.
            getAdManagerConfig(activity);
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            AppLogger.e(TAG, "requestTTRewardVideoAd isAdReady : " + (fullVideoAdBean != null && fullVideoAdBean.isAdReady())
                    + "  isLoading : " + (fullVideoAdBean != null && fullVideoAdBean.isLoading()));
            // A cached ready ad is delivered at once, without a new load; its events now go to
            // this caller and its config.
            if (fullVideoAdBean != null && fullVideoAdBean.isAdReady()) {
                TopOnFullVideoListener current = new TopOnFullVideoListener(activity, adSdkConfig, rewardCallBack, callBack);
                // The cast holds because only TopOnFullVideoListener.onAdLoaded writes this field.
                // Re-pointing the loader's callback sends that ad's later events to this caller.
                current.loader = ((TopOnRewardVideoAdBean) fullVideoAdBean).adSource;
                current.loader.setCallback(current);
                rewardCallBack.onADLoad(fullVideoAdBean);
                return true;
            }
            // Full-screen video has no separate loading flag; only the bean's own loading state
            // blocks a new load, which returns false with no callback.
            if (fullVideoAdBean != null && fullVideoAdBean.isLoading()) {
                return false;
            }

            return loadFullVideoAd(activity, adSdkConfig, rewardCallBack, callBack);
        } catch (Exception e) {
            if(AppLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Starts a splash load and then shows the ad in the container, either at once if one is ready
     * or from the listener once it loads. skipContainer, skipAd and skipSecond are not read.
     */
    @Override
    public boolean fetchSplashAD(Activity activity, ViewGroup container, View skipContainer, View skipAd, long skipSecond, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkSplashADListener adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " fetchSplashAD : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(!AdSdkConfig.isRequestAd(adSdkConfig, null)) {
            return false;
        }
        try {
            getAdManagerConfig(activity);
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            // Toutiao request info passed to the splash request
            AdRequestInfo requestInfo = new TTATRequestInfo("YOUR_TT_APP_ID","YOUR_TT_SLOT_ID",  false);
            requestInfo.setAdSourceId("YOUR_AD_SOURCE_ID");
            // The listener must exist before the SplashAd, because the SplashAd constructor takes
            // it.
            TopOnSplashListener topOnSplashListener = new TopOnSplashListener(activity, container, adSdkConfig, adListener, callBack);
            SplashAd splashAd = new SplashAd(activity, adSdkConfig.getPid(), requestInfo, topOnSplashListener);
            if(AppLogger.isDebugEnabled()) {
                AppLogger.d(TAG, " fetchSplashAD isAdReady : " + splashAd.isReady());
            }
            // A ready splash is shown at once, without onADPresent or a 200 response from here.
            // Otherwise the listener loads it and shows it in onSplashLoaded.
            if(splashAd.isReady()) {
                splashAd.show(activity, container);
            } else {
                topOnSplashListener.setSplashAd(splashAd);
            }
            // Runs on both branches, after the show or load has started, with the same pid and no
            // listener.
            SplashAd.preload(activity, adSdkConfig.getPid(), null);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
            return false;
        }
    }

    /**
     * 请求·原生广告
     */
    @Override
    public boolean loadNativeExpressAd(Activity activity, List<ThridSdkAdBean> list, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.RequestCallBack callBack, int width, int height) {
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " loadNativeExpressAd : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(!AdSdkConfig.isRequestAd(adSdkConfig, list)) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "isRequestAd===============");
            }
            return false;
        }
        try {
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            // The caller's own list is handed to the listener, so loaded beans are appended to it
            // asynchronously after this method returns.
            TopOnNativeAdListener nativeAdListener = new TopOnNativeAdListener(activity, adSdkConfig, list, callBack);

            ATNative nativeAd = new ATNative(activity, adSdkConfig.getPid(), nativeAdListener);
            nativeAdListener.setNativeAd(nativeAd);

            Map localExtra = new HashMap();
            // Width is the screen width minus the dip2px value on each side; height is that width
            // divided by AdConfig.widthRatio, with the (int) cast dropping any fraction. For
            // example, with a margin of 60, a 1080-pixel screen gives 1080 - 120 = 960 wide, and a
            // ratio of 1.5 gives 640 high.
            int margin = DisplayUtils.dip2px(activity, 20.0F);
            int viewWidth = activity.getResources().getDisplayMetrics().widthPixels - margin * 2;
            int viewHeight = (int) (viewWidth / AdConfig.widthRatio);

            // The size is passed to the SDK as local extras under the keys "key_width" and
            // "key_height".
            localExtra.put("key_width", viewWidth);
            localExtra.put("key_height", viewHeight);
            nativeAd.setLocalExtra(localExtra);
            nativeAd.a();

            // True means the request was issued; results arrive through the listener and the
            // RequestCallBack.
            return true;
        } catch (Exception e) {
            if(AppLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
            return false;
        }
    }

    /**
     * Interstitials use the same InterstitialAdManager as full-screen video but report to a
     * SdkExpressAdInteractionAd through TopOnInterstitialAdListener.
     */
    private boolean loadInterstitialAd(Activity activity, AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
        TopOnInterstitialAdListener interstitialAdListener = new TopOnInterstitialAdListener(activity, adSdkConfig, adListener, callBack);

        InterstitialAdManager interstitialAd = new InterstitialAdManager(activity, adSdkConfig.getPid());
        interstitialAd.setCallback(interstitialAdListener);
        interstitialAdListener.setLoader(interstitialAd);
        return true;
    }

    /**
     * 预缓存·插屏
     */
    @Override
    public boolean preCacheInterstitialAd(Activity activity, AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " cacheInterstitialAd : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(adSdkConfig == null || !adSdkConfig.isOpen()) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "cacheInterstitialAd isRequestAd=======false========");
            }
            return false;
        }
        try {
            // Marks the config as a pre-cache before loading, so the loaded interstitial waits in
            // interstitialAdBean instead of reaching the ad listener.
            adSdkConfig.setIsPreCache(1);
            getAdManagerConfig(activity);
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            return loadInterstitialAd(activity, adSdkConfig, adListener, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
            return false;
        }
    }

    /**
     * 请求·插屏
     */
    @Override
    public boolean requestInterstitialAd(Activity activity, AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
        if(AppLogger.isDebugEnabled()) {
            AppLogger.d(TAG, " requestInterstitialAd : " + ((adSdkConfig == null) ? "null" : adSdkConfig.toString()));
        }
        //没开或其它错误
        if(adSdkConfig == null || !adSdkConfig.isOpen()) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, "requestInterstitialAd isRequestAd=======false========");
            }
            return false;
        }
        try {
            // Initialization and onRequset run before the cache check, so both happen even when a
            // cached interstitial is reused.
            getAdManagerConfig(activity);
            if (callBack != null) {
                callBack.onRequset(adSdkConfig);
            }
            AppLogger.e(TAG, "requestInterstitialAd isAdReady : " + (interstitialAdBean != null && interstitialAdBean.isAdReady())
                    + "  isLoading : " + (interstitialAdBean != null && interstitialAdBean.isLoading()));
            // A cached ready interstitial is delivered at once, without a new load; its events now
            // go to this caller and its config.
            if (interstitialAdBean != null && interstitialAdBean.isAdReady()) {
                TopOnInterstitialAdListener current = new TopOnInterstitialAdListener(activity, adSdkConfig, adListener, callBack);
                // Java lets the enclosing class read and write an inner class's private field,
                // which is why loader can be set here. The cast holds because only
                // TopOnInterstitialAdListener.onAdLoaded writes interstitialAdBean.
                current.loader = ((TopOnInteractionAdBean) interstitialAdBean).adSource;
                current.loader.setCallback(current);
                adListener.onInteractionAdLoad(interstitialAdBean);
                return true;
            }
            // Only the bean's own loading state blocks a new load; in that case the method returns
            // false with no callback.
            if (interstitialAdBean != null && interstitialAdBean.isLoading()) {
                return false;
            }

            return loadInterstitialAd(activity, adSdkConfig, adListener, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponse(adSdkConfig, 2005, e.getMessage());
            }
            return false;
        }
    }

    /**
     * Forwards the SDK events of one interstitial load to a SdkExpressAdInteractionAd, always
     * passing the shared interstitialAdBean. Unlike the full-screen listener, it does not
     * pre-cache again after a close.
     */
    public class TopOnInterstitialAdListener implements ExtendedInterstitialCallback {

        private ThirdSdkAdAssistant.RequestCallBack callback;
        private Context context;
        private InterstitialAdManager loader;
        private AdSdkConfig config;
        private ThirdSdkAdAssistant.SdkExpressAdInteractionAd interactionAd;

        public TopOnInterstitialAdListener(Context context, AdSdkConfig config, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callback = callBack;
            this.interactionAd = adListener;
        }

        public void setLoader(InterstitialAdManager loader) {
            this.loader = loader;
            loader.load();
        }

        @Override
        public void onAdReadyCached(AdInfo adInfo, boolean isCached) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onDeeplinkCallback : " + isCached);
            }
        }

        /**
         * Wraps the loader in a TopOnInteractionAdBean. The interaction listener is told only for
         * a non-pre-cache load, while the RequestCallBack always gets 200.
         */
        @Override
        public void onAdLoaded() {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onInterstitialAdLoaded isPreCache : " + config.isPreCache());
            }
            interstitialAdBean = new TopOnInteractionAdBean(loader, config.getPid());
            if(config.isPreCache() != 1) {
                interactionAd.onInteractionAdLoad(interstitialAdBean);
            }
            if (callback != null) {
                callback.onResponse(config, 200, "onADLoad");
            }
        }

        /**
         * Reports 2003 to the interaction listener unless this is a pre-cache, and always to the
         * RequestCallBack.
         */
        @Override
        public void onAdLoadFailed(AdErrorInfo adError) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, config.isPreCache() + " onInterstitialAdLoadFail : " + adError.getMessage());
            }
            if (config.isPreCache() != 1) {
                interactionAd.onError(2003, adError.getMessage());
            }
            if (callback != null) {
                callback.onResponse(config, 2003, adError.getMessage());
            }
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onInterstitialAdClicked : ");
            }
            interactionAd.onAdClicked(interstitialAdBean);
        }

        /**
         * Treated as the interstitial being shown; the revenue map is passed with onAdShow.
         */
        @Override
        public void onAdRewarded(AdInfo adInfo) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onInterstitialAdShow : ");
            }
            interactionAd.onAdShow(interstitialAdBean, getJsonForATAdInfo(config, adInfo));
        }

        /**
         * Reported as a dismissal with an empty reason string.
         */
        @Override
        public void onAdClosed(AdInfo adInfo) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onInterstitialAdClose : ");
            }
            interactionAd.onAdDismiss(interstitialAdBean, "");
        }

        /**
         * Only logged when debugging; no host call.
         */
        @Override
        public void onAdReady(AdInfo adInfo) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onInterstitialAdVideoStart : ");
            }
        }

        @Override
        public void onAdShown(AdInfo adInfo) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onInterstitialAdVideoEnd : ");
            }
        }

        @Override
        public void onAdShowFailed(AdErrorInfo adError) {
            if(AppLogger.isDebugEnabled()) {
                AppLogger.e(TAG, " onInterstitialAdVideoError : " + adError.getMessage());
            }
        }
    }

    /**
     * Builds a flat map of display and revenue details for host listeners. A null adInfo gives an
     * empty map. adunit_name, adgroup_name and adgroup_type are always empty strings. The revenue
     * appears twice, as publisher_revenue and af_revenue, and the currency twice, as currency and
     * af_currency.
     */
    public static Map getJsonForATAdInfo(AdSdkConfig config, AdInfo adInfo) {
        Map map = new HashMap();
        if(adInfo != null) {
            map.put("adunit_id", adInfo.getAdUnitId());
            map.put("adunit_name", "");
            map.put("adunit_format", adInfo.getAdFormat());

            map.put("currency", adInfo.getCurrency());
            map.put("publisher_revenue", formatDouble(adInfo.getRevenue()));
            map.put("af_revenue", formatDouble(adInfo.getRevenue()));

            // Concatenating with "" turns the value into text, so a network type of 3 is stored as
            // "3"; adgroup_priority is handled the same way.
            map.put("network_name",      "" + adInfo.getNetworkType());
            map.put("network_placement_id", adInfo.getNetworkPlacementId());
            map.put("adgroup_name",      "");
            map.put("adgroup_type",      "");
            map.put("adgroup_priority",  "" + adInfo.getAdGroupPriority());

            map.put("precision", adInfo.getPrecision());

            map.put("adgroup_id", adInfo.getAdGroupId());

            map.put("id", adInfo.getId());
            map.put("segment_id", adInfo.getSegmentId());
            map.put("af_currency", adInfo.getCurrency());
            // Custom data is read from the config, not from adInfo, so it carries no app id
            // prefix.
            map.put("user_custom_data", config.getUser_custom_data());
        }
        return map;
    }

    /**
     * Formats with a point as the decimal mark whatever the device locale, at most 20 fraction
     * digits and no grouping, so small values avoid exponent form. For example, 1.5E-5 becomes
     * "0.000015" and 12345.5 becomes "12345.5".
     */
    private static String formatDouble(double d) {
        // A new instance per call means none is shared between threads, which matters because
        // NumberFormat is not synchronized.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
        return nf.format(d);
    }
}
