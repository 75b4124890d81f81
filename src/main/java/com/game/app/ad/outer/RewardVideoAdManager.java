/*
 * Requests and shows reward or full-screen video ads and reports each step of the flow to stats,
 * telling an AdRewardCallback the outcome. requestRewardVideoAd throttles calls and stores the
 * caller's activity, params and callback. requestAd then arms a timeout and builds or loads a list
 * of AdRecords, which handleAdList passes to showSdkCommonAd to try in order. SDK events come back
 * through sdkAdListener, which shows a loaded ad, moves to the next record on errors, and on close
 * reports the reward result and calls reset. The stored fields and the flags timedOut, requesting,
 * sdkLoading and rewardVerified are shared by all these steps, and requesting blocks new requests
 * until reset clears it.
 */
package com.game.app.ad.outer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.AdRecord;
import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.ad.AdConfigFactory;
import com.game.app.ad.AdSdkManager;
import com.game.app.ad.reward.AdRewardVideoActivity;
import com.game.app.commview.dialog.LoadingDialog;
import com.game.app.deliver.AdDeliverReporter;
import com.game.app.deliver.AdMonitorReporter;
import com.game.app.deliver.StatsReporter;
import com.game.app.deliver.ThirdPartyStatistics;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.permission.PermissionForceImeiActivity;
import com.game.app.request.AdRequestManager;
import com.game.component.third.net.model.NetException;

import device.GameTypeChecks;
import env.EnvFlags;
import adlist.AdListLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.system.CommonTools;
import video.game.commom.lab.thread.UIHandlerUtils;

public class RewardVideoAdManager {
    /**
     * Several codes share a value (100, 101, 200 and 201 each appear twice), so the reported
     * "type" cannot tell those pairs apart.
     */
    public static final int STATUS_FALLBACK = 200;
    public static final int STATUS_REQUEST = 100;
    public static final int STATUS_SETTLE = 201;
    public static final int STATUS_EXPOSE = 109;
    public static final int STATUS_LOAD_TIMEOUT = 108;
    /**
     * The only message onTimeout acts on; it is posted in requestAd and removed once an ad shows
     * or reset runs.
     */
    public static final int MSG_TIMEOUT = 1234;
    private static final int STATUS_REQUEST_START = 100;
    private static final int STATUS_SDK_COMMON_FAIL = 101;
    private static final int STATUS_IMEI_CHECK = 102;
    private static final int STATUS_SHOW_SDK = 103;
    private static final int STATUS_SHOW_FULLSCREEN_SDK = 104;
    private static final int STATUS_SHOW_FULLSCREEN = 105;
    private static final int STATUS_NO_PARAMS = 106;
    private static final int STATUS_TIMEOUT_HANDLED = 107;
    public static final int STATUS_CANCEL = 112;
    public static final int STATUS_REMOVE_AD = 120;
    private static final int STATUS_SHOW_FAILED = 110;
    private static final int STATUS_TICK_CANCELLED = 111;

    public static final int STATUS_SDK_FAIL = 101;

    /**
     * Passed as the source by requestRewardVideoAd, so the request-start report carries 200 as
     * "requestFrom".
     */
    private static final int STATUS_SDK_SKIP = 200;
    public static final int STATUS_SKIP = 201;
    private final String tag = "BbRewardVideoAdManagerB";
    /**
     * Created on the first accepted request and reused afterwards; it posts and cancels
     * MSG_TIMEOUT.
     */
    protected RewardVideoAdManager.TimeoutHandler handler;
    private LoadingDialog loadingDialog;
    private Activity activity;
    private AdRewardCallback callback;


    private BbAdParamsObj adParams;
    /**
     * Set by onTimeout and cleared by requestAd; while it is true, a late ad list or a late SDK
     * load is dropped.
     */
    private boolean timedOut;
    /**
     * Set in requestAd and cleared only by reset, so each request between those two points blocks
     * new ones.
     */
    private boolean requesting;
    /**
     * True only while the main-thread retry posted by onError runs.
     */
    private boolean sdkLoading;
    /**
     * Set by onRewardVerify and cleared by each requestAd; it becomes the third argument of
     * onAdClose and is stored on the record at close.
     */
    private boolean rewardVerified;
    /**
     * Collects list-load and SDK error strings for the current request; sent as "error" in every
     * status report and cleared on each new request and on reset.
     */
    private List<String> errorLog;
    /**
     * Records not yet shown; a shown record is removed, so each retry through showSdkCommonAd
     * walks only the ones left.
     */
    private List<AdRecord> adList;

    /**
     * The record being tried or shown; its fields fill the status reports and it is passed to
     * every callback, and it is null until a record is tried.
     */
    private AdRecord currentAd;
    /**
     * Time of the last call that passed the 200 ms throttle; also reported as lastClickTime and
     * used for gapTime.
     */
    private long lastRequestTime;

    public RewardVideoAdManager() {
    }

    /**
     * Touching SingletonHolder runs its static initializer, which already creates the instance;
     * the locked null check creates one only if that field is null.
     */
    public static RewardVideoAdManager getInstance() {
        if (SingletonHolder.instance == null) {
            synchronized (SingletonHolder.class) {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = new RewardVideoAdManager();
                }
            }
        }

        return SingletonHolder.instance;
    }

    public BbAdParamsObj getAdParams() {
        return adParams;
    }

    /**
     * Nulling the field makes a second call do nothing and lets showLoading start fresh.
     */
    protected final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Needs a valid activity; any earlier dialog is dismissed first, so at most one dialog is
     * held.
     */
    protected final void showLoading(Activity activity, String msg) {
        if (CommonTools.isValidContext(activity)) {
            dismissLoading();
            LoadingDialog tempDialog = new LoadingDialog(activity);
            tempDialog.setLoadingText(msg);
            tempDialog.setCancelable(true);
            tempDialog.show();
            loadingDialog = tempDialog;
        }
    }

    public void requestRewardVideoAd(Activity activity, BbAdParamsObj params, AdRewardCallback callback) {

        // Ads are requested only outside the test environment and when the game type is known or
        // the TopOn or TT ad mode is on; otherwise the caller is told success and close at once.
        if (!EnvFlags.isTestEnv() && (!GameTypeChecks.isAdFreeMode() || GameTypeChecks.isTopOnAdMode() || GameTypeChecks.isTTAdMode())) {

            // Calls within 200 ms of the last accepted one are dropped without a report; last at
            // 10,000 and now 10,150 gives a gap of 150, so the call returns. A gap of 0 or less
            // passes the check.
            if (System.currentTimeMillis() - lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < 200) {
                if (DebugLog.isDebug()) {
                    DebugLog.w(tag, "requestRewardVideoAd  : " + (System.currentTimeMillis() - lastRequestTime));
                }
                return;
            }
            // The time is stored before the busy check, so a call rejected as busy still restarts
            // the 200 ms window.
            lastRequestTime = System.currentTimeMillis();

            DebugLog.e(tag, "requestRewardVideoAd isRequest : " + requesting);
            // While a request is in flight, new calls are dropped; debug builds also show a prompt
            // string.
            if (requesting) {
                if (DebugLog.isDebug()) {
                    PromptDialogHelper.getInstance().show(GlobalContext.getContext(), "\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                }
                return;
            }
            // Handler() binds to the calling thread's Looper, so the first accepted call must come
            // from a Looper thread.
            if (null == handler) {
                handler = new RewardVideoAdManager.TimeoutHandler(this);
            }
            // Listener events read these fields rather than copies, so each new request replaces
            // what they see.
            this.activity = activity;
            adParams = params;
            this.callback = callback;
            currentAd = null;
            if (errorLog == null) {
                errorLog = new ArrayList<>();
            } else {
                errorLog.clear();
            }

            // TopOn and TT modes go straight to requestAd; otherwise requestAd runs only when the
            // IMEI permission check is false, and when it is true only STATUS_IMEI_CHECK is
            // reported.
            if (GameTypeChecks.isTopOnAdMode() || GameTypeChecks.isTTAdMode()) {
                requestAd(STATUS_SDK_SKIP);
            } else {
                boolean checkPermission = PermissionForceImeiActivity.checkPermission(activity, PermissionForceImeiActivity.PERMISSION);
                if (!checkPermission) {
                    requestAd(STATUS_SDK_SKIP);
                } else {
                    reportStatus(STATUS_IMEI_CHECK);
                }
            }
        } else {
            // currentAd is not cleared on this path, so it holds the previous request's record or
            // null; handler, flags and errorLog are left untouched.
            if (null != callback) {
                callback.onAdResult(currentAd, params, true);
            }
            if (null != callback) {
                callback.onAdClose(currentAd, params, true);
            }
        }
    }

    /**
     * Without adParams, this reports STATUS_NO_PARAMS with the given source and resets instead of
     * requesting.
     */
    public void requestAd(int requestFromStatus) {
        if (null != adParams) {
            // The loading dialog appears only when the pref is exactly 1; the default 0 keeps it
            // hidden.
            boolean isLoad = GlobalPrefs.getInstance().getInt("bobo_game_reward_video_ad_show_loading", 0) == 1;
            if (isLoad) {
                showLoading(activity, "\u52a0\u8f7d\u4e2d...");
            }
            // All three flags are cleared per attempt, so a reward or timeout from an earlier
            // request does not carry over.
            requesting = true;
            timedOut = false;
            rewardVerified = false;
            reportStatusWithSource(STATUS_REQUEST_START, requestFromStatus);
            // Armed before the ad is asked for: an ad delivered at once (a cached one) or a failure
            // at once removes it. Defaults to 8000 ms; when it fires, onTimeout reports failure
            // and later loads are ignored.
            int adDelayTime = GlobalPrefs.getInstance().getInt("bobo_game_reward_video_ad_delay_time_b", 8000);
            // handler is created only in requestRewardVideoAd, so that call must come before
            // requestAd.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, adDelayTime);

            // TopOn and TT modes build a single local record: the reward config when the show type
            // is reward and the full-screen config for any other type. handleAdList then runs at
            // once on this thread.
            if (GameTypeChecks.isTopOnAdMode()) {
                List<AdRecord> adList = new ArrayList<>();
                if (adParams.getShowAdType() == BbAdParamsObj.ParamsAdType_Reward) {
                    AdRecord sdkReward = AdConfigFactory.buildTopOnRewardConfig(adParams);
                    adList.add(sdkReward);
                } else {
                    AdRecord sdkReward = AdConfigFactory.buildTopOnFullConfig(adParams);
                    adList.add(sdkReward);
                }
                handleAdList(adList, null);
            } else if (GameTypeChecks.isTTAdMode()) {
                List<AdRecord> adList = new ArrayList<>();
                if (adParams.getShowAdType() == BbAdParamsObj.ParamsAdType_Reward) {
                    AdRecord sdkReward = AdConfigFactory.buildTTRewardConfig(adParams);
                    adList.add(sdkReward);
                } else {
                    AdRecord sdkReward = AdConfigFactory.buildTTFullConfig(adParams);
                    adList.add(sdkReward);
                }

                handleAdList(adList, null);

            } else {
                // Other modes load the list for the position id; both outcomes return through
                // AdListLoadCallback into handleAdList.
                AdListLoader adListLoader = new AdListLoader(new RewardVideoAdManager.AdListLoadCallback());
                adListLoader.load(adParams.getPosId());
            }

        } else {
            reportStatusWithSource(STATUS_NO_PARAMS, requestFromStatus);
            reset();
        }
    }

    /**
     * Builds configs from the params of the latest request. In the TopOn ad mode the full-screen
     * config is added only when beforeRequest is false; in the TT ad mode both are always added.
     */
    public void preloadAds(Activity activity, boolean beforeRequest) {
        // Uses whatever adParams the last request stored (null before the first request); outside
        // both modes nothing is preloaded.
        if (GameTypeChecks.isTopOnAdMode()) {
            List<AdRecord> adList = new ArrayList<>();
            AdRecord sdkReward = AdConfigFactory.buildTopOnRewardConfig(adParams);
            adList.add(sdkReward);
            if (!beforeRequest) {
                sdkReward = AdConfigFactory.buildTopOnFullConfig(adParams);
                adList.add(sdkReward);
            }
            AdSdkManager.getInstance().preloadRewardAds(activity, adList, sdkAdListener);
        } else if (GameTypeChecks.isTTAdMode()) {
            List<AdRecord> adList = new ArrayList<>();
            AdRecord sdkReward = AdConfigFactory.buildTTRewardConfig(adParams);
            adList.add(sdkReward);
            sdkReward = AdConfigFactory.buildTTFullConfig(adParams);
            adList.add(sdkReward);
            AdSdkManager.getInstance().preloadRewardAds(activity, adList, sdkAdListener);
        }
    }

    // Tries the ads in turn until one is shown; reports a failure if none can be shown.
    private void showSdkCommonAd(boolean load) {
        DebugLog.e(tag, sdkLoading + "  showSdkCommonAdBean : " + load);

        // currentAd follows the loop, so a failure report names the last record tried.
        if (adList != null && adParams != null && !adList.isEmpty()) {
            for (AdRecord ad : adList) {
                currentAd = ad;
                boolean success = false;
                // Only reward and full-screen show types are tried; any other type leaves success
                // false for every record and ends in failure.
                if (adParams.getShowAdType() == BbAdParamsObj.ParamsAdType_Reward || adParams.getShowAdType() == BbAdParamsObj.ParamsAdType_FullScreen) {
                    // An "api" record with ad body and video info plays in AdRewardVideoActivity,
                    // and the result is reported here with the timeout cancelled. For SDK records,
                    // onAdResult comes later from sdkAdListener.onADLoad, so the timeout stays
                    // armed.
                    if (TextUtils.equals(currentAd.getAds_access_method(), "api") && null != currentAd.getBbAdApi() && currentAd.getBbAdApi().getAdsMain() != null && currentAd.getBbAdApi().getVideoInfo() != null) {
                        success = AdRewardVideoActivity.showVideo(activity, currentAd);
                        if (success) {
                            dismissLoading();
                            reportStatus(STATUS_SHOW_SDK);
                            handler.removeMessages(MSG_TIMEOUT);
                            if (null != callback) {
                                callback.onAdResult(currentAd, adParams, true);
                            }
                        }
                    } else {
                        success = AdSdkManager.getInstance()
                                .showRewardAd(activity, ad, sdkAdListener);
                    }
                }
                // Removing the shown record lets a later retry move on; with [A, B], if A is shown
                // and then errors, the retry tries only B, and if B also fails, failure is
                // reported.
                if (success) {
                    reportStatus(STATUS_REMOVE_AD);
                    adList.remove(currentAd);
                    return;
                }
            }
        }
        if (DebugLog.isDebug()) {
            DebugLog.e(tag, "showSdkCommonAdBean : " + (currentAd == null ? "" : currentAd.getAds_pid()));
        }
        // Reached with a null or empty list, null params, or when no record could be shown;
        // reported as 101.
        onShowSdkFail(STATUS_SDK_COMMON_FAIL);
    }

    /**
     * One shared listener for every show and preload; it acts on the manager's current fields, not
     * on the request that started the ad.
     */
    public ThirdSdkAdAssistant.SdkRewardADListener sdkAdListener = new ThirdSdkAdAssistant.SdkRewardADListener() {
        // Cleared by each onADLoad and set by onADExpose; together with rewardVerified it decides
        // whether onADClose also calls onAdFallback.
        private boolean exposed;

        @Override
        public void onADLoad(ThridSdkAdBean adBean) {
            exposed = false;
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, adBean.getPid() + "  onADLoad : " + timedOut);
            }
            dismissLoading();
            // After a timeout, failure has already been reported and reset has run, so the loaded
            // ad is not shown and STATUS_TICK_CANCELLED is reported. The dialog was dismissed
            // first either way.
            if (timedOut) {
                DebugLog.e(tag, "onSdkAdLoad : tickTimeCancel ");
                reportStatus(STATUS_TICK_CANCELLED);
                return;
            }
            // Reward display is tried first, then full-screen; the first that returns true reports
            // success and cancels the timeout, and if both fail the remaining records are tried.
            if (adBean.showRewardVideoAd(activity)) {
                DebugLog.e(tag, " onADLoad showRewardVideoAd : " + adBean.getPid());

                reportStatus(STATUS_SHOW_SDK);
                handler.removeMessages(MSG_TIMEOUT);
                if (null != callback) {
                    callback.onAdResult(currentAd, adParams, true);
                }
            } else if (adBean.showFullScreenVideoAd(activity)) {
                reportStatus(STATUS_SHOW_FULLSCREEN);
                DebugLog.e(tag, "onADLoad showFullScreenVideoAd : " + adBean.getPid());
                handler.removeMessages(MSG_TIMEOUT);
                if (null != callback) {
                    callback.onAdResult(currentAd, adParams, true);
                }
            } else {
                reportStatus(STATUS_SHOW_FAILED);
                showSdkCommonAd(true);
            }
        }


        @Override
        public void onVideoCached(ThridSdkAdBean adBean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (adBean == null ? currentAd.getAds_pid() : adBean.getPid()) + "  onVideoCached : ");
            }
        }

        @Override
        public void onError(ThridSdkAdBean adBean, int code, String error) {
            if (DebugLog.isDebug()) {
                DebugLog.e(tag, (adBean == null ? (currentAd == null ? "" : currentAd.getAds_pid()) : adBean.getPid()) + "  onError : " + code + error);
            }
            // Errors raised while that retry is itself trying records are only logged, so one
            // failure does not start a nested retry.
            if (sdkLoading) {
                DebugLog.e(tag, "onSdkLoading : wait==== ");
            } else {
                // The entry goes into errorLog and so appears in the "error" field of later status
                // reports for this request.
                String log = (adBean == null ? (currentAd == null ? "" : currentAd.getAds_pid()) : adBean.getPid()) + " === code: " + code + ", message: " + error;
                if (null != errorLog) {
                    errorLog.add(log);
                }
                // Posted to the main thread so the retry and the debug prompt run there whatever
                // thread reports the error.
                UIHandlerUtils.getInstance().executeInMainThread(() -> {
                    sdkLoading = true;
                    // Recorded against currentAd, which is the last record tried.
                    AdRequestManager.Companion.getInstance().recordError(currentAd, "code : " + code + "\uff0cmessage" + error);
                    if (DebugLog.isDebug()) {
                        PromptDialogHelper.getInstance().show(GlobalContext.getContext(), "\u64ad\u653e\u5931\u8d25\u4e86 \u7a0d\u540e\u518d\u8bd5\u8bd5code: " + code + " message: " + error);
                    }
                    showSdkCommonAd(false);
                    sdkLoading = false;
                });
            }
        }

        @Override
        public void onADShow(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + " onADShow : " + (currentAd != null));
            }

        }

        @Override
        public void onADExpose(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onADExpose : " + (currentAd != null));
            }
            // Expose, click, complete, video error, skip, close and reward reports all use
            // category 9, with codes 901 click, 902 close, 903 complete, 904 video error, 906
            // skip, and 907 or 908 for reward.
            if (currentAd != null) {
                AdDeliverReporter.reportExpose(currentAd);
            }
            exposed = true;

            ThirdPartyStatistics.onRewardAdShown(adParams, bean);
        }

        @Override
        public void onRewardVerify(ThridSdkAdBean bean, boolean rewardVerify, int rewardAmount, String rewardName) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onRewardVerify rewardVerify : " + rewardVerify + " rewardAmount: " + rewardAmount + " rewardName: " + rewardName);
            }
            if (currentAd != null) {
                // 907 when the reward is verified and 908 when it is not; the skip handler also
                // sends 907 for a settled skip.
                int eventCode = rewardVerify ? 907 : 908;
                AdDeliverReporter.reportEvent(currentAd, 9, eventCode);
            }
            // The last value wins and stays until the next requestAd clears it.
            rewardVerified = rewardVerify;
        }

        @Override
        public void onADClick(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onADClick : " + (currentAd != null));
            }
            if (currentAd != null) {
                AdDeliverReporter.reportEvent(currentAd, 9, 901);
            }
        }

        @Override
        public void onVideoComplete(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onVideoComplete");
            }
            if (currentAd != null) {
                AdDeliverReporter.reportEvent(currentAd, 9, 903);
            }
        }

        @Override
        public void onADClose(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onADClose rewardVerify : " + rewardVerified + " == " + (bean == null ? null : bean.getUser_custom_data()));
            }
            if (currentAd != null) {
                AdMonitorReporter.reportVideoClose(currentAd);
                // Stored on the record before the close event and callback, so both see the reward
                // result.
                currentAd.setRewardVerify(rewardVerified);
                AdDeliverReporter.reportEvent(currentAd, 9, 902);
            }
            if (null != callback) {
                // The bean's custom data is copied to the params before onAdClose so the caller
                // can read it; it is null when the bean is null, and nothing is copied without a
                // callback.
                adParams.setUser_custom_data(bean == null ? null : bean.getUser_custom_data());
                callback.onAdClose(currentAd, adParams, rewardVerified);
                // Fallback fires only when there was neither a verified reward nor an exposure;
                // for example, closing before exposure gives onAdClose(false) and then
                // onAdFallback.
                if (!rewardVerified && !exposed) {
                    callback.onAdFallback(currentAd, adParams);
                }
            }
            // Clears requesting, so the next requestRewardVideoAd is accepted.
            reset();
        }

        @Override
        public void onVideoError(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onVideoError ");
            }
            if (currentAd != null) {
                AdDeliverReporter.reportEvent(currentAd, 9, 904);
            }
            // Moves on to the records not yet shown, and reports failure if none is left or none
            // shows.
            showSdkCommonAd(false);
        }

        @Override
        public void onSkippedVideo(boolean excitationSuccess, ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(tag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onSkippedVideo : ");
            }
            if (currentAd != null) {
                AdDeliverReporter.reportEvent(currentAd, 9, 906);
            }
            // A skip counts as settled only when the record has settle_open 1 and the SDK reports
            // excitation success; then 907 and status 200 are sent, otherwise status 300. No
            // callback or reset happens here.
            if (currentAd != null && currentAd.getSettle_open() == 1 && excitationSuccess) {
                AdDeliverReporter.reportEvent(currentAd, 9, 907);
                AdRequestManager.Companion.getInstance().reportAdStatus(200, currentAd, adParams);
            } else {
                AdRequestManager.Companion.getInstance().reportAdStatus(300, currentAd, adParams);
            }
        }

    };


    public void reportStatus(int status) {
        // -1 means no source, so "requestFrom" is left out of the report.
        reportStatusWithSource(status, -1);
    }

    public void reportStatusWithSource(int status, int requestFromStatus) {
        // Ad fields are added only when currentAd is set; "desc" and "posDesc" both carry
        // getDesc().
        Map<String, String> params = new ArrayMap<>();
        if (null != currentAd) {
            params.put("viewId", currentAd.getView_id());
            params.put("appId", currentAd.getAds_appid());
            params.put("pid", currentAd.getAds_pid());
            params.put("pidType", currentAd.getAds_pid_type() + "");
            params.put("master", currentAd.getAds_master());
            params.put("desc", currentAd.getDesc());
            params.put("posDesc", currentAd.getDesc());
            params.put("posName", currentAd.getAds_pos_name());
            params.put("posid", currentAd.getAds_pos_id() + "");
            params.put("position", currentAd.getAds_position() + "");
        }
        params.put("posId", adParams == null ? "" : adParams.getPosId() + "");
        params.put("type", status + "");
        // errorLog is reported as a list string, for example "[]" when empty or "[a, b]" with two
        // entries, and as "" when it was never created.
        params.put("error", errorLog == null ? "" : errorLog.toString());
        if (requestFromStatus != -1) {
            params.put("requestFrom", requestFromStatus + "");
        }
        params.put("currentTime", System.currentTimeMillis() + "");
        params.put("lastClickTime", lastRequestTime + "");
        // For a request at 10,000 ms that times out at 18,000 ms with the default delay, gapTime
        // is 8000.
        params.put("gapTime", (System.currentTimeMillis() - lastRequestTime) + "");
        StatsReporter.track("bb_reward_video_ad_status", params);
    }

    private void handleAdList(List<AdRecord> list, String errorString) {
        // The error string is kept even when a list comes with it, so partial failures still reach
        // the reports.
        if (null != errorLog && !TextUtils.isEmpty(errorString)) {
            errorLog.add(errorString);
        }
        // After a timeout, failure has already been reported, so a late list is not shown.
        if (timedOut) {
            return;
        }
        // currentAd is cleared so that nothing left from before the list is reported; the passed
        // list replaces the field, and a null list ends in failure.
        currentAd = null;
        adList = list;
        showSdkCommonAd(true);
    }

    /**
     * Leaves activity, adParams, callback, currentAd, adList, rewardVerified and timedOut in
     * place, so events arriving after reset still see the last request's values.
     */
    private void reset() {
        if (handler != null) {
            handler.removeMessages(MSG_TIMEOUT);
        }
        if (null != errorLog) {
            errorLog.clear();
        }
        sdkLoading = false;
        requesting = false;
    }


    /**
     * The order matters: the callback and report run before reset, so the "error" field still
     * holds this request's errors, and reset runs last to cancel the timeout and free the manager
     * for new requests.
     */
    private void onShowSdkFail(int status) {

        DebugLog.e(tag, "onADLoad onShowSdkFail : " + status);
        dismissLoading();
        if (null != callback) {
            callback.onAdResult(currentAd, adParams, false);
        }
        reportStatus(status);

        // The prompt string is shown in all builds, not only in debug.
        PromptDialogHelper.getInstance().show(GlobalContext.getContext(), "\u54ce\u5440\uff0c\u4f60\u7684\u7f51\u7edc\u597d\u50cf\u6709\u70b9\u95ee\u9898\u54e6\uff0c\u68c0\u67e5\u4e00\u4e0b\u5427\uff01");

        reset();
    }

    public void onTimeout(Message msg) {
        if (msg.what == MSG_TIMEOUT) {
            // Set before the failure is reported, so a list or SDK load that arrives later is
            // dropped; it stays true until the next requestAd.
            timedOut = true;
            onShowSdkFail(STATUS_TIMEOUT_HANDLED);
        }
    }

    private static class SingletonHolder {
        /**
         * Filled when the class is first touched, which getInstance does.
         */
        static RewardVideoAdManager instance = new RewardVideoAdManager();
    }

    /**
     * Both outcomes go to handleAdList; on error a string is built from the error code, status
     * code and message, and the list passed with the error is still tried.
     */
    private class AdListLoadCallback implements AdListLoader.AdListCallback {
        @Override
        public void onAdListSuccess(List<AdRecord> adRecord, String errorString) {
            handleAdList(adRecord, errorString);
        }

        @Override
        public void onAdListError(List<AdRecord> adRecord, NetException exception) {
            handleAdList(adRecord, "errorCode : " + exception.getErrorCode() + "  statusCode : " + exception.getStatusCode() + "  errorMsg : " + exception.getMessage());
        }

    }


    /**
     * Forwards each message to onTimeout through a weak reference, and drops it if the manager is
     * gone.
     */
    protected class TimeoutHandler extends Handler {
        WeakReference<RewardVideoAdManager> outerRef;

        TimeoutHandler(RewardVideoAdManager outer) {
            outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RewardVideoAdManager outer = outerRef.get();
            if (outer != null) {
                outer.onTimeout(msg);
            }
        }
    }
}
