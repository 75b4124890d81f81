/*
 * Drives native, interaction, float and splash ads for one activity's containers. It uses
 * AdListLoader for server ad lists and AdSdkManager to hand each record to an SDK. The constructor
 * chooses the mode: TopOn builds a local native config, the neither-TopOn-nor-TT path requests
 * lists for positions 301, 501 and 601, and TT requests nothing. Native ads are preloaded when a
 * list arrives and shown by showNativeAd. ExpressAdListener attaches them only while nativeAdShown
 * is set, and hideNativeAd clears it. The listener also reports shows, clicks and dismissals, and
 * the float close icon starts a countdown before the float ad reappears.
 */
package com.game.app.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.AdRecord;
import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.R;
import com.game.app.ad.outer.BbAdParamsObj;
import com.game.app.deliver.AdDeliverReporter;
import com.game.app.deliver.StatsReporter;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.request.AdRequestManager;
import com.game.component.third.net.model.NetException;

import adlist.AdListLoader;
import device.GameTypeChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.utils.CountDownTimerUtils;

public class DispatchAdManager implements View.OnClickListener {

    private static final String TAG = "DispatchAdManager";
    private Activity activity;
    private FrameLayout nativeContainer;
    private FrameLayout bannerContainer;
    private FrameLayout floatContainer;
    private ImageView closeIcon;

    /**
     * The SDK ad currently loaded for the native slot. Lifecycle calls go to it, and hideNativeAd
     * drops it.
     */
    private ThridSdkAdBean nativeAd;
    /**
     * Set by showNativeAd once a record yields a render view, and cleared by hideNativeAd.
     * onRenderSuccess attaches views only while it is true.
     */
    private boolean nativeAdShown;

    /**
     * Latest candidate records for the native slot, replaced by each non-empty list load or by
     * requestAndShowAd.
     */
    private List<AdRecord> nativeAds;

    public DispatchAdManager(Activity activity, FrameLayout nativeContainer, FrameLayout bannerContainer, FrameLayout floatContainer, ImageView closeIcon) {
        this.activity = activity;
        this.nativeContainer = nativeContainer;
        this.bannerContainer = bannerContainer;
        this.floatContainer = floatContainer;
        this.closeIcon = closeIcon;
        // The close icon is dereferenced here, so it must not be null.
        this.closeIcon.setOnClickListener(this);
        if (GameTypeChecks.isTopOnAdMode()) {
            // In TopOn mode the native container moves from the center to the bottom of its
            // RelativeLayout parent, with side and bottom margins. The cast assumes that parent
            // layout type.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nativeContainer.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.leftMargin = (int)activity.getResources().getDimension(R.dimen.margin_20);
            params.rightMargin = (int)activity.getResources().getDimension(R.dimen.margin_20);
            params.bottomMargin = (int)activity.getResources().getDimension(R.dimen.margin_10);
            nativeContainer.setLayoutParams(params);
            requestAndShowAd(301);
        } else if (!GameTypeChecks.isTTAdMode()) {
            requestNativeAds(301);
            requestInteractionAds(501);
            requestFloatAds(601);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the float ad's close icon is handled here.
        if (v.getId() == R.id.float_icon_ad_close_icon_img) {
            floatContainer.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
            startCloseCountdown();
        }
    }

    private void startCloseCountdown() {
        // The interval preference is in seconds. The default of 30 becomes a 30000 ms countdown
        // ticking every 1000 ms, after which the float container and icon reappear. Ticks only
        // log.
        long spaceSeconds = GlobalPrefs.getInstance().getInt("bb_float_ad_space_time", 30);
        new CountDownTimerUtils()
                .setMillisInFuture(spaceSeconds * 1000).setCountDownInterval(1000)
                .setTickDelegate((millisUntilFinished, totalMillis) -> {
                    if (DebugLog.isDebug()) {
                        DebugLog.i(TAG, "startAppCountDownTimer onTick : " + totalMillis);
                    }
                })
                .setFinishDelegate((flag) -> {
                    if (DebugLog.isDebug()) {
                        DebugLog.i(TAG, "startAppCountDownTimer onFinish : " + flag);
                    }
                    if (floatContainer != null && closeIcon != null) {
                        floatContainer.setVisibility(View.VISIBLE);
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                }).create().start();
    }

    public boolean isNativeAdShown() {
        return nativeAdShown;
    }

    public void showNativeAd(BbAdParamsObj params) {
        DebugLog.e(TAG, "showNativeAd ： " + nativeAdShown);
        // A second call while an ad is showing does nothing, so callers must hide the ad before
        // showing again.
        if (nativeAdShown) {
            return;
        }

        nativeContainer.removeAllViews();
        if (nativeAds != null && !nativeAds.isEmpty()) {
            for (AdRecord adRecord : nativeAds) {
                // The flag is reassigned for each record, so it ends true only if some record
                // rendered. It stays false for an empty or null list.
                if (nativeAdShown = loadNativeAd(params, adRecord)) {
                    break;
                }
            }
        }
        DebugLog.w(TAG, "showNativeAd preLoad : " + nativeAdShown);
        if (DebugLog.isDebug()) {
            PromptDialogHelper.getInstance().show(GlobalContext.getContext(), "");
        }

        // After showing, the next batch is requested so a later show has fresh candidates. TopOn
        // rebuilds its local config for position 301, other non-TT builds reload the params'
        // position, and TT requests nothing.
        if (GameTypeChecks.isTopOnAdMode()) {
            requestAndShowAd(301);
        } else if (!GameTypeChecks.isTTAdMode()) {
            requestNativeAds(params.getPosId());
        }
    }

    private boolean loadNativeAd(BbAdParamsObj params, AdRecord adRecord) {
        // The params' position id is passed as loadAd's type and the record's pid as the SDK
        // position. The listener carries both so that reports reach the right request.
        nativeAd = AdSdkManager.getInstance().loadAd(params.getPosId(), adRecord.getAds_pid());
        if (nativeAd != null) {
            ExpressAdListener listener = new ExpressAdListener(params, adRecord);
            View view = nativeAd.getRenderView(nativeContainer, listener);
            // A non-null render view counts as shown. The view itself is added to the container
            // only in onRenderSuccess.
            if (view != null) {
                return true;
            }
        }
        return false;
    }

    public void hideNativeAd() {
        DebugLog.e(TAG, "hideNativeAd");
        nativeAdShown = false;
        if (nativeContainer != null) {
            nativeContainer.removeAllViews();
        }
        if (nativeAd != null) {
            // Lifecycle code 5 is sent before the reference is dropped, so this ad receives no
            // further resume or pause calls.
            nativeAd.onLifeCycle(5);
            nativeAd = null;
        }

        if (DebugLog.isDebug()) {
            PromptDialogHelper.getInstance().show(GlobalContext.getContext(), "");
        }
    }

    public void resumeNativeAd() {
        if (nativeAd != null) {
            nativeAd.onLifeCycle(1);
        }
    }

    public void pauseNativeAd() {
        if (nativeAd != null) {
            nativeAd.onLifeCycle(2);
        }
    }

    public void requestNativeAds(int posId) {
        new AdListLoader(new AdListLoader.AdListCallback() {
            @Override
            public void onAdListSuccess(List<AdRecord> adRecords, String successUrl) {
                // An empty or failed list leaves the previous candidates in place. A non-empty
                // list replaces them, and every record is preloaded through showFeedAd.
                if (adRecords != null && !adRecords.isEmpty()) {
                    nativeAds = adRecords;
                    for (AdRecord adRecord : adRecords) {
                        AdSdkManager.getInstance().showFeedAd(activity, adRecord);
                    }
                }
            }

            @Override
            public void onAdListError(List<AdRecord> adRecords, NetException e) {

            }
        }).load(posId);
    }

    public void requestAndShowAd(int posId) {
        AdRecord adRecord = AdConfigFactory.buildTopOnNativeConfig(posId);
        // An existing list is cleared rather than replaced, so it always holds exactly the single
        // config built here.
        if (nativeAds == null) {
            nativeAds = new ArrayList<>();
        } else {
            nativeAds.clear();
        }
        nativeAds.add(adRecord);
        AdSdkManager.getInstance().showFeedAd(activity, adRecord);
    }

    public void showBannerAd(BbAdParamsObj params) {
        DebugLog.e(TAG, "showBannerAd : " + params);
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }

        // The result is reported as a success with no ad record.
        if (params != null) {
            AdRequestManager.Companion.getInstance()
                    .reportAdResult(true, null, params);
        }
    }

    public void hideBannerAd() {
        DebugLog.e(TAG, "hideBannerAd : ");
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    public void requestInteractionAds(int posId) {
        new AdListLoader(new AdListLoader.AdListCallback() {
            @Override
            public void onAdListSuccess(List<AdRecord> adRecords, String successUrl) {
                if (adRecords != null && !adRecords.isEmpty()) {
                    for (AdRecord adRecord : adRecords) {
                        ExpressAdListener listener = new ExpressAdListener(null, adRecord);
                        // Interaction lists render into the banner container, and records are
                        // tried in order until one adapter accepts. The listener has no params, so
                        // its show and dismiss callbacks skip AdRequestManager.
                        if (AdSdkManager.getInstance().showExpressAd(activity, bannerContainer, adRecord, listener)) {
                            break;
                        }
                    }
                }
            }

            @Override
            public void onAdListError(List<AdRecord> adRecords, NetException e) {

            }
        }).load(posId);
    }

    public void requestFloatAds(int posId) {
        new AdListLoader(new AdListLoader.AdListCallback() {
            @Override
            public void onAdListSuccess(List<AdRecord> adRecords, String successUrl) {
                if (adRecords != null && !adRecords.isEmpty()) {
                    for (AdRecord adRecord : adRecords) {
                        ExpressAdListener listener = new ExpressAdListener(null, adRecord);
                        // Float ads go through the SDK banner path into the float container. A
                        // record shown at position 601 makes the close icon visible in onAdShow.
                        if (AdSdkManager.getInstance().showBannerAd(activity, floatContainer, adRecord, listener)) {
                            break;
                        }
                    }
                }
            }

            @Override
            public void onAdListError(List<AdRecord> adRecords, NetException e) {
                if (DebugLog.isDebug()) {
                    DebugLog.e(TAG, "onFailure : " + e.toString());
                }
            }
        }).load(posId);
    }

    public void showSplashAd(BbAdParamsObj params) {
        // A locally built interstitial config for the params' position is shown through the
        // interaction path. When it loads, onInteractionAdLoad displays it on the activity.
        AdRecord adRecord = AdConfigFactory.buildTopOnInterstitialConfig(params.getPosId());
        ExpressAdListener listener = new ExpressAdListener(params, adRecord);
        AdSdkManager.getInstance().showInteractionAd(activity, adRecord, listener);
    }

    /**
     * One instance is created per record. Params is null for interaction and float ads, which
     * decides whether show and dismiss report to AdRequestManager.
     */
    private class ExpressAdListener implements ThirdSdkAdAssistant.SdkExpressAdInteractionAd {

        private BbAdParamsObj params;
        private AdRecord adRecord;

        public ExpressAdListener(BbAdParamsObj params, AdRecord adRecord) {
            this.params = params;
            this.adRecord = adRecord;
        }

        @Override
        public void onInteractionAdLoad(ThridSdkAdBean adBean) {
            DebugLog.e(TAG, "onInteractionAdLoad");
            adBean.showInteractionAd(activity);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            if (DebugLog.isDebug()) {
                DebugLog.e(TAG, "" + adRecord.getAds_pid() + " onError : " + errCode + " message : " + errMsg);
            }
        }

        @Override
        public void onAdShow(ThridSdkAdBean adBean, Map<String, String> message) {
            if (DebugLog.isDebug()) {
                DebugLog.e(TAG, "" + adRecord.getAds_pid());
            }
            // The message map supplied by the SDK's show callback is forwarded to the tracker
            // before the per-record reports.
            StatsReporter.track("af_tga_Topon_ilrd", message);

            if (params != null) {
                AdRequestManager.Companion.getInstance()
                        .reportAdResult(true, adRecord, params);
            }

            if (adRecord != null) {
                AdDeliverReporter.reportShow(adRecord);
                // Position 601 is the float slot the constructor requests, so its close button
                // appears only once the ad has actually shown.
                if (adRecord.getAds_pos_id() == 601) {
                    closeIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onAdClicked(ThridSdkAdBean adBean) {
            if (DebugLog.isDebug()) {
                DebugLog.e(TAG, "onAdClicked : " + adRecord.getAds_pid());
            }

            if (adRecord != null) {
                // Clicks report event 1 with code 101, and dismissals report event 1 with code
                // 102. A dismissal with params also sends status 102 to AdRequestManager.
                AdDeliverReporter.reportEvent(adRecord, 1, 101);
            }
        }

        @Override
        public void onAdDismiss(ThridSdkAdBean adBean, String message) {
            if (DebugLog.isDebug()) {
                DebugLog.e(TAG, "onAdDismiss : " + adRecord.getAds_pid());
            }

            if (params != null) {
                AdRequestManager.Companion.getInstance()
                        .reportAdStatus(102, adRecord, params);
            }

            if (adRecord != null) {
                AdDeliverReporter.reportEvent(adRecord, 1, 102);
            }
        }

        @Override
        public boolean onRenderSuccess(View view, float width, float height) {
            DebugLog.e(TAG, nativeAdShown + " onRenderSuccess : " + width + " : " + height);
            // Returning false when the native slot is not marked shown leaves the container
            // untouched, so a render arriving after hideNativeAd is not attached.
            if (nativeAdShown) {
                nativeContainer.removeAllViews();
                nativeContainer.addView(view);
                return true;
            }
            return false;
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            DebugLog.e(TAG, "onRenderFail code : " + code + " msg : " + msg);
        }
    }

}
