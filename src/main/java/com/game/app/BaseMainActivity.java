/*
 * Connects the embedded game's script bridge to native features. The game calls communicate,
 * gameLogin and gameShare with JSON strings, and this activity answers some requests at once with
 * a string while posting ad, analytics and toast work to the main thread. All reward, full-screen
 * and interstitial ad requests share one callback object. That callback forwards results and close
 * status to the ad request manager, and on fallback it offers a retry dialog. Login shows a single
 * tracked loading dialog until a result or a finishing stop closes it. Each lifecycle callback
 * goes to a shared dispatcher and session trackers, and destruction stores exit timestamps and
 * releases global managers.
 */
package com.game.app;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.commonbusiness.v1.db.model.AdRecord;
import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.ad.DispatchAdManager;
import com.game.app.ad.outer.AdRewardCallback;
import com.game.app.ad.outer.BbAdParamsObj;
import com.game.app.ad.outer.RewardVideoAdManager;
import com.game.app.base.LifecycleDispatcher;
import com.game.app.commview.dialog.LoadingDialog;
import com.game.app.deliver.AppLifeStatistics;
import com.game.app.deliver.StatsReporter;
import com.game.app.deliver.ThirdPartyStatistics;
import com.game.app.event.OpenWebViewEvent;
import com.game.app.extra.ExtraManager;
import com.game.app.global.GlobalConfig;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.permission.PermissionForceImeiActivity;
import com.game.app.request.AdRequestManager;
import com.game.app.splash.SplashManager;
import com.game.app.user.UserCenterActivity;
import com.game.app.util.AppStatusUtils;
import com.game.app.util.FirstInstallUtils;
import com.game.app.util.ShareUtils;
import com.game.app.webview.WebViewLauncher;

import analytics.Analytics;
import cache.CacheConfig;
import commondialog.CommonDialogFragment;
import core.AppContext;
import core.DeviceInfo;
import core.PrefsStore;
import device.GameTypeChecks;
import login.LoginManager;
import session.SessionReporter;
import session.SessionTracker;
import stats.StatsSender;
import tracker.PageTracker;

import org.cocos2dx.javascript.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.net.NetWorkTypeUtils;
import video.game.commom.lab.system.AppUtils;
import video.game.commom.lab.system.CommonUtils;
import video.game.commom.lab.system.SystemProperty;
import video.game.commom.lab.thread.UIHandlerUtils;

public abstract class BaseMainActivity extends AppActivity {
    /**
     * Holds the only loading dialog this activity tracks. showLoadingDialog dismisses any previous
     * one first, so at most one is referenced at a time, and null means none is tracked.
     */
    private LoadingDialog loadingDialog;

    private boolean pending;

    private final String tag = "BaseMainActivity";

    /**
     * Creates and shows a dialog, so it must run on the main thread; callers in this class reach
     * it through executeInMainThread. The dialog is cancelable, so a back press can close it while
     * loadingDialog still points at it until the next dismiss call.
     */
    protected final void showLoadingDialog(final String message) {
        dismissLoadingDialog();
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setLoadingText(message);
        dialog.setCancelable(true);
        dialog.show();
        loadingDialog = dialog;
    }

    /**
     * Clearing the field after dismissal makes repeated calls do nothing once no dialog is
     * tracked.
     */
    protected final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * May be called off the UI thread, so the dialog dismissal is posted with runOnUiThread
     * instead of run directly.
     */
    public void handleLoginResult(@NonNull String data) {
        runOnUiThread(() -> dismissLoadingDialog());
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt returns 0 for a missing status_type, so a result without that key is treated
            // like status 0. Its openid is then kept in memory, reported, and saved to prefs.
            if (jsonObject.optInt("status_type") == 0) {
                AppContext.weixinOpenId = jsonObject.optString("openid");
                ThirdPartyStatistics.reportWeixinOpenId(AppContext.weixinOpenId);
                PrefsStore.getInstance().putString("game_wx_open_id", AppContext.weixinOpenId);
                ThirdPartyStatistics.queryWeixinUnionId(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw data is forwarded to the script whatever happened above, even when parsing
        // threw, so the game always receives the login response.
        invokeJavascriptLogin(data);
    }

    @Override
    public String getChannel() {
        // Returns the cache config value stored under the plugin key "cha", with no parsing or
        // default applied here.
        return CacheConfig.getInstance().getPluginPath("cha");
    }

    @Override
    public void gameShare(@Nullable final String data) {
        // Parsing runs inside the main-thread task, so a failure is only printed and the game gets
        // no signal. getString throws when title, url or text is absent, so all three keys are
        // required; a present but empty url skips sharing.
        UIHandlerUtils.getInstance().executeInMainThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.getString("title");
                String url = jsonObject.getString("url");
                String content = jsonObject.getString("text");
                if (!TextUtils.isEmpty(url)) {
                    ShareUtils.shareText(BaseMainActivity.this, title, content, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void gameLogin(@Nullable String data) {
        // Stays 3 when data is null, unparsable or lacks login_type.
        int loginType = 3;
        try {
            JSONObject object = new JSONObject(data);
            loginType = object.optInt("login_type",3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the user module off, no login is attempted. The request data goes straight to
        // handleLoginResult, which forwards it to the script, and a prompt is shown.
        if (!GameTypeChecks.isUserModuleEnabled()) {
            handleLoginResult(data);
            PromptDialogHelper.getInstance().show(GlobalContext.getContext(),"用户模块未打开");
        } else {
            // Copied into an effectively final local because loginType is reassigned in the try
            // block and so cannot be captured by the lambda.
            int finalLoginType = loginType;
            UIHandlerUtils.getInstance().executeInMainThread(() -> {
                // The dialog stays up until handleLoginResult runs, onActivityResult gets request
                // code 11101 with no data, or onStop runs while finishing.
                showLoadingDialog("正在登录...");
                LoginManager.getInstance().login(BaseMainActivity.this,finalLoginType);
            });
        }
    }

    @Override
    public String communicate(@NonNull final String data) {
        String returnData = "";
        try {
            JSONObject object = new JSONObject(data);
            String gameApiName = object.optString("game_api_name");
            String adShowName = object.optString("ad_show_name");
            // Apart from sendData, this first chain only has side effects and does not return. So
            // sendTGAID and checkWithdrawal continue into the chains below, end in the posted
            // block and return "".
            if (TextUtils.equals(adShowName, "sendTGAID")) {
                String tgaId = object.optString("id");
                // Read before the new id is saved, so ads are preloaded only when nothing was
                // stored before. Example: stored "" with id "a1" saves "a1" and preloads; a later
                // "b2" sees "a1" and only saves. An empty id with nothing stored preloads on every
                // call.
                String oldTga = PrefsStore.getInstance().getString("sendtgaid","");
                if (!TextUtils.isEmpty(tgaId)) {
                    PrefsStore.getInstance().putString("sendtgaid",tgaId);
                    StatsSender.getInstance().setTgaId(tgaId);
                }
                if (TextUtils.isEmpty(oldTga)) {
                    RewardVideoAdManager.getInstance().preloadAds(BaseMainActivity.this,false);
                }
            } else if (TextUtils.equals(adShowName, "checkWithdrawal")) {
                ThirdPartyStatistics.queryShumengDeviceType(2,PrefsStore.getInstance().getString("Shumeng_DID",""));
            } else if (TextUtils.equals(adShowName, "sendData")) {
                // optJSONObject yields null when gameData is missing, so optInt then throws and
                // the catch returns "" instead of "0".
                int gameEnergy = object.optJSONObject("gameData").optInt("energy");
                AppLifeStatistics.getInstance().setGameEnergy(gameEnergy);
                DebugLog.e("BaseMainActivity","gameEnergy : "+gameEnergy);
                return "0";
            }
            // Every branch of this chain sets returnData and skips the later chains, so these
            // names never reach the posted block.
            if (TextUtils.equals(adShowName, "getAppVersion")) {
                returnData = "1.0.8";
            } else if (TextUtils.equals(adShowName, "getGameUdid")) {
                returnData = DeviceInfo.getUdid(BaseMainActivity.this);
            } else if (TextUtils.equals(adShowName, "getAppReviewed")) {
                // The stored control-panel JSON is both returned and reported; an empty stored
                // value throws in the JSONObject constructor, so the caller gets "".
                returnData = GlobalPrefs.getInstance().getString("bb_game_controlpanel", "");
                AdRequestManager.Companion.getInstance().reportResult(200, "getAppReviewed", new JSONObject(returnData));
            } else if (TextUtils.equals(adShowName, "getRedReviewed")) {
                returnData = "0";
            } else if (TextUtils.equals(adShowName, "showGameInfo")) {
                ShareUtils.shareApp(BaseMainActivity.this);
                returnData = "0";
            } else if (TextUtils.equals(adShowName, "showPrivacyPolicy")) {
                EventBus.getDefault().post(new OpenWebViewEvent(OpenWebViewEvent.EventType.PRIVACY));
                returnData = "0";
            } else if (TextUtils.equals(adShowName, "showUserAgreement")) {
                EventBus.getDefault().post(new OpenWebViewEvent(OpenWebViewEvent.EventType.SERVICE));
                returnData = "0";
            } else if (TextUtils.equals(adShowName, "sendEMailTo")) {
                ShareUtils.sendFeedback(BaseMainActivity.this);
                returnData = "0";
            } else if (TextUtils.equals(adShowName, "getGameConfig")) {
                AdRequestManager.Companion.getInstance().reportResult(200, "getGameConfig", new JSONObject(GlobalPrefs.getInstance().getString("bb_game_config", "")));
                returnData = "0";
            } else {
                // Names here either return at once or fall through to the next chain.
                // jumpNativePageWithScheme, whatever its native_scheme, and settingGrantNet when
                // opening settings throws both continue and end in the posted block.
                if (TextUtils.equals(adShowName, "jumpNativePageWithScheme") && TextUtils.equals("mine_page",object.optString("native_scheme"))) {
                    UserCenterActivity.start(BaseMainActivity.this);
                } else if (TextUtils.equals(adShowName, "jumpNativePageWithScheme") && TextUtils.equals("webview_page",object.optString("native_scheme"))) {
                    String url = object.optString("landing_url");
                    if (!TextUtils.isEmpty(url)) {
                        new WebViewLauncher.WebViewBuilder(BaseMainActivity.this)
                                .setUrl(url)
                                .setShowTitleBar(false)
                                .setSource(0)
                                .build()
                                .open();
                    } else {
                        PromptDialogHelper.getInstance().show(GlobalContext.getContext(),"落地页不能为NULL");
                    }
                } else if (TextUtils.equals(adShowName, "showDownloadApp")) {
                    String downUrl = object.optString("download_url");
                    Analytics.getInstance().recordDownload(downUrl);
                    AppUtils.openDefaultBrowser(GlobalContext.getContext(),downUrl);
                    return "0";
                } else if (TextUtils.equals(adShowName, "getAppPkg")) {
                    return DeviceInfo.getAppPackageName(GlobalContext.getContext());
                }
                else if (TextUtils.equals(adShowName, "getAppNetStatus")) {
                    // The encoding is inverted: "0" means a network is available and "1" means
                    // none.
                    if (NetWorkTypeUtils.isNetworkAvailable(GlobalContext.getContext())) {
                        return "0";
                    }
                    return "1";
                }  else if (TextUtils.equals(adShowName, "settingGrantNet")) {
                    try {
                        CommonUtils.openWifiSetting(getContext());
                        return "1";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.equals(adShowName, "startVibrate")) {
                    // Vibration is started on the calling thread and returnData stays "".
                    vibrate2(object.optString("pattern"));
                } else if (TextUtils.equals(adShowName, "getFirstInstall")) {
                    String isNewUser = FirstInstallUtils.getFirstInstall(GlobalContext.getContext());
                    returnData = isNewUser;
                    DebugLog.e("BaseMainActivity","isNewUser : "+isNewUser);
                } else if (TextUtils.equals(adShowName, "checkoutInstallWithPName")) {
                    // Returns "1" when the package named by pname is installed, otherwise "0".
                    boolean installed = AppStatusUtils.isAppInstalled(GlobalContext.getContext(),object.optString("pname"));
                    if (installed) {
                        returnData = "1" ;
                    } else {
                        returnData = "0";
                    }
                } else {
                    // Everything not matched above is posted to the main thread, so its outcome
                    // never reaches the returned string. The two names are handled independently:
                    // a non-empty game_api_name is always reported, and a non-empty ad_show_name
                    // then goes through the switch, where unknown names are ignored.
                    UIHandlerUtils.getInstance().post(() -> {
                        if (!TextUtils.isEmpty(gameApiName)) {
                            AdRequestManager.Companion.getInstance().reportCommunicate(gameApiName, object);
                        }
                        if (!TextUtils.isEmpty(adShowName)) {
                            // Defaults to 101 when ads_pos_id is missing or not numeric; every ad
                            // case below builds its params from this value.
                            int adsPosId = object.optInt("ads_pos_id", 101);
                            switch (adShowName) {
                                case "reportUmengEvent":
                                    String eventName = object.optString("event_name");
                                    if (!TextUtils.isEmpty(eventName)) {
                                        String eventData = object.optString("event_data");
                                        StatsReporter.getInstance().reportEvent(BaseMainActivity.this,eventName, eventData);
                                    }
                                    break;
                                case "ad_reportTgaPublic":
                                    ThirdPartyStatistics.applyServerData(object);
                                    break;
                                case "showRewardAd":
                                    // Reward and full-screen requests both carry location and the
                                    // whole request JSON, go through requestRewardVideoAd with the
                                    // shared adCallback and differ only in params type. The
                                    // showInterstitalAd case sets no location.
                                    BbAdParamsObj rewardParams = new BbAdParamsObj(adsPosId,BbAdParamsObj.ParamsAdType_Reward);
                                    rewardParams.setLocation(object.optString("location",""));
                                    rewardParams.setJsonParams(object.toString());
                                    RewardVideoAdManager.getInstance().requestRewardVideoAd(BaseMainActivity.this, rewardParams, adCallback);
                                    break;
                                case "showFullAd":
                                  BbAdParamsObj fullAdParams = new BbAdParamsObj(adsPosId,BbAdParamsObj.ParamsAdType_FullScreen);
                                  fullAdParams.setLocation(object.optString("location",""));
                                  fullAdParams.setJsonParams(object.toString());
                                  RewardVideoAdManager.getInstance().requestRewardVideoAd(BaseMainActivity.this, fullAdParams, adCallback);
                                  break;
                                case "showInterstitalAd":
                                    BbAdParamsObj rewardInterstitialParams = new BbAdParamsObj(adsPosId,BbAdParamsObj.ParamsAdType_Interaction);
                                    rewardInterstitialParams.setJsonParams(object.toString());
                                    RewardVideoAdManager.getInstance().requestRewardVideoAd(BaseMainActivity.this, rewardInterstitialParams, adCallback);
                                    break;
                                case "preRewardAd":
                                    RewardVideoAdManager.getInstance().preloadAds(BaseMainActivity.this, true);
                                    break;
                                case "showGameToast":
                                    final String toast = object.optString("game_toast");
                                    if (!TextUtils.isEmpty(toast)) {
                                        PromptDialogHelper.getInstance().show(GlobalContext.getContext(),toast);
                                    }
                                    break;
                                case "getCashAlert":
                                    final String getCashAlert = object.optString("game_toast");
                                    if (!TextUtils.isEmpty(getCashAlert)) {
                                        PromptDialogHelper.getInstance().showAlert(BaseMainActivity.this,getCashAlert,"继续努力",null);
                                    }
                                    break;
                                case "showNativeAd":
                                    // Native, banner and showInterstitialAd requests go to
                                    // adManager instead of the reward manager, through helpers
                                    // that do nothing while adManager is null.
                                    BbAdParamsObj nativeParams = new BbAdParamsObj(adsPosId);
                                    nativeParams.setJsonParams(object.toString());
                                    showNativeAd(nativeParams);
                                    break;
                                case "hideNativeAd":
                                    hideNativeAd();
                                    break;
                                case "showBannerAd":
                                    BbAdParamsObj bannerParams = new BbAdParamsObj(adsPosId);
                                    bannerParams.setJsonParams(object.toString());
                                    showBannerAd(bannerParams);
                                    break;
                                case "showInterstitialAd":
                                    BbAdParamsObj interstitialParams = new BbAdParamsObj(adsPosId);
                                    interstitialParams.setJsonParams(object.toString());
                                    showInterstitialAd(interstitialParams);
                                    break;
                                case "hideBannerAd":
                                    hideBannerAd();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnData = "";
        }
        return returnData;
    }

    /**
     * Builds a timing array from a JSON array string and plays it once, since repeat index -1
     * tells the Vibrator not to loop. With no pattern, {0,100} means no delay then 100 ms on.
     * Example: "[0,200,100,300]" waits 0, vibrates 200, pauses 100, then vibrates 300 ms.
     */
    public void vibrate2(String vibratorJson) {
        try {
            long[] params = new long[]{0,100};
            if (!TextUtils.isEmpty(vibratorJson)) {
                JSONArray jsonArray = new JSONArray(vibratorJson);
                if (jsonArray != null) {
                    params = new long[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length();i++) {
                        Object object = jsonArray.get(i);
                        // Only elements the parser returns as Integer are copied. Decimals,
                        // strings and numbers too large for an int, which parse as Long, leave 0
                        // in that slot. A malformed string throws and is caught, so nothing
                        // vibrates.
                        if (object instanceof Integer) {
                            params[i] = (int)object;
                        }
                    }
                }
            }
            // Catching Throwable also covers a null service or a missing vibrate permission, so
            // the bridge call never propagates a failure.
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(params,-1);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Nothing in this class assigns it; while it is null, the show and hide helpers below do
     * nothing.
     */
    protected DispatchAdManager adManager;

    /**
     * Shared by every ad request made from communicate and by fallback retries, so all their
     * outcomes are reported through the same manager calls.
     */
    private AdRewardCallback adCallback = new AdRewardCallback() {

        @Override
        public void onAdResult(AdRecord adRecord, BbAdParamsObj adParams, boolean isShow) {
            AdRequestManager.Companion.getInstance().reportAdResult(isShow, adRecord, adParams);
        }
        @Override
        public void onAdClose(AdRecord adRecord, BbAdParamsObj adParams, boolean isSuccess) {
            // Reports status 200 when isSuccess is true, otherwise 201.
            AdRequestManager.Companion.getInstance().reportAdStatus(isSuccess ? 200 : 201, adRecord, adParams);
        }

        @Override
        public void onAdFallback(AdRecord adRecord, BbAdParamsObj adParams) {

            // Status 112 is reported when the fallback dialog appears, then 108 on retry or 109 on
            // cancel. A retry reuses the same params and this same callback, so each failed
            // attempt can bring the dialog back.
            RewardVideoAdManager.getInstance().reportStatus(112);

            PromptDialogHelper.getInstance()
                    .showDialog(BaseMainActivity.this, "赞助商开小差了，再试一下吧！", "继续重试", "取消",(dialog, which) -> {
                        RewardVideoAdManager.getInstance().reportStatus(108);
                        RewardVideoAdManager.getInstance().requestRewardVideoAd(BaseMainActivity.this, adParams, adCallback);
                    },(dialog, which) -> {
                        RewardVideoAdManager.getInstance().reportStatus(109);
                    });
        }
    };

    /**
     * Hands the params to the manager's showSplashAd.
     */
    protected void showInterstitialAd(BbAdParamsObj paramsObj) {
        if (adManager != null) {
            adManager.showSplashAd(paramsObj);
        }
    }

    protected void showNativeAd(BbAdParamsObj paramsObj) {
        if (adManager != null) {
            adManager.showNativeAd(paramsObj);
        }
    }

    protected void hideNativeAd()  {
        if (adManager != null) {
            adManager.hideNativeAd();
        }
    }

    protected void showBannerAd(BbAdParamsObj paramsObj) {
        if (adManager != null) {
           adManager.showBannerAd(paramsObj);
        }
    }

    protected void hideBannerAd() {
        if (adManager != null) {
            adManager.hideBannerAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dispatcher is notified right after super so its listeners see creation before the
        // delayed start below.
        PageTracker.trackPage("", this);
        LifecycleDispatcher.getInstance().onCreate(this, savedInstanceState);
        // The extra manager starts 3000 ms later via the decor view's queue; recordExitState stops
        // it.
        getWindow().getDecorView().postDelayed(() -> {
            ExtraManager.Companion.getInstance().start();
        },3000);
        // Keeps the screen on while this activity is visible; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onAppResume();
        LifecycleDispatcher.getInstance().onResume(this);
        SessionTracker.onResume(this);
        AdRequestManager.Companion.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleDispatcher.getInstance().onPause(this);
        SessionTracker.onPause(this);
        AdRequestManager.Companion.getInstance().pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both checks use isFinishing, so a stop caused by moving to the background keeps the
        // dialog and reports no exit. Dismissing when finishing keeps the dialog from outliving
        // the activity window.
        if (isFinishing()) {
            dismissLoadingDialog();
        }
        LifecycleDispatcher.getInstance().onStop(this);
        if (isFinishing()) {
            SessionReporter.reportExit(AppContext.getContext());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LifecycleDispatcher.getInstance().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleDispatcher.getInstance().onStart(this);
        AppLifeStatistics.getInstance().enterAppOfType(2);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, undoing the flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        LifecycleDispatcher.getInstance().onDestroy(this);
        // Runs after the dispatcher hears onDestroy, so its listeners act before the globals are
        // released.
        recordExitState();
    }

    private void recordExitState() {
        // 退出App时缓存app运行状态
        GlobalPrefs.getInstance().putLong("bb_last_startup_time", System.currentTimeMillis());
        // The same moment is stored twice: milliseconds as a long, then seconds cast to int.
        // Example: 5,000,123 ms stores 5000 under the second key.
        GlobalPrefs.getInstance().putInt("bb_last_exit_time", (int) (System.currentTimeMillis() / 1000));
        // Runs on every onDestroy, not only when finishing. It releases the global config, stops
        // the extra manager started in onCreate and clears splash state.
        GlobalConfig.getInstance().release();
        ExtraManager.Companion.getInstance().stop();
        SplashManager.getInstance().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dispatcher sees the result first, then the login manager.
        LifecycleDispatcher.getInstance().onActivityResult(this, requestCode, resultCode, data);
        LoginManager.getInstance().onActivityResult(this,requestCode,resultCode,data);
        // login SDK request code
        if (requestCode == 11101 && data == null) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Both overloads only notify the dispatcher and return the framework's default; this one
        // passes null args.
        LifecycleDispatcher.getInstance().onCreateDialog(this, id, null);
        return super.onCreateDialog(id);
    }

    @Override
    @Nullable
    protected Dialog onCreateDialog(int id, Bundle args) {
        LifecycleDispatcher.getInstance().onCreateDialog(this, id, args);
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LifecycleDispatcher.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The return value of handlePermissionResult picks the branch. On false, an IMEI request
        // code also triggers requestAd(201), and the IMEI report runs for any code. On true, only
        // the IMEI code reports a failed ad result with the current params and shows a prompt.
        if (!PermissionForceImeiActivity.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            if (requestCode == PermissionForceImeiActivity.REQUEST_CODE_IMEI) {
                RewardVideoAdManager.getInstance().requestAd(201);
            }
            ThirdPartyStatistics.reportImei();
        } else if (requestCode == PermissionForceImeiActivity.REQUEST_CODE_IMEI) {
            AdRequestManager.Companion.getInstance().reportAdResult(false, null, RewardVideoAdManager.getInstance().getAdParams());
            PromptDialogHelper.getInstance().show(GlobalContext.getContext(),"权限异常");
        }
    }

    private void noOp() {}

    protected void showUserProtocolDialog() {
        // Shown at most once while the stored flag persists. The flag is saved before the dialog
        // is built, so even a dialog that is never clicked is not shown again. The two ad modes
        // skip it without setting the flag.
        if (PrefsStore.getInstance().getBoolean("user_protocol_show",false)) {
            return;
        }
        if (GameTypeChecks.isTopOnAdMode() || GameTypeChecks.isTTAdMode()) {
            return;
        }
        PrefsStore.getInstance().putBoolean("user_protocol_show",true);
        // Width is 75% of screen width truncated to int, so 1080 px gives 810. The dialog is not
        // cancelable and only tv_btn or tv_cancel closes it; the two message buttons open web
        // pages and leave it open.
        new CommonDialogFragment.CommonDialogBuilder(getSupportFragmentManager())
                .setLayoutId(R.layout.bb_permission_guide_tips)
                .setWidth((int) (SystemProperty.getScreenWidth(GlobalContext.getContext()) * (0.75f)))
                .setDimAmount(0.6f)
                .setCancelable(false)
                .setAnimStyle(R.style.dialog_enter_exit_anim)
                .setClickViewIds(new int[]{R.id.tv_btn, R.id.tv_cancel, R.id.tv_msg_btn, R.id.tv_msg_btn_2})
                .setOnViewClickListener((holder, v, commonDialogFragment) -> {
                    // Only tv_btn records agreement and starts the IP request. Cancel dismisses
                    // without writing user_protocol_agree, so that key stays false or absent.
                    if (v.getId() == R.id.tv_btn) {
                        CommonUtils.executeRequestIpInThread(null);
                        commonDialogFragment.dismissAllowingStateLoss();
                        StatsReporter.getInstance().reportProtocolAction(2);
                        PrefsStore.getInstance().putBoolean("user_protocol_agree",true);
                    }
                    if (v.getId() == R.id.tv_cancel) {
                        commonDialogFragment.dismissAllowingStateLoss();
                        StatsReporter.getInstance().reportProtocolAction(3);
                    }
                    if (v.getId() == R.id.tv_msg_btn) {
                        EventBus.getDefault().post(new OpenWebViewEvent(OpenWebViewEvent.EventType.PRIVACY));
                        StatsReporter.getInstance().reportProtocolAction(4);
                    }
                    if (v.getId() == R.id.tv_msg_btn_2) {
                        EventBus.getDefault().post(new OpenWebViewEvent(OpenWebViewEvent.EventType.SERVICE));
                        StatsReporter.getInstance().reportProtocolAction(5);
                    }
                })
                .setOnDismissListener(dialog -> {

                })
                .build()
                .showDialog();

        // Action 1 is reported right after showDialog, before any click; the buttons report 2 to
        // 5.
        StatsReporter.getInstance().reportProtocolAction(1);
    }
}
