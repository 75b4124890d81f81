/*
 * Holds the third-party ad SDK adapters enabled for this build and fans each ad request out to
 * them. The constructor adds TopOnAdAdapter and then MttAdAdapter according to GameTypeChecks.
 * Every show or load method walks that list in that order and stops at the first adapter that
 * accepts, while lifecycle calls reach every adapter. It also caches feed expiry, native ad size
 * and a decoded config string from GlobalPrefs, each read on first use.
 */
package com.game.app.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.global.GlobalPrefs;

import app.adsdk.MttAdAdapter;
import app.adsdk.TopOnAdAdapter;
import device.GameTypeChecks;

import java.util.ArrayList;
import java.util.List;

import video.game.commom.lab.io.KGCrypto;

public class AdSdkManager {

    /**
     * Filled only in the constructor. An empty list makes every show method return false and
     * loadAd return null.
     */
    private final ArrayList<AdSdkProvider> handlers = new ArrayList<>();

    private static class InstanceHolder {
        /**
         * Created when the holder class loads, so getInstance's null checks find it already set.
         */
        static AdSdkManager instance = new AdSdkManager();
    }

    public AdSdkManager() {
        if (GameTypeChecks.isTopOnAdMode()) {
            handlers.add(new TopOnAdAdapter());
        }

        if (GameTypeChecks.isTTAdMode()) {
            handlers.add(new MttAdAdapter());
        }
    }

    /**
     * Returns the live list itself, so a caller that adds or removes adapters changes what every
     * later call dispatches to.
     */
    public ArrayList<AdSdkProvider> init() {
        return handlers;
    }

    public static AdSdkManager getInstance() {
        if (InstanceHolder.instance == null) {
            synchronized (InstanceHolder.class) {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new AdSdkManager();
                }
            }
        }
        return InstanceHolder.instance;
    }

    public boolean showRewardAd(Activity activity, AdRecord adRecord, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                // Each adapter gets two tries, showRewardAd then playRewardVideo, before the next
                // adapter is asked.
                if (handler.showRewardAd(activity, adRecord,  listener)) {
                    return true;
                } else if (handler.playRewardVideo(activity, adRecord, listener)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean preloadRewardAds(Activity activity, List<AdRecord> list, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        if (!handlers.isEmpty()) {

            // Each record is offered to every adapter in turn, because the continue statements
            // only move on to the next adapter. The method returns false in every case.
            for (AdRecord adRecord : list) {
                for (AdSdkProvider handler : handlers) {
                    if (handler.showFullScreenAd(activity, adRecord,  listener)) {
                        continue;
                    } else if (handler.playFullScreenVideo(activity, adRecord, listener)) {
                        continue;
                    }
                }
            }

        }
        return false;
    }

    public boolean showInteractionAd(Activity activity, AdRecord adRecord, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                if (handler.showInteractionAd(activity, adRecord, listener)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showFeedAd(Activity activity, AdRecord adRecord) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                // The size passed is the cached native width and height: 335 by 251 unless
                // GlobalPrefs holds other values.
                if (handler.showAdAtSize(activity, adRecord, getNativeWidth(), getNativeHeight())) {
                    return;
                }
            }
        }
    }

    public boolean showExpressAd(Activity activity, ViewGroup container, AdRecord adRecord, ThirdSdkAdAssistant.SdkExpressAdInteractionAd expressAdListener) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                if (handler.showExpressAd(activity, container, adRecord, expressAdListener)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean showBannerAd(Activity activity, ViewGroup container, AdRecord adRecord, ThirdSdkAdAssistant.SdkExpressAdInteractionAd expressAdListener) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                if (handler.showBannerAd(activity, container, adRecord, expressAdListener)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean showSplash(Activity activity, ViewGroup container,
                              View skipContainer, View logoView, AdRecord adRecord,
                              long appJumpTime, ThirdSdkAdAssistant.SdkSplashADListener splashAdListener) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                if (handler.showSplash(activity, container,
                        skipContainer, logoView, adRecord,
                        appJumpTime, splashAdListener)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onDestroy() {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                handler.destroy();
            }
        }
    }

    public ThridSdkAdBean loadAd(int type, String adPosId) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                ThridSdkAdBean ad = handler.loadAd(type, adPosId);
                if (ad != null) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Calls the argument-less release on every adapter, which is separate from release(Context)
     * below.
     */
    public void onPause() {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                handler.release();
            }
        }
    }

    public String getHandlerNames() {
        // "null" is returned when no adapter is present. Otherwise the SDK names are joined with
        // no separator, so two adapters give both names run together.
        String ret = "null";

        if (!handlers.isEmpty()) {
            ret = "";
            for (AdSdkProvider handler : handlers) {
                ret += handler.getSdkName();
            }
        }

        return ret;
    }

    public void init(Context context) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                handler.init(context);
            }
        }
    }

    public void release(Context context) {
        if (!handlers.isEmpty()) {
            for (AdSdkProvider handler : handlers) {
                handler.release(context);
            }
        }
    }

    /**
     * -1 marks a value not yet read. After the first read the preference is not consulted again,
     * so later changes are seen only by a new instance.
     */
    private long expireTime = -1;

    public long getExpireTime() {
        if (expireTime == -1) {
            /** 广告有效期 */
            expireTime = GlobalPrefs.getInstance().getLong("bobo_homefeed_ad_expiretimes", 1800000);
        }
        return expireTime;
    }

    /**
     * Uses the same -1 sentinel and read-once rule as expireTime.
     */
    private int nativeWidth = -1;

    private int nativeHeight = -1;

    public int getNativeWidth() {
        if (nativeWidth == -1) {
            nativeWidth = GlobalPrefs.getInstance().getInt("nativeAdConfig_width", 335);
        }
        return nativeWidth;
    }

    public int getNativeHeight() {
        if (nativeHeight == -1) {
            nativeHeight = GlobalPrefs.getInstance().getInt("nativeAdConfig_height", 251);
        }
        return nativeHeight;
    }

    private String configString = "";

    /**
     * The cache counts as filled only when non-empty, so an empty stored value is read again on
     * every call.
     */
    public String getConfigString() {
        if (TextUtils.isEmpty(configString)) {
            configString = GlobalPrefs.getInstance().getString("", "");
            if (!TextUtils.isEmpty(configString)) {
                configString = KGCrypto.decodeString(configString, "");
            }
        }
        return configString;
    }
}
