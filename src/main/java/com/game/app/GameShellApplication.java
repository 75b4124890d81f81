/*
 * Starts the app process. attachBaseContext installs MultiDex before any other code runs. onCreate
 * then fills the shared AppContext fields and branches on whether this is the main process. Only
 * the main process sets the debug switches, installs the default EventBus, sets up networking and
 * logging, registers receivers and lifecycle callbacks, starts the local message service and
 * registers feature components with ServiceLocator. Every process runs analytics setup,
 * ExtraInitializer through upgradeDatabase, and push setup. The memory callbacks pass trim and
 * low-memory signals on to the image loader.
 */
package com.game.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.game.app.deliver.ActivityLifecycle;
import com.game.app.deliver.EventUploader;
import com.game.app.extra.ExtraInitializer;
import com.game.app.extra.NetworkConnectChangedReceiver;
import com.game.app.global.GlobalContext;
import com.game.app.push.CWPushManager;
import com.game.app.push.local.LocalMessageService;
import com.game.app.update.ApkFileHelper;
import com.game.app.util.ChannelUtils;
import com.game.app.util.ProcessHelper;
import com.game.component.third.net.okhttp.NetModuleConfig;
import com.game.download.DownLoadAppLike;
import com.game.log.LogConfig;
import com.game.log.LogHelper;
import com.kg.v1.eventbus.PolyEventBusIndex;

import api.NetModuleImpl;

import core.AppContext;
import common.BooleanPrefs;
import core.DeviceInfo;
import core.PrefsStore;

import env.EnvFlags;

import app.download.DownloadStatusManager;
import cache.CacheConfig;
import device.GameTypeChecks;

import component.AppComponent;
import component.ServiceLocator;

import mine.ComponentHub;
import gdt.Analytics;
import stats.StatsSender;
import server.ServerConfig;
import lifecycle.AppLifeComponent;
import analytics.AppAnalytics;
import crash.CrashReportSwitch;
import tasks.BackgroundTasks;
import util.AppLogger;
import logswitch.LogSwitch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;

import tv.yixia.component.third.image.ImageLoader;

import video.game.commom.lab.extra.AssistantTools;
import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.thread.ThreadPools;

public class GameShellApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run in attachBaseContext, before onCreate, so that classes in secondary dex
        // files can load for everything that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        GlobalContext.init(this);
        GlobalContext.init(getApplicationContext());

        // The AppContext fields are set before the process check, so every process gets the
        // package, the channels and the stored ids.
        AppContext.init(this);
        AppContext.packageName = DeviceInfo.getAppPackageName(this);
        AppContext.channelId = ChannelUtils.getChannel(this);
        AppContext.channelIdSecondary = ChannelUtils.getChannelSecondary(this.getApplicationContext());
        AppContext.cachedValue = String.valueOf(CacheConfig.getInstance().get(""));
        AppContext.weixinOpenId = PrefsStore.getInstance().getString("game_wx_open_id", "");
        AppContext.weixinUnionId = PrefsStore.getInstance().getString("game_wx_unionid_id", "");

        // The process name is read once and reused for each main-process check below, and it is
        // passed to ProcessHelper and upgradeDatabase.
        String currentProcessName = AssistantTools.getCurrentProcessName(this);
        boolean isMainProcess = AssistantTools.isMainProcess(this, currentProcessName);

        if (isMainProcess) {
            // EnvFlags is initialised before isDebugBuild is read. The three switches below all
            // copy DebugLog's state, so they must come after setIsDebug.
            EnvFlags.init();
            DebugLog.setIsDebug(EnvFlags.isDebugBuild());
            AppLogger.setEnabled(DebugLog.isDebug());
            CrashReportSwitch.setEnabled(DebugLog.isDebug());
            LogSwitch.setEnabled(DebugLog.isDebug());

            // A secondary channel of bb_ad_test_release turns EnvFlags.debugOverride on after the
            // normal debug setup. It does not change the switches derived from DebugLog just
            // above.
            if (TextUtils.equals(AppContext.channelIdSecondary, "bb_ad_test_release")) {
                EnvFlags.debugOverride = true;
            }

            // In debug, the bus logs events that have no subscriber and rethrows subscriber
            // exceptions. The generated PolyEventBusIndex lets EventBus find subscriber methods
            // from the index.
            EventBusBuilder eventBusBuilder = EventBus.builder()
                    .logNoSubscriberMessages(DebugLog.isDebug())
                    .logSubscriberExceptions(DebugLog.isDebug())
                    .throwSubscriberException(DebugLog.isDebug())
                    .addIndex(new PolyEventBusIndex());
            // installDefaultEventBus throws EventBusException if a default bus already exists, for
            // example when EventBus.getDefault() was called earlier. In that case the exception is
            // printed and the existing default bus stays in use.
            try {
                eventBusBuilder.installDefaultEventBus();
            } catch (EventBusException e) {
                e.printStackTrace();
            }
        }

        // The channel is read again here rather than taken from AppContext.channelId. Processes on
        // the norelease channel skip ProcessHelper setup.
        if (!TextUtils.equals(ChannelUtils.getChannel(this), "norelease")) {
            ProcessHelper.getInstance().init(this, currentProcessName);
        }

        // This runs in every process. setIsDebug is only called in the main-process branch above,
        // so the debug argument reflects that call only in the main process.
        AppAnalytics.init(this, "", ChannelUtils.getChannel(this), DeviceInfo.getUdid(this), DebugLog.isDebug());

        if (isMainProcess) {
            // The network module is built only in the main process, with no extra business binding
            // supplied.
            NetModuleConfig netModuleConfig = new NetModuleConfig.Builder(this, new NetModuleImpl())
                    .bindBbNetExtraBusiness(null)
                    .build();
            netModuleConfig.executeInit();
        }

        // This is called for every process, but the stored-version logic inside it only runs in
        // the main process.
        upgradeDatabase(this, currentProcessName);

        if (isMainProcess) {
            // Logging goes to the console only, with file output off, at DEBUG level. The size
            // limit of 800 * 1024 is 819,200 bytes, retention is 30 days, and EventUploader is set
            // as the uploader.
            LogConfig logConfig = new LogConfig.Builder(this)
                    .setConsoleEnabled(true)
                    .setFileEnabled(false)
                    .setLevel(Log.DEBUG)
                    .setBufferSize(10)
                    .setMaxFileSize(800 * 1024L)
                    .setRetentionDays(30)
                    .setUploader(new EventUploader())
                    .build();
            LogHelper.init(logConfig);

            registerNetworkReceiver(this);

            // The callbacks API needs API 14 or later, hence the check. One ActivityLifecycle
            // object serves as both the activity callbacks and the component callbacks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ActivityLifecycle activityLifecycle = new ActivityLifecycle();
                registerActivityLifecycleCallbacks(activityLifecycle);
                registerComponentCallbacks(activityLifecycle);
            }

            BackgroundTasks.getInstance().run();

            // startService can throw, for example when background starts are refused on newer
            // Android versions. The exception is swallowed so that startup continues.
            try {
                startService(new Intent(getApplicationContext(), LocalMessageService.class));
            } catch (Exception e) {
                // ignore
            }

            // Components are set up after EventBus, networking and logging within this same
            // main-process branch.
            initComponents();

            initThirdPartySdks(this);
        }

        // Push setup runs in every process and uses the context stored by GlobalContext.init.
        CWPushManager.initPush(GlobalContext.getAppContext());
    }

    /**
     * This work is posted to a worker pool so credential and monitor setup do not block onCreate.
     * It may finish after onCreate returns.
     */
    void initThirdPartySdks(Application application) {
        ThreadPools.getInstance().post(() -> {
            DeviceInfo.setAppCredentials(ServerConfig.getAppKey(), ServerConfig.getAppSecret());
            DeviceInfo.initMonitor(application);
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoader.getInstance().trimMemory(this, level);
    }

    @Override
    public void onLowMemory() {
        // When the system reports low memory, the image loader is told to clear its memory.
        super.onLowMemory();
        ImageLoader.getInstance().clearMemory(this);
    }

    /**
     * Android N and later no longer deliver CONNECTIVITY_ACTION to manifest-declared receivers, so
     * the receiver is registered at runtime there. Below N this method registers nothing.
     */
    private void registerNetworkReceiver(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkConnectChangedReceiver networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                // Nothing shown here unregisters the receiver, so it stays registered for the life
                // of the process. A registration failure is printed and ignored.
                context.registerReceiver(networkConnectChangedReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored number kg_app_database_version (-1 when absent) and wipes old data if it is
     * above 1. It then stores 1 and, only if not already set, records kg_app_is_new_install from
     * the old number.
     */
    private void upgradeDatabase(Context context, String processName) {
        if (AssistantTools.isMainProcess(context, processName)) {
            try {
                int oldVersion = BooleanPrefs.getInstance().getInt("kg_app_database_version", -1);
                // Example: a stored 2 clears old files, clears every BooleanPrefs entry and resets
                // data. A stored 1 or -1 leaves the data alone.
                if (oldVersion > 1) {
                    ApkFileHelper.clearOldData(context);
                    // clearAll also removes kg_app_is_new_install, so after a wipe that flag is
                    // written again below.
                    BooleanPrefs.getInstance().clearAll();
                    ApkFileHelper.resetData(context);
                }

                BooleanPrefs.getInstance().setInt("kg_app_database_version", 1);
                // The flag becomes 0 when no version was stored before and 1 otherwise. Example:
                // oldVersion -1 gives 0, while oldVersion 1 or 2 gives 1.
                if (BooleanPrefs.getInstance().getInt("kg_app_is_new_install", -1) == -1) {
                    if (oldVersion == -1) {
                        BooleanPrefs.getInstance().setInt("kg_app_is_new_install", 0);
                    } else {
                        BooleanPrefs.getInstance().setInt("kg_app_is_new_install", 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs in every process, outside the main-process check and after the version
        // handling.
        ExtraInitializer.init(context);
    }

    /**
     * Each component is registered in ServiceLocator under a fixed key before its onAppCreate is
     * called.
     */
    private void initComponents() {
        AppComponent mineComponent = ComponentHub.getMineComponent();
        // When ComponentHub returns null, both the mine component and AppLifeComponent are
        // skipped.
        if (mineComponent != null) {
            ServiceLocator.getInstance().register("component.bobo.mine", mineComponent);
            mineComponent.onAppCreate(this, null);
            ComponentHub.getInstance().register(new AppLifeComponent());
        }

        // These two components are optional. Each needs its GameTypeChecks switch on and a
        // non-null lookup.
        if (GameTypeChecks.isGdtActionOn()) {
            AppComponent gdtComponent = Analytics.getGdtComponent();
            if (gdtComponent != null) {
                ServiceLocator.getInstance().register("component.bobo.gdtAction", gdtComponent);
                gdtComponent.onAppCreate(this, null);
            }
        }

        if (GameTypeChecks.isZlyqActionOn() || GameTypeChecks.isZlyqActionAltOn()) {
            AppComponent zlyqComponent = StatsSender.getZlyqComponent();
            if (zlyqComponent != null) {
                ServiceLocator.getInstance().register("component.bobo.zlyqAction", zlyqComponent);
                zlyqComponent.onAppCreate(this, null);
            }
        }

        // The download component is created and registered unconditionally here, and the status
        // manager registers after it.
        AppComponent downloadComponent = new DownLoadAppLike();
        ServiceLocator.getInstance().register("component.bobo.download", downloadComponent);
        downloadComponent.onAppCreate(this, null);

        DownloadStatusManager.getInstance().register();
    }
}
