/*
 * Builds ad configuration records for the TopOn and TT ad SDKs, one static method per ad format.
 * Each method creates a fresh BbAdBean and sets four things on it: the format's type code and
 * placement id from the AdSdkProvider constants, a position id, and a fixed master label. The
 * position id comes from an int argument or a BbAdParamsObj, or is fixed at 401 for splash. No
 * state is kept between calls.
 */
package com.game.app.ad;

import com.commonbusiness.v1.db.model.AdRecord;
import com.commonbusiness.v1.db.model.BbAdBean;
import com.game.app.ad.outer.BbAdParamsObj;

/**
 * Declared abstract and holds only static methods, so it is called through the class name and is
 * never instantiated directly.
 */
public abstract class AdConfigFactory {

    /**
     * Takes the position id as a plain int. The reward and full-screen builders read it from a
     * BbAdParamsObj instead.
     */
    public static AdRecord buildTopOnInterstitialConfig(int posId) {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TOPON_INTERSTITIAL);
        adRecord.setAds_pid(AdSdkProvider.TOPON_INTERSTITIAL_PID);
        adRecord.setAds_pos_id(posId);
        adRecord.setAds_master("toponInterstitial");
        return adRecord;
    }

    public static AdRecord buildTopOnNativeConfig(int posId) {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TOPON_NATIVE);
        adRecord.setAds_pid(AdSdkProvider.TOPON_NATIVE_PID);
        adRecord.setAds_pos_id(posId);
        adRecord.setAds_master("toponNative");
        return adRecord;
    }

    public static AdRecord buildTopOnRewardConfig(BbAdParamsObj params) {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TOPON_REWARD);
        adRecord.setAds_pid(AdSdkProvider.TOPON_REWARD_PID);
        // A null params object is tolerated: the record is still returned with its type, placement
        // id and master label, but no position id is assigned here.
        if (params != null) {
            adRecord.setAds_pos_id(params.getPosId());
        }
        adRecord.setAds_master("toponReward");
        return adRecord;
    }

    public static AdRecord buildTopOnFullConfig(BbAdParamsObj params) {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TOPON_FULL);
        adRecord.setAds_pid(AdSdkProvider.TOPON_FULL_PID);
        if (params != null) {
            adRecord.setAds_pos_id(params.getPosId());
        }
        adRecord.setAds_master("toponFull");
        return adRecord;
    }

    public static AdRecord buildTopOnSplashConfig() {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TOPON_SPLASH);
        adRecord.setAds_pid(AdSdkProvider.TOPON_SPLASH_PID);
        // Splash records always get position id 401, which is why the splash builders take no
        // arguments.
        adRecord.setAds_pos_id(401);
        adRecord.setAds_master("topon");
        return adRecord;
    }

    /**
     * Same steps as the TopOn reward builder, except for the TT type code 1001, the TT placement
     * id and the master label.
     */
    public static AdRecord buildTTRewardConfig(BbAdParamsObj params) {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TT_REWARD);
        adRecord.setAds_pid(AdSdkProvider.TT_REWARD_PID);
        if (params != null) {
            adRecord.setAds_pos_id(params.getPosId());
        }
        adRecord.setAds_master("TTRewardVideoAd");
        return adRecord;
    }

    public static AdRecord buildTTFullConfig(BbAdParamsObj params) {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TT_FULL);
        adRecord.setAds_pid(AdSdkProvider.TT_FULL_PID);
        if (params != null) {
            adRecord.setAds_pos_id(params.getPosId());
        }
        adRecord.setAds_master("TTFullScreenVideoAd");
        return adRecord;
    }

    /**
     * TT counterpart of buildTopOnSplashConfig, also fixed at position 401, with type code 1005.
     */
    public static AdRecord buildTTSplashConfig() {
        BbAdBean adRecord = new BbAdBean();
        adRecord.setAds_pid_type(AdSdkProvider.TYPE_TT_SPLASH);
        adRecord.setAds_pid(AdSdkProvider.TT_SPLASH_PID);
        adRecord.setAds_pos_id(401);
        adRecord.setAds_master("TTSplashAd");
        return adRecord;
    }


}
