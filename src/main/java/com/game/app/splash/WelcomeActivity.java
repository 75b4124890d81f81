/*
 * Runs the launch screen: it drops a duplicate launch, logs launch stages, may wait for the user
 * to accept a protocol dialog, and then checks whether the "cha" plugin is already cached. If the
 * cached copy is missing or too old, initResource copies the bundled game.zip and extracts it on a
 * pool thread while the welcome flow starts in parallel. It then enters the main screen after at
 * least about three seconds, or shows an exit-only dialog on failure. The shared
 * initConfigureStatus field records where that setup stands.
 */
package com.game.app.splash;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cache.CacheConfig;
import cache.PluginDownloadItem;
import cache.PluginInstallTask;
import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.AppSetup;
import com.game.app.ad.AdSdkManager;
import com.game.app.deliver.AppLifeStatistics;
import com.game.app.deliver.StatsReporter;
import com.game.app.deliver.ThirdPartyStatistics;
import com.game.app.global.GlobalConfig;
import com.game.app.global.GlobalContext;
import com.game.app.model.GameExtraData;
import com.game.app.views.ProtocolDialogHelper;
import core.DeviceInfo;
import device.GameTypeChecks;

import java.io.File;

import video.game.commom.lab.file.FileUtils;
import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.thread.ThreadPools;

/**
 * 启动页面
 *
 */

public class WelcomeActivity extends BaseWelcomeActivity {

    /**
     * Stage codes passed to StatsReporter.onLaunchStage; later stages use the literals 4 and 5
     * instead of constants.
     */
    public static final int STAGE_ENTER = 1;
    public static final int STAGE_INTENT_IGNORED = 2;
    public static final int STAGE_INIT_RESOURCE = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        long timeEnter = System.currentTimeMillis();
        if (DebugLog.isDebug())
            DebugLog.w(TAG, "welcome", "enter");
        super.onCreate(savedInstanceState);
        if (DebugLog.isDebug())
            DebugLog.w(TAG, "welcome", "super enter use time = " + (System.currentTimeMillis() - timeEnter) + "ms");

        StatsReporter.onLaunchStage(statsSession, STAGE_ENTER);
        // An activity that is not the root of its task and has no data URI is a repeat launch on
        // top of a running app, so it is logged as ignored and closed before any setup runs.
        if (!isTaskRoot() && getIntent().getData() == null) {
            if (DebugLog.isDebug())
                DebugLog.e(TAG, " intent ignore");
            StatsReporter.onLaunchStage(statsSession, STAGE_INTENT_IGNORED);
            finish();
            return;
        }

        AppLifeStatistics.getInstance().enterAppOfType(1);
        ThirdPartyStatistics.recordAppStart();
        resetGlobalConfig(1);

        if (GameTypeChecks.isTopOnAdMode() || GameTypeChecks.isTTAdMode()) {
            // A true return means the dialog is showing, so startup stops here; onHandleMessage
            // resumes it with checkCachedResources on agree or finishes on disagree.
            if(ProtocolDialogHelper.showProtocolDialog(this, handler)) {
                return;
            }
        }

        checkCachedResources();
    }

    /**
     * Decides whether the bundled plugin must be installed, then always continues the welcome
     * flow; extraction, when needed, runs in the background alongside it.
     */
    private void checkCachedResources() {
        boolean force;
        AppSetup.prepare();
        String path = CacheConfig.getInstance().getPluginPath("cha");
        // force stays true when the plugin path is empty or its directory is absent, which makes
        // the version check below fail.
        force = true;
        if(!TextUtils.isEmpty(path)) {
            File result = new File(path);
            if(result.exists()) {
                force = false;
            }
            if (result .listFiles() == null) {
                DebugLog.e(TAG, "result = file = null ");
            } else {
                for (int i = 0; i < result.listFiles().length; i++) {
                    File file = result.listFiles()[i];
                    DebugLog.e(TAG, i + "  result = file =  " + file.getName() + " === " + file.exists() + " === " + file.canRead());
                    if (file .listFiles() != null) {
                        for (int index = 0; index < file.listFiles().length; index++) {
                            DebugLog.e(TAG, index + "  result = file =======  " + file.listFiles()[index] + " === " + file.exists() + " === " + file.canRead());
                        }
                    }
                }
            }
        }

        if (DebugLog.isDebug()) {
            DebugLog.e(TAG, "version = " + CacheConfig.getInstance().getVersion("cha") + "; path = " + path + "; force = " + force);
        }
        DeviceInfo.init(GlobalContext.getContext());
        AdSdkManager.getInstance().init(GlobalContext.getContext());

        // Extraction is skipped only when the cached version is at least 223 and the directory
        // exists; for example, cached version 223 with an existing directory gives Success, while
        // 222 or a missing directory schedules the install.
        if (CacheConfig.getInstance().getVersion("cha") >= 223 && !force) {
            initConfigureStatus = InitConfigureStatus.Success;
        } else {
            // Posting to the decor view defers the work past the current UI step; postInitResource
            // then moves it to a pool thread.
            getWindow().getDecorView().postDelayed(() -> postInitResource(), 0);
        }
        // These calls run on both branches, so the welcome flow proceeds while any extraction is
        // still in progress.
        StatsReporter.onLaunchStage(statsSession, 4);
        onResourcesChecked();
        SplashManager.getInstance().preload();
        startWelcome();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelPending();
    }

    private void showInitFailedDialog() {
        cancelPending();
        PromptDialogHelper.getInstance()
                .showAlert(this, "资源初始化失败!!!", "退出", (dialog, which) -> finish());
    }

    private void postInitResource() {
        ThreadPools.getInstance().post(() -> initResource());
    }

    /**
     * Runs on a pool thread; it marks the status Requesting, places the bundled asset at the path
     * the download item derives, and extracts it.
     */
    private void initResource() {
        initConfigureStatus = InitConfigureStatus.Requesting;

        DebugLog.e(TAG, "result = initResource ");
        StatsReporter.onLaunchStage(statsSession, STAGE_INIT_RESOURCE);
        long timeStart = System.currentTimeMillis();

        GameExtraData extraInfo = new GameExtraData();
        extraInfo.setName("cha");
        extraInfo.setVersion(223);
        extraInfo.setType("js");
        extraInfo.setMd5("60e707315f2651aa3cb6f13810e5a111");
        extraInfo.setUrl("file:///android_asset/game.zip");

        PluginDownloadItem task = new PluginDownloadItem.Builder(extraInfo.getUrl())
                .setPluginName(extraInfo.getName())
                .setVersionCode(extraInfo.getVersion())
                .setMd5(extraInfo.getMd5())
                .build();

        String path = task.getFilePath();
        PluginInstallTask downloadWorker = new PluginInstallTask(task, null);

        int result;
        File file = new File(path);
        // Extraction runs only if the asset copy succeeded; a failed copy sets the nonzero 100, so
        // only 0 counts as success below.
        if (FileUtils.copyAssetFile(this, "game.zip", file.getParent(), file.getName())) {
            result = downloadWorker.extract();
        } else {
            result = 100;
        }

        long useTime = System.currentTimeMillis() - timeStart;
        if (DebugLog.isDebug())
            DebugLog.e(TAG, "result = " + result + "; use time = " + useTime + "ms");

        StatsReporter.onLaunchResult(statsSession, 5, useTime, result);
        if (result == 0) {
            initConfigureStatus = InitConfigureStatus.Success;
            // Keeps the screen up for at least 3000 ms from the start of initResource: 1200 ms of
            // work leaves an 1800 ms delay, while 3500 ms clamps to 0.
            getWindow().getDecorView().postDelayed(this::enterMainActivity, Math.max(3000 - useTime, 0));
        } else {
            // initResource runs off the main thread, so the dialog is shown on the UI thread.
            runOnUiThread(() -> showInitFailedDialog());
        }
    }

    public static void resetGlobalConfig(int type) {
        GlobalConfig.getInstance().reset();
    }

    @Override
    public void onHandleMessage(Message msg) {
        if (msg.what == MSG_ENTER_MAIN) {
            enterMainActivity();
        } else if (msg.what == ProtocolDialogHelper.MSG_AGREE) {
            checkCachedResources();
        } else if (msg.what == ProtocolDialogHelper.MSG_DISAGREE) {
            finish();
        }
    }
}
