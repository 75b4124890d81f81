/*
 * Bridges the download component to ad reporting for finished downloads, package install or
 * removal broadcasts, and pause, resume or install actions. For each, it locates the DownloadTask
 * through the download manager service from ServiceLocator, takes the task's AdRecord and sends
 * delivery and monitor events for it. Stats calls are forwarded to StatsReporter. When the
 * download manager is absent, lookups yield no task and no ad event is sent.
 */
package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.commonbusiness.commponent.download.ApkDownloadManager;
import com.commonbusiness.commponent.download.DownloadListener;
import com.commonbusiness.commponent.download.DownloadProgressListener;
import com.commonbusiness.commponent.download.DownloadStatus;
import com.commonbusiness.commponent.download.DownloadTask;
import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.ad.reward.RewardAdHandler;
import com.game.app.deliver.AdDeliverReporter;
import com.game.app.deliver.AdMonitorReporter;
import com.game.app.deliver.StatsReporter;

import component.ServiceLocator;
import apk.ApkChannelReader;

import java.util.List;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.system.AppUtils;

public class DownloadStatusImpl implements DownloadListener {
    public static final String TAG = "DownLoadStatustIfaceImpl";

    @Override
    public void release() {
    }

    @Override
    public void onListReceived(List<String> items) {
    }

    @Override
    public void reportEvent(int eventType, String name, String value) {
        StatsReporter.getInstance().reportEvent(eventType, name, value);
    }

    @Override
    public void reportEventWithExtra(String requestID, int creativeIndex, int type, String timeStamp, String clickOffset) {
        StatsReporter.getInstance().reportEventWithExtra(requestID, creativeIndex, type, timeStamp, clickOffset);
    }

    @Override
    public void onDownloadFinished(Context context, DownloadTask task) {
        // Fetched by service key and may be null, so each later use is guarded.
        ApkDownloadManager downloadManager = (ApkDownloadManager) ServiceLocator.getInstance().getService("component.bobo.download");

        boolean installed = false;
        String packageName = task.packageName;
        final String apkPath = task.getApkPath();

        // Tasks whose source is the game-params marker are installed directly; for others
        // isInstallable decides. installed records whether AppUtils.install succeeded.
        if (TextUtils.equals(task.source, "BB_GAME_PARAMS")) {
            installed = AppUtils.install(context, apkPath);
        } else if (this.isInstallable(task.type)) {
            installed = AppUtils.install(context, apkPath);
        } else if (downloadManager != null) {
            downloadManager.stopTask(task.id, 8888);
        }

        // The task is looked up again by package name. Events go out only if that stored task is
        // FINISHED and carries an AdRecord: code 318 always, then 319 only when the install call
        // above succeeded.
        DownloadTask downloadTask = null;
        if (downloadManager != null) {
            downloadTask = downloadManager.findByPackage(packageName);
        }
        if (downloadTask != null && downloadTask.status == DownloadStatus.FINISHED) {
            AdRecord record = downloadTask.getAdRecord();
            if (record != null) {
                AdDeliverReporter.reportEvent(record, 3, 318);
                AdMonitorReporter.reportDownEnd(record);
                if (installed) {
                    AdDeliverReporter.reportEvent(record, 3, 319);
                    AdMonitorReporter.reportInstallStart(record);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, String packageName, String id, String action) {
        // Stays empty unless the channel can be read from the installed APK; removals are reported
        // with it empty.
        String apkChannel = "";
        int reportCode = -1;
        // An empty id means a system package broadcast; a non-empty id means an action on a known
        // download task.
        if (TextUtils.isEmpty(id)) {
            if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                ApkDownloadManager downloadManager = (ApkDownloadManager) ServiceLocator.getInstance().getService("component.bobo.download");
                DownloadTask downloadTask = null;
                if (downloadManager != null) {
                    downloadTask = downloadManager.findByPackage(packageName);
                }
                if (downloadTask != null) {
                    // A failure to resolve the package or read its channel is logged and
                    // swallowed, so event 320 is still sent with an empty channel.
                    try {
                        final ApplicationInfo info = context.getPackageManager().getApplicationInfo(downloadTask.packageName, 0);
                        apkChannel = ApkChannelReader.readChannel(info.sourceDir);
                        DebugLog.w(TAG, "ApkHttpDownloadTask : " + apkChannel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdRecord record = downloadTask.getAdRecord();
                    // Each link of the record's app info must be present before the package name
                    // and channel are written onto it.
                    if (record != null && record.getBbAdApi() != null
                            && record.getBbAdApi().getAppInfo() != null) {
                        record.getBbAdApi().getAppInfo().setAppPakcage(packageName);
                        record.setApkChannel(apkChannel);
                        AdDeliverReporter.reportEvent(record, 3, 320);
                        AdMonitorReporter.reportInstallEnd(record);
                    }
                }
            } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                DebugLog.i("TAG", "onReceive 卸载应用 packageName = " + packageName);
                if (!TextUtils.isEmpty(packageName)) {

                }
            }

            // Every add or remove that has a package name also goes to StatsReporter, with action
            // type 1 for added and 2 for removed.
            if (!TextUtils.isEmpty(packageName) && ("android.intent.action.PACKAGE_REMOVED".equals(action) || "android.intent.action.PACKAGE_ADDED".equals(action))) {
                int actionType = "android.intent.action.PACKAGE_ADDED".equals(action) ? 1 : 2;
                StatsReporter.getInstance().reportPackageEvent(packageName, actionType, apkChannel);
            }
        } else {
            ApkDownloadManager downloadManager = (ApkDownloadManager) ServiceLocator.getInstance().getService("component.bobo.download");
            DownloadTask downloadTask = null;
            if (downloadManager != null) {
                downloadTask = downloadManager.findById(id);
            }
            AdRecord record = null;
            if (downloadTask != null) {
                record = downloadTask.getAdRecord();
            }
            // Without a task or its record, nothing is reported.
            if (record != null) {
                if ("com.game.cplibrary.APK_DOWNLOAD_PAUSE".equals(action)) {
                    DebugLog.i("DownLoadStatustIfaceImpl", "onReceive 暂停下载 apkId = " + id);
                    reportCode = 301;
                } else if ("com.game.cplibrary.APK_DOWNLOAD_RESUME".equals(action)) {
                    DebugLog.i("DownLoadStatustIfaceImpl", "onReceive 继续下载 apkId = " + id);
                    reportCode = 302;
                } else if ("com.game.cplibrary.APK_DOWNLOAD_INSTALL".equals(action)) {
                    DebugLog.i("DownLoadStatustIfaceImpl", "onReceive 安装应用 apkId = " + id);
                    // downloadTask is non-null here because record came from it.
                    boolean success = AppUtils.install(context, downloadTask.getApkPath());
                    if (success) {
                        reportCode = 303;
                    } else {
                        if (downloadManager != null) {
                            downloadManager.stopTask(downloadTask.id, (DownloadProgressListener) null);
                        }
                        RewardAdHandler.onInstallFailed(context, record, null);
                    }
                }
                // Unrecognized actions leave reportCode at -1 and are not reported.
                if (reportCode != -1) {
                    AdDeliverReporter.reportEvent(record, 3, reportCode);
                }
            }
        }
    }

    /**
     * Handles no commands and returns null.
     */
    @Override
    public Object invoke(int what, Object target, Object... args) {
        return null;
    }

    /**
     * Accepts any type value.
     */
    private boolean isInstallable(int type) {
        return true;
    }
}
