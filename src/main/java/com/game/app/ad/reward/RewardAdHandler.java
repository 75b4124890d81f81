/*
 * Sends a click on an app-served ad to its app or its landing page. jump first opens the app when
 * it is installed. Otherwise checkDownloadState works in a fixed order: open the app if installed,
 * else install a finished download, else start a download through the download service from
 * ServiceLocator. Stage-3 reports to AdDeliverReporter use 304 when an app is opened and 305 when
 * an install fails. onInstallFailed also drops the download task, so the next click starts a fresh
 * one. The StringCallback form also fetches the ad's landing URL and passes the answer on.
 */
package com.game.app.ad.reward;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.commonbusiness.commponent.download.ApkDownloadManager;
import com.commonbusiness.commponent.download.DownloadProgressListener;
import com.commonbusiness.commponent.download.DownloadStatus;
import com.commonbusiness.commponent.download.DownloadTask;
import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.deliver.AdDeliverReporter;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.StringCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;

import component.ServiceLocator;
import video.game.commom.lab.system.AppUtils;

/**
 * What a click on the app's own ad leads to: its app (opened, installed or downloaded) or its
 * target page.
 */
public final class RewardAdHandler {

    /**
     * Return codes of checkDownloadState; 304 is also the code reported when the app is opened.
     */
    public static final int STATE_INSTALLED = 304;
    public static final int STATE_INSTALLING = 303;
    public static final int STATE_DOWNLOADING = 106;

    private RewardAdHandler() {
    }

    /**
     * Null when no service is registered under that key; callers check for it and then start or
     * stop nothing.
     */
    private static ApkDownloadManager downloads() {
        return (ApkDownloadManager) ServiceLocator.getInstance().getService("component.bobo.download");
    }

    /**
     * Gives "" instead of failing when the ad has no api part or no app info.
     */
    private static String packageOf(AdRecord record) {
        return record.getBbAdApi() == null || record.getBbAdApi().getAppInfo() == null
                ? "" : record.getBbAdApi().getAppInfo().getAppPakcage();
    }

    /** Opens the ad's app when installed, else gets it (download or install). */
    public static void jump(Context context, AdRecord record, boolean isJump, DownloadProgressListener listener) {
        // With isJump false the first check is skipped, but checkDownloadState checks the install
        // again, so an installed app is still opened.
        if (isJump && AppUtils.isInstalled(context, packageOf(record))) {
            openApp(context, record);
        } else {
            checkDownloadState(context, record, listener);
        }
    }

    /** As {@link #jump(Context, AdRecord, boolean, DownloadProgressListener)}, after the ad's click URL is reported. */
    public static void jump(Context context, AdRecord record, boolean isJump, StringCallback callback) {
        // The landing URL is read first; the app step below runs with no progress listener in this
        // form.
        String url = record.getBbAdApi() == null || record.getBbAdApi().getAdsMain() == null
                ? null : record.getBbAdApi().getAdsMain().getLandingUrl();
        jump(context, record, isJump, (DownloadProgressListener) null);
        // callback must be non-null: an empty or missing URL fails it with ERROR_BAD_REQUEST and
        // no request is made, though the app step has already run.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(new NetException(NetException.ERROR_BAD_REQUEST, 0, "no url", null));
            return;
        }
        NetGo.get(url).requestType(1).enqueue(new StringCallback() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                // Only the network result reaches callback; the outcome of the app step is not
                // passed on.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(NetException exception) {
                callback.onFailure(exception);
            }
        });
    }

    /** Opens the ad's target page in the browser. */
    public static boolean openRewardTarget(Context context, AdRecord record) {
        // False without calling the browser when the ad has no api part or no main part; otherwise
        // the browser call's own result.
        return record.getBbAdApi() != null && record.getBbAdApi().getAdsMain() != null
                && AppUtils.openDefaultBrowser(context, record.getBbAdApi().getAdsMain().getLandingUrl());
    }

    public static void openApp(Context context, AdRecord record) {
        // Nothing happens, and nothing is reported, when the package has no launch intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageOf(record));
        if (intent != null) {
            // NEW_TASK lets the launch work from an application context, which cannot start an
            // activity into an existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AdDeliverReporter.reportEvent(record, 3, STATE_INSTALLED);
        }
    }

    /** 304 when the app is installed (and opened), 303 when its APK is there (and installing), else 106 (downloading). */
    public static int checkDownloadState(Context context, AdRecord record, DownloadProgressListener listener) {
        if (AppUtils.isInstalled(context, packageOf(record))) {
            openApp(context, record);
            return STATE_INSTALLED;
        }
        ApkDownloadManager manager = downloads();
        DownloadTask task = manager == null ? null : manager.findById(record.getApkDownloadId());
        // A download counts only when its task is FINISHED and the install starts; a failed
        // install start falls through to a new download.
        if (task != null && task.status == DownloadStatus.FINISHED && AppUtils.install(context, task.getApkPath())) {
            return STATE_INSTALLING;
        }
        // listener may be null, as the StringCallback form passes; with no download service
        // nothing starts, yet 106 is still returned.
        if (manager != null) {
            manager.startDownload(record, listener);
        }
        return STATE_DOWNLOADING;
    }

    /** The downloaded APK could not be installed: it is dropped so the next click fetches it again. */
    public static void onInstallFailed(Context context, AdRecord record, Object reason) {
        ApkDownloadManager manager = downloads();
        // A null record stops nothing but is still reported, with no ad fields in the report.
        if (manager != null && record != null) {
            manager.stopTask(record.getApkDownloadId(), 0);
        }
        AdDeliverReporter.reportEvent(record, 3, 305);
    }
}
