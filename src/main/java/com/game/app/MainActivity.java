/*
 * Main screen. onCreate inflates the layout into the content frame and schedules an update check
 * after 1 s. After 1.7 s it fades out the loading view, then shows the protocol dialog when needed
 * and starts the IMEI permission screen. A DispatchAdManager built from four views drives native,
 * banner and splash ads, and native ads are paused and resumed with the activity. The activity
 * subscribes to the default EventBus from onCreate to onDestroy. Eight taps on the version text
 * toggle engineer mode or copy device ids, and exiting takes two back presses within one second.
 */
package com.game.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.ad.AdSdkManager;
import com.game.app.ad.DispatchAdManager;
import com.game.app.ad.outer.BbAdParamsObj;
import com.game.app.ad.outer.RewardVideoAdManager;
import com.game.app.deliver.AppLifeStatistics;
import com.game.app.event.DeviceTypeEvent;
import com.game.app.event.OpenWebViewEvent;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.permission.PermissionForceImeiActivity;
import com.game.app.update.UpdateChecker;
import com.game.app.util.NotchUtils;
import com.game.app.util.ShareUtils;
import com.game.app.views.ProtocolDialogHelper;

import device.GameTypeChecks;

import core.AppContext;
import common.BooleanPrefs;
import core.DeviceInfo;
import core.PrefsStore;

import env.EnvFlags;

import stats.StatsSender;

import component.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.system.CommonUtils;
import video.game.commom.lab.utils.IntentUtils;
import video.game.commom.lab.utils.StringUtils;

public class MainActivity extends BaseMainActivity {
    /**
     * When a new intent carries this extra as true, onNewIntent finishes the activity. A missing
     * extra counts as false.
     */
    public static String KEY_FROM_UPGRADE_DIALOG = "is_from_upgrade_dialog"; //是否是下载提示框发起

    private static final String TAG = "MainActivity";

    private View  loadingView;
    private FrameLayout expressAdContainer;
    private FrameLayout bannerAdContainer;

    private FrameLayout floatIconAdContainer;

    private TextView versionText;
    private ImageView floatIconCloseIcon;

    /**
     * Counts taps on the version text and goes back to 0 on reaching 8.
     */
    private int devModeClickCount = 0;
    /**
     * Time in ms of the last back press that only showed the exit toast. 0 means no such press
     * yet.
     */
    private long lastExitClickTime = 0 ;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isFromUpgradeDialog = IntentUtils.getBooleanExtra(intent, KEY_FROM_UPGRADE_DIALOG,false);
        if(isFromUpgradeDialog) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. EventBus requires at least one @Subscribe
        // method, which the two handlers below provide.
        EventBus.getDefault().register(this);

        FrameLayout rootView = findViewById(android.R.id.content);

        // Passing rootView as the root attaches the inflated layout straight into the content
        // frame, in place of setContentView.
        View.inflate(this,R.layout.activity_main,rootView);

        loadingView = rootView.findViewById(R.id.main_loading_view);
        versionText = rootView.findViewById(R.id.tv_version);

        //刘海屏时加大版本号右侧内边距
        getWindow().getDecorView().post(()->{
            if (NotchUtils.isNotchScreen(MainActivity.this)) {
                DebugLog.e(TAG, "isNotchScreen : true");
                versionText.setPadding((int) getResources().getDimension(R.dimen.margin_5),0,(int) getResources().getDimension(R.dimen.margin_15),0);

            } else {
                versionText.setPadding((int) getResources().getDimension(R.dimen.margin_5),0,(int) getResources().getDimension(R.dimen.margin_8),0);
                DebugLog.e(TAG, "isNotchScreen : false");
            }
        });


        versionText.setText(AppConstants.VERSION_NAME);

        //延迟后渐隐移除加载页
        loadingView.postDelayed(()->{
            hideLoadingView();
        },1700);

        //设置debug页面入口
        findViewById(R.id.id_setting_door).setVisibility(BooleanPrefs.getInstance().getBoolean("engineer_mode_switch", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.id_setting_door).setOnClickListener((v)->{
            SimpleFragmentActivity.startPage(this,SimpleFragmentActivity.WHO_SETTING,null);
        });


        //信息流广告入口
        findViewById(R.id.id_show_native_ad).setVisibility(DebugLog.isDebug() ? View.VISIBLE : View.GONE);
        findViewById(R.id.id_show_native_ad).setOnClickListener((v)->{
            if(adManager.isNativeAdShown()) {
                adManager.hideNativeAd();
            } else {
                adManager.showNativeAd(new BbAdParamsObj(301));
            }
        });

        //banner广告入口
        TextView loadAd = findViewById(R.id.id_show_banner_ad);
        loadAd.setVisibility(DebugLog.isDebug() ? View.VISIBLE : View.GONE);
        loadAd.setText(GameTypeChecks.isZlyqActionOn() ? "" : "");
        // When isZlyqActionOn is true, this button shows a splash ad (701) instead. Otherwise it
        // hides the banner when its container is null or visible, and shows it when not.
        loadAd.setOnClickListener((v)->{
            if(GameTypeChecks.isZlyqActionOn()) {
                adManager.showSplashAd(new BbAdParamsObj(701));
                return;
            }
            if(bannerAdContainer == null || bannerAdContainer.getVisibility() == View.VISIBLE) {
                adManager.hideBannerAd();
            }else {
                adManager.showBannerAd(null);
            }

        });


        expressAdContainer = findViewById(R.id.express_ad_container);
        bannerAdContainer = findViewById(R.id.banner_ad_container);
        floatIconAdContainer = findViewById(R.id.float_icon_ad_container);
        floatIconCloseIcon = findViewById(R.id.float_icon_ad_close_icon_img);
        // The tap handlers above use adManager, but they only run on click, which comes after this
        // assignment.
        adManager =new DispatchAdManager(this,expressAdContainer,bannerAdContainer,floatIconAdContainer,floatIconCloseIcon);

        // The update check waits 1000 ms, so it starts before the loading view has finished
        // fading.
        getWindow().getDecorView().postDelayed(()->{
            checkAppUpdate();
        },1000);

        versionText.setOnClickListener((view) -> {
            devModeClickCount += 1;
            // The eighth tap resets the counter, toggles the mode and re-reads
            // engineer_mode_switch. Taps 1 to 7 only count, and the count never times out.
            if (devModeClickCount >= 8) {
                devModeClickCount = 0;
                toggleDebugMode();
                findViewById(R.id.id_setting_door).setVisibility(BooleanPrefs.getInstance().getBoolean("engineer_mode_switch", false) ? View.VISIBLE : View.GONE);
            }
        });

        // Rewarded video ads are preloaded only when a non-empty sendtgaid value is stored. Null
        // or empty skips the preload.
        if(!TextUtils.isEmpty(PrefsStore.getInstance().getString("sendtgaid",null))) {
            RewardVideoAdManager.getInstance().preloadAds(this, false);
        }
        StatsSender.getInstance().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
    /**
     * On the norelease channel this toggles engineer mode, and turning it off also clears EnvFlags
     * and sets four debug prefs to false. On any other channel it copies the UDID and both channel
     * ids to the clipboard and shows them.
     */
    private void toggleDebugMode() {
        if (TextUtils.equals(AppContext.channelId, "norelease")) {
            if (!EnvFlags.isEngineerModeOn()) {
                EnvFlags.setEngineerMode(true);
                PromptDialogHelper.getInstance().show(this,"工程模式 已打开");
            } else {
                EnvFlags.clear();
                EnvFlags.setEngineerMode(false);
                BooleanPrefs.getInstance().putBoolean("debug_mode", false);
                BooleanPrefs.getInstance().putBoolean("test_env_switch", false);
                BooleanPrefs.getInstance().putBoolean("Net_encryption_toggle", false);
                BooleanPrefs.getInstance().putBoolean("kg_not_use_https", false);
                PromptDialogHelper.getInstance().show(this, "工程模式 " + "已关闭");
            }
        } else {
            String copyContent = "UDID : " + DeviceInfo.getUdid(GlobalContext.getAppContext())
                    + "\n" + "CHANNELID : " + AppContext.channelId
                    + "\n" + "CHANNELID2 : " + AppContext.channelIdSecondary;
            CommonUtils.copyWordsToClipboard(getContext(), copyContent);
            PromptDialogHelper.getInstance().show(getContext(), copyContent+"\n"+"复制成功,可以去粘贴了");
        }
    }
    /**
     * Fades the loading view from opaque to transparent over 500 ms, then removes it from its
     * parent.
     */
    private void hideLoadingView() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        loadingView.setAnimation(alphaAnimation);
        loadingView.startAnimation(alphaAnimation);
        // The listener is attached after startAnimation but before the next frame is drawn, so
        // onAnimationEnd still fires.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup)loadingView.getParent()).removeView(loadingView);
                //隐私政策
                if (GlobalPrefs.getInstance().getInt("bb_protocol_dialog", 1) == 1) {
                    showUserProtocolDialog();
                }
                PermissionForceImeiActivity.start(MainActivity.this, PermissionForceImeiActivity.DEFAULT_MODE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation for this activity.
        overridePendingTransition(0, 0);
        if (adManager != null) {
            adManager.pauseNativeAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adManager != null) {
            adManager.resumeNativeAd();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad SDK pause and the ServiceLocator call run before super.onDestroy, and EventBus
        // unregistration runs after it.
        AdSdkManager.getInstance().onPause();
        ServiceLocator.getInstance().unregisterAll();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler opens UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenWebViewEvent(OpenWebViewEvent event) {
        ProtocolDialogHelper.openProtocolPage(this,event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShuzilmFake(DeviceTypeEvent event) {
        // Only device types 1 and 2 get the tips dialog. Its highlighted text opens feedback, and
        // its button forces an exit through handleBackPressed(true).
        if (event != null && event.deviceInfo != null && (event.deviceInfo.getDeviceType() == 1 || event.deviceInfo.getDeviceType() == 2)) {
            SpannableStringBuilder content = StringUtils.highlightFormat(this, getString(R.string.bb_fake_user_tips), "", R.color.color_FF1F58,  () -> ShareUtils.sendFeedback(this));

            PromptDialogHelper.getInstance().showDialog(this, null, content,"", false, (dialog, which) -> {
                handleBackPressed(true);
            }, null, null);
        }
    }

    private void checkAppUpdate() {
        UpdateChecker.getInstance().promptUpdate(this, new UpdateChecker.UpdateCallback() {
            @Override
            public void onUpdateFound() {

            }

            @Override
            public void onNoUpdate() {

            }
        });
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press counts, so holding the key does not fire
        // again. The event is still passed to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            handleBackPressed(false);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The first press, or any press more than 1000 ms after the last toast, shows the toast and
     * records the time. A press within 1000 ms, or isForce, resets AppLifeStatistics and finishes.
     * Example: presses at t=0 and t=600 exit, while at t=0 and t=1500 the second press shows the
     * toast again.
     */
    public void handleBackPressed(boolean isForce){
        if(System.currentTimeMillis()- lastExitClickTime > 1000 && !isForce){
            Toast.makeText(this,getResources().getText(R.string.sys_toast_exit_waring),Toast.LENGTH_SHORT).show();
            lastExitClickTime = System.currentTimeMillis();
        }else{
            AppLifeStatistics.getInstance().resetState();
            finish();
        }
    }
}
