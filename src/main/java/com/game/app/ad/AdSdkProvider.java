/*
 * Defines the contract that each ad SDK integration implements, along with shared constants for
 * the rest of the ad code. The TYPE_ codes identify an SDK and format: TT formats are numbered
 * from 1001 and TopOn formats from 2001. AdConfigFactory stores these codes in records next to the
 * matching placement id strings declared here. The methods cover lifecycle (init, release,
 * destroy), loading by type and group id, and showing each format; the show methods take an
 * AdRecord and a listener and return a boolean.
 */
package com.game.app.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.AdRecord;

public interface AdSdkProvider {
    int TYPE_TT_REWARD = 1001;
    int TYPE_TT_FULL = 1002;
    int TYPE_TT_EXPRESS = 1003;
    int TYPE_TT_NATIVE = 1004;
    int TYPE_TT_SPLASH = 1005;
    int TYPE_TT_BANNER = 1006;


    int TYPE_TOPON_REWARD = 2001;
    int TYPE_TOPON_FULL = 2002;
    int TYPE_TOPON_INTERSTITIAL = 2003;
    int TYPE_TOPON_NATIVE = 2004;
    int TYPE_TOPON_SPLASH = 2005;
    int TYPE_TOPON_EXPRESS = 2006;

    /**
     * These two codes fall outside the 1000 and 2000 ranges used above.
     */
    int TYPE_EXTRA_3001 = 3001;
    int TYPE_EXTRA_4001 = 4001;

    /**
     * Event codes are grouped by format in thousands: splash 4004 and 4006, reward 5001 and 6001,
     * full screen 7001, 7002 and 7005, express 8001 and 8007, and native 9001, 9004 and 9005, plus
     * load failure 9006.
     */
    int EVENT_SPLASH_SHOW = 4000 + 4;
    int EVENT_SPLASH_CLICK = 4000 + 6;

    int EVENT_REWARD_SHOW = 5000 + 1;
    int EVENT_REWARD_DONE = 6000 + 1;

    int EVENT_FULL_SHOW = 7000 + 1;
    int EVENT_FULL_CLOSE = 7000 + 2;
    int EVENT_FULL_CLICK = 7005;


    int EVENT_EXPRESS_SHOW = 8001;
    int EVENT_EXPRESS_CLOSE = 8007;

    int EVENT_NATIVE_SHOW = 9000 + 1;
    int EVENT_NATIVE_CLICK = 9000 + 4;
    int EVENT_NATIVE_CLOSE = 9000 + 5;
    int EVENT_LOAD_FAIL = 9000 + 6;


    /**
     * Placement ids for each SDK format, copied into records by AdConfigFactory alongside the
     * matching TYPE_ code.
     */
    String TT_REWARD_PID = "YOUR_TT_REWARD_CODE_ID";
    String TT_FULL_PID = "YOUR_TT_FULL_CODE_ID";
    String TT_SPLASH_PID = "YOUR_TT_SPLASH_CODE_ID";
    String TT_EXPRESS_PID = "YOUR_TT_EXPRESS_CODE_ID";

    String TOPON_REWARD_PID = "YOUR_TOPON_REWARD_PLACEMENT_ID";
    String TOPON_FULL_PID = "YOUR_TOPON_FULL_PLACEMENT_ID";
    String TOPON_SPLASH_PID = "YOUR_TOPON_SPLASH_PLACEMENT_ID";

    String TOPON_NATIVE_PID = "YOUR_TOPON_NATIVE_PLACEMENT_ID";
    String TOPON_INTERSTITIAL_PID = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";

    String getSdkName();

    void init(Context context);

    void init();

    ThridSdkAdBean loadAd(int adType, String groupId);

    void onAdLoaded(ThridSdkAdBean thridSdkAdBean);

    void release(Context context);

    void release();

    void destroy();

    int getAdTypeForPos(int showAdType);

    boolean showSplash(Activity adActivity, ViewGroup adViewContainer, View adViewSkip,
                       View adViewDefaultSkip, AdRecord config, long timeout,
                       ThirdSdkAdAssistant.SdkSplashADListener listener);

    boolean showExpressAd(final Activity adActivity, ViewGroup adViewContainer, AdRecord config,
                          ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener);

    boolean showAdAtSize(Activity adActivity, AdRecord config, int width, int height);

    boolean showInteractionAd(Activity adActivity, AdRecord config,
                              ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener);

    boolean playRewardVideo(Activity adActivity, AdRecord config,
                            ThirdSdkAdAssistant.SdkRewardADListener listener);

    boolean showRewardAd(final Activity adActivity, AdRecord config,
                         ThirdSdkAdAssistant.SdkRewardADListener listener);

    boolean playFullScreenVideo(Activity adActivity, AdRecord config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener);

    boolean showFullScreenAd(Activity adActivity, AdRecord config,
                             ThirdSdkAdAssistant.SdkRewardADListener listener);

    boolean showBannerAd(Activity activity, ViewGroup adViewContainer, AdRecord config,
                         ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener);
}
