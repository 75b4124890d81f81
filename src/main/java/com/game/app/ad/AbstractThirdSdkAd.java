/*
 * Base class for the ad networks behind AdSdkManager. A subclass creates its request object in
 * initRequestCallBack and overrides the pid-type getters for the kinds of ad it serves. Every show
 * or preload call first uses serves to check that a request object exists and that the record's
 * pid type matches the getter for that call. Only then does it build a request config from the
 * record and hand it to the request object. Ads reported through onAdLoaded wait in a locked list
 * that loadAd hands out by pid.
 */
package com.game.app.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.ad.outer.BbAdParamsObj;
import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThirdSdkAdRequestImpl;
import com.lanveto.ad.ThridSdkAdBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.AppContext;
import core.DeviceInfo;
import video.game.commom.lab.logger.DebugLog;

/**
 * One ad network for {@link AdSdkManager}: each call is handed on to the network's request object
 * (created by class name, see {@link #initRequestCallBack()}) when the record's pid type is the
 * one this network gives for that kind of ad. Requests are reported through
 * {@link AdRequestCallback}.
 */
public abstract class AbstractThirdSdkAd implements AdSdkProvider {

    private static final String TAG = "AbstractThirdSdkAd";
    /** No network uses this pid type. */
    protected static final int NO_TYPE = -1;

    /**
     * Null until a subclass creates it. While it is null, serves fails and every show call returns
     * false without making a request.
     */
    protected ThirdSdkAdRequestImpl adRequest;
    /**
     * Guarded by synchronizing on the list itself: onAdLoaded adds to it, loadAd and destroy
     * remove from it, and showAdAtSize passes it to the request object inside the same lock.
     */
    private final List<ThridSdkAdBean> cacheList = new ArrayList<>();
    /**
     * A single callback instance is shared by every request this network makes.
     */
    private final AdRequestCallback requestCallBack = new AdRequestCallback();

    protected AbstractThirdSdkAd() {
        // This runs before subclass field initializers and constructor bodies, so an override must
        // not rely on subclass fields. Both init methods call it again later.
        initRequestCallBack();
    }

    /** Creates the request object; subclasses call this first, then create theirs. */
    public void initRequestCallBack() {
    }

    /** Sets the network up once it has its request object. */
    public void configure(Context context) {
    }

    /** The network's request object, or null when its class is not in this build. */
    protected ThirdSdkAdRequestImpl createRequestImpl(String className) {
        // Class.forName with newInstance needs a public no-argument constructor. Any Throwable,
        // including a missing class or a failed cast, is logged and turns into null.
        try {
            return (ThirdSdkAdRequestImpl) Class.forName(className).newInstance();
        } catch (Throwable e) {
            DebugLog.e(TAG, "no ad request " + className + ": " + e);
            return null;
        }
    }

    /**
     * Each getter returns the pid type a record must carry for one kind of call, and all of them
     * return NO_TYPE here, so a subclass that overrides none serves nothing. Overriding one to
     * return 7, for example, routes records of pid type 7 to this network for that call.
     */
    protected int getRewardVideoPidType() {
        return NO_TYPE;
    }

    protected int getFullScreenVideoPidType() {
        return NO_TYPE;
    }

    protected int getInterstitialPidType() {
        return NO_TYPE;
    }

    protected int getNativeExpressPidType() {
        return NO_TYPE;
    }

    protected int getBannerPidType() {
        return NO_TYPE;
    }

    protected int getSplashPidType() {
        return NO_TYPE;
    }

    protected int getFloatIconPidType() {
        return NO_TYPE;
    }

    private boolean serves(AdRecord record, int pidType) {
        // For example, with getRewardVideoPidType returning 7, a record of pid type 7 passes for
        // showRewardAd. A record of type 8 fails, and so does any record, or a null one, while
        // adRequest is null.
        return adRequest != null && record != null && pidType != NO_TYPE && record.getAds_pid_type() == pidType;
    }

    /** The request config for a record. */
    protected ThirdSdkAdAssistant.AdSdkConfig buildConfig(AdRecord record) {
        ThirdSdkAdAssistant.AdSdkConfig config = new ThirdSdkAdAssistant.AdSdkConfig();
        // Every request is marked open and asks for a single ad.
        config.setOpen(true);
        config.setRequesetNum(1);
        config.setPid(record.getAds_pid());
        config.setPidType(record.getAds_pid_type());
        config.setPosId(record.getAds_pos_id());
        config.setPosition(record.getAds_position());
        config.setAppid(record.getAds_appid());
        config.setViewId(record.getView_id());
        config.setMaster(record.getAds_master());
        config.setDesc(record.getDesc());
        config.setAds_access_method(record.getAds_access_method());
        // An empty or null appid falls back to AppContext.packageName, so a record without one is
        // requested under the app's own package name.
        String appId = TextUtils.isEmpty(record.getAds_appid()) ? AppContext.packageName : record.getAds_appid();
        config.setApp_id(appId);
        config.setUser_id(DeviceInfo.getUdid(AppContext.getContext()));
        config.setUser_custom_data();
        return config;
    }

    @Override
    public void init(Context context) {
        // The request object is created again before configure runs, so configure always works on
        // the newly created one.
        initRequestCallBack();
        configure(context);
    }

    @Override
    public void init() {
        // Without a context, configure is not called.
        initRequestCallBack();
    }

    @Override
    public ThridSdkAdBean loadAd(int adType, String groupId) {
        synchronized (cacheList) {
            // Takes out the first cached bean whose pid equals groupId, so each loaded ad is
            // handed out at most once; the result is null when nothing matches.
            Iterator<ThridSdkAdBean> iterator = cacheList.iterator();
            while (iterator.hasNext()) {
                ThridSdkAdBean bean = iterator.next();
                // Null entries are skipped, and TextUtils.equals treats two null pids as equal.
                if (bean != null && TextUtils.equals(bean.getPid(), groupId)) {
                    iterator.remove();
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void onAdLoaded(ThridSdkAdBean thridSdkAdBean) {
        synchronized (cacheList) {
            // New beans go to the end of the list, so loadAd hands out the oldest match first.
            cacheList.add(thridSdkAdBean);
        }
    }

    @Override
    public void release(Context context) {
        // Both release forms only call onWelcomeDestory and keep the cached beans.
        if (adRequest != null) {
            adRequest.onWelcomeDestory();
        }
    }

    @Override
    public void release() {
        if (adRequest != null) {
            adRequest.onWelcomeDestory();
        }
    }

    /**
     * In addition calls onAppDestory and empties the cache, but keeps adRequest, so later show
     * calls still pass serves.
     */
    public void destroy() {
        if (adRequest != null) {
            adRequest.onAppDestory();
        }
        synchronized (cacheList) {
            cacheList.clear();
        }
    }

    @Override
    public int getAdTypeForPos(int showAdType) {
        // A full-screen show maps to the full-screen pid type, and any other value maps to the
        // reward pid type.
        return showAdType == BbAdParamsObj.ParamsAdType_FullScreen ? getFullScreenVideoPidType() : getRewardVideoPidType();
    }

    @Override
    public boolean showSplash(Activity adActivity, ViewGroup adViewContainer, View adViewSkip, View adViewDefaultSkip,
                              AdRecord config, long timeout, ThirdSdkAdAssistant.SdkSplashADListener listener) {
        // Because && short-circuits, a failed serves check skips both buildConfig and the request
        // and returns false.
        return serves(config, getSplashPidType()) && adRequest.fetchSplashAD(adActivity, adViewContainer, adViewSkip,
                adViewDefaultSkip, timeout, buildConfig(config), listener, requestCallBack);
    }

    @Override
    public boolean showExpressAd(Activity adActivity, ViewGroup adViewContainer, AdRecord config,
                                 ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        // Express ads are checked against the banner pid type, and 0 is passed as the last
        // argument.
        return serves(config, getBannerPidType())
                && adRequest.loadBannerAd(adActivity, adViewContainer, buildConfig(config), listener, requestCallBack, 0);
    }

    @Override
    public boolean showAdAtSize(Activity adActivity, AdRecord config, int width, int height) {
        if (!serves(config, getNativeExpressPidType())) {
            return false;
        }
        synchronized (cacheList) {
            // The lock is held for the whole load call, so loadAd and onAdLoaded on other threads
            // wait until it returns.
            return adRequest.loadNativeExpressAd(adActivity, cacheList, buildConfig(config), requestCallBack, width, height);
        }
    }

    @Override
    public boolean showInteractionAd(Activity adActivity, AdRecord config, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        return serves(config, getInterstitialPidType())
                && adRequest.requestInterstitialAd(adActivity, buildConfig(config), listener, requestCallBack);
    }

    @Override
    public boolean showRewardAd(Activity adActivity, AdRecord config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // This call is checked against the reward pid type, while playRewardVideo below is checked
        // against the full-screen pid type.
        return serves(config, getRewardVideoPidType())
                && adRequest.requestRewardVideoAd(adActivity, buildConfig(config), listener, requestCallBack);
    }

    @Override
    public boolean playRewardVideo(Activity adActivity, AdRecord config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        return serves(config, getFullScreenVideoPidType())
                && adRequest.requestFullScreenVideoAd(adActivity, buildConfig(config), listener, requestCallBack);
    }

    /** Pre-caches a reward video (AdSdkManager's preload). */
    @Override
    public boolean showFullScreenAd(Activity adActivity, AdRecord config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // Uses the same reward pid type as showRewardAd, so both accept the same records.
        return serves(config, getRewardVideoPidType())
                && adRequest.preCacheRewardVideoAd(adActivity, buildConfig(config), listener, requestCallBack);
    }

    /** Pre-caches a full-screen video (AdSdkManager's preload). */
    @Override
    public boolean playFullScreenVideo(Activity adActivity, AdRecord config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // Uses the same full-screen pid type as playRewardVideo.
        return serves(config, getFullScreenVideoPidType())
                && adRequest.preCacheFullVideoAd(adActivity, buildConfig(config), listener, requestCallBack);
    }

    @Override
    public boolean showBannerAd(Activity activity, ViewGroup adViewContainer, AdRecord config,
                                ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        // The container goes to the float-icon request and is checked against the float-icon pid
        // type, not getBannerPidType.
        return serves(config, getFloatIconPidType())
                && adRequest.loadFloatIconAd(activity, adViewContainer, buildConfig(config), listener, requestCallBack, 0);
    }
}
