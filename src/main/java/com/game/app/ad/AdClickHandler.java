/*
 * Routes a tap on an ad to the right action and reports each outcome through AdDeliverReporter. A
 * click enters through handleAdClick or handleAdClickWithPosition, which choose between dialing a
 * phone number, checking whether the advertised app is already installed or downloaded, handing
 * the jump to RewardAdHandler, and falling back to openLandingPage. tryInstallApp returns 304 when
 * it opened the installed app, 303 when it started an install, and -1 when the caller must try
 * another path. The shared pendingViewIds map stops a second jump request for the same view id
 * while one is in flight, and handleDownload maps RewardAdHandler's download state to report
 * codes.
 */
package com.game.app.ad;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.View;

import com.commonbusiness.commponent.download.ApkDownloadManager;
import com.commonbusiness.commponent.download.DownloadProgressListener;
import com.commonbusiness.commponent.download.DownloadStatus;
import com.commonbusiness.commponent.download.DownloadTask;
import com.commonbusiness.v1.db.model.AdRecord;
import com.commonbusiness.v1.db.model.ApiResponse;
import com.commonbusiness.v1.db.model.BbAdAppInfo;
import com.commonbusiness.v1.db.model.BbAdInfo;
import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.ad.reward.RewardAdHandler;
import com.game.app.deliver.AdDeliverReporter;
import com.game.app.deliver.AdMonitorReporter;
import com.game.app.global.GlobalContext;
import com.game.app.webview.WebViewLauncher;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.JavaBeanCallback;
import com.game.component.third.net.callback.StringCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;

import component.ServiceLocator;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.system.AppUtils;
import video.game.commom.lab.utils.IntentUtils;

public class AdClickHandler {

    /**
     * 点击跳转 到广告落地页
     *
     * @param context
     * @param adRecord
     * @param position
     */
    public static void handleAdClick(View view, Context context, AdRecord adRecord, int position) {
        // Jump type 6 never reaches tryRewardJump or the landing page. Every other type tries
        // RewardAdHandler first and opens the landing page only when tryRewardJump returns false.
        // Event 9 is reported after either path, with the caller's position.
        if (adRecord.getJump_type() == 6) {
            // 直接拨打电话 播报电话以当前返回为准
            callPhoneNumber(context, adRecord);
        } else {
            boolean isJump = tryRewardJump(context, adRecord, true, true);
            if (!isJump) {
                openLandingPage(context, adRecord);
            }
        }
        AdDeliverReporter.reportEvent(adRecord, 9, position);
    }

    public static void handleAdClickWithPosition(View view, Context context, AdRecord adRecord, int eventPosition, int position) {
        // Unlike handleAdClick, the installed or downloaded app check runs first for jump types 2,
        // 3 and 4. A result of 304 or 303 is reported as event 3 and skips every other path.
        int elevenJump = tryInstallApp(context, adRecord);
        if (elevenJump != -1) {
            AdDeliverReporter.reportEvent(adRecord, 3, elevenJump);
        } else {
            // Passing false for isRewardJump means jump type 4 is not taken by tryRewardJump's
            // first branch, so it falls through to openLandingPage. Types 2 and 3 still jump.
            boolean isJump = tryRewardJump(context, adRecord, true, false);
            if (!isJump) {
                openLandingPage(context, adRecord);
            }
        }
        // A position of -1 suppresses the click report entirely.
        if (position != -1) {
            AdDeliverReporter.reportEvent(adRecord, eventPosition, position);
        }
    }

    /**
     * 跳转至广告自己落地页或下载等
     *
     * @param adRecord
     * @return
     */
    private static boolean tryRewardJump(Context context, AdRecord adRecord, boolean isJump, boolean isRewardJump) {
        // The first branch takes type 2 or 4 only when the caller asks for it. The second branch
        // catches type 2 when it does not, so type 2 jumps either way.
        if (isRewardJump && adRecord != null && (adRecord.getJump_type() == 2 || adRecord.getJump_type() == 4)) {
            RewardAdHandler.jump(context, adRecord, isJump, (DownloadProgressListener) null);
            return true;
        } else if (adRecord != null && adRecord.getJump_type() == 2) {
            RewardAdHandler.jump(context, adRecord, isJump, (DownloadProgressListener) null);
            return true;
        } else if (adRecord != null && adRecord.getJump_type() == 3) {
            // For type 3, an installed app or a finished download wins over the jump. For example,
            // an installed package makes tryInstallApp return 304, which is reported as event 3
            // with code 304.
            int ElevenJump = tryInstallApp(context, adRecord);
            if (ElevenJump != -1) {
                AdDeliverReporter.reportEvent(adRecord, 3, ElevenJump);
                return true;
            } else if (TextUtils.isEmpty(pendingViewIds.get(adRecord.getView_id().hashCode()))) {
                pendingViewIds.put(adRecord.getView_id().hashCode(), adRecord.getView_id());
                RewardAdHandler.jump(context, adRecord, isJump, new StringCallback() {
                    @Override
                    public void onSuccess(NetResponse<String> response) {
                        pendingViewIds.remove(adRecord.getView_id().hashCode());
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        pendingViewIds.remove(adRecord.getView_id().hashCode());
                    }
                });
            }
            // True is returned for type 3 even when the jump was skipped as a duplicate, so the
            // caller does not also open the landing page.
            return true;
        }
        return false;
    }

    /**
     * 拨打电话
     */
    private static void callPhoneNumber(Context context, AdRecord adRecord) {
        // With no download URL, the stored phone number is dialed at once. Otherwise that URL is
        // fetched, and the number it returns is preferred.
        final BbAdInfo adsMain = adRecord.getBbAdApi().getAdsMain();
        if (TextUtils.isEmpty(adsMain.getDownLoadUrl())) {
            IntentUtils.callPhone(context, Uri.parse("" + adsMain.getPhoneNumber()));
        } else {
            // The request is tagged with the hash of its own URL.
            NetGo.<ApiResponse>get(adsMain.getDownLoadUrl())
                    .requestType(1).tag("" + adsMain.getDownLoadUrl().hashCode())
                    .enqueue(new JavaBeanCallback<ApiResponse>() {
                        @Override
                        public void onSuccess(NetResponse<ApiResponse> response) {
                            if (response != null && response.getBody() != null) {
                                String phoneStr = response.getBody().getPhone();
                                if (!TextUtils.isEmpty(phoneStr)) {
                                    IntentUtils.callPhone(context, Uri.parse("" + phoneStr));
                                    return;
                                }
                            }
                            // An empty body or an empty phone field falls back to the number
                            // carried in the ad, as does a failed request below.
                            IntentUtils.callPhone(context, Uri.parse("" + adsMain.getPhoneNumber()));
                        }

                        @Override
                        public void onFailure(NetException exception) {
                            DebugLog.e("callbackTelePhone", "onFailure : " + exception);
                            IntentUtils.callPhone(context, Uri.parse("" + adsMain.getPhoneNumber()));
                        }
                    });
        }
    }

    /**
     * Type 7 goes to RewardAdHandler's target and type 5 to the system browser. If either reports
     * failure, or for any other type, the ad's landing URL is opened in the in-app WebView
     * instead.
     */
    public static void openLandingPage(Context context, AdRecord adRecord) {
        boolean openRewardResult = false;
        if (adRecord.getJump_type() == 7) {
            openRewardResult = RewardAdHandler.openRewardTarget(context, adRecord);
        }
        if (adRecord.getJump_type() == 5) {
            openRewardResult = AppUtils.openDefaultBrowser(GlobalContext.getContext(),
                    adRecord.getBbAdApi().getAdsMain().getLandingUrl());
        }
        if (!openRewardResult) {
            if (!TextUtils.isEmpty(adRecord.getBbAdApi().getAdsMain().getLandingUrl())) {
                new WebViewLauncher.WebViewBuilder(context)
                        .setUrl(adRecord.getBbAdApi().getAdsMain().getLandingUrl())
                        .setAdRecord(adRecord)
                        .setMode(2)
                        .setFlag(false)
                        .build()
                        .open();
            } else {
                // A missing landing URL leaves nothing to open, so only a prompt is shown.
                PromptDialogHelper.getInstance().show(GlobalContext.getContext(), "params landingUrl is null");
            }
        }
    }

    /**
     * 尝试安装应用
     */
    public static int tryInstallApp(Context context, AdRecord adRecord) {
        // Only jump types 2, 3 and 4 are checked; all others return -1 straight away.
        if (adRecord.getJump_type() == 2
                || adRecord.getJump_type() == 3
                || adRecord.getJump_type() == 4) {
            final BbAdAppInfo appInfo = adRecord.getBbAdApi().getAppInfo();
            boolean appinstalled = AppUtils.isInstalled(context, appInfo.getAppPakcage());
            if (appinstalled) {
                RewardAdHandler.openApp(context, adRecord);
                return 304;
            }

            // Without a registered download service, the installed check above is the only one
            // made, and the result is -1.
            ApkDownloadManager manager = (ApkDownloadManager) ServiceLocator.getInstance().getService("component.bobo.download");
            if (manager != null) {
                // A task is looked up by package first and then by the ad's download id, so a
                // download of the same package started under another record is still found.
                DownloadTask task = manager.findByPackage(appInfo.getAppPakcage());

                if (task == null) {
                    task = manager.findById(adRecord.getApkDownloadId());
                }

                if (task != null && task.status == DownloadStatus.INSTALL
                        && !TextUtils.isEmpty(task.packageName)) {
                    // The ad's package is overwritten with the one the download task recorded
                    // before openApp is called.
                    appInfo.setAppPakcage(task.packageName);
                    RewardAdHandler.openApp(context, adRecord);
                    return 304;
                }

                // An install is attempted when the task finished or the ad itself is marked
                // finished, but only if a task was found, since its APK path is needed. A failed
                // install falls through to -1.
                if (task != null && (task.status == DownloadStatus.FINISHED || adRecord.getAppStatus() == DownloadStatus.FINISHED)) {
                    boolean installed = AppUtils.install(context, task.getApkPath());
                    if (installed) {
                        return 303;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * This is synchronized on the class together with handleDownload, so the two never run at the
     * same time.
     */
    public static synchronized void startDownload(Context context, AdRecord adRecord) {
        handleDownload(context, adRecord, false);
    }

    /**
     * The method returns quietly unless the record, its ad API, main info, download id and
     * download URL are all present. Status 304 maps to event 2 code 206 and 303 to code 207.
     * Status 106 reports 202 plus the click and download-start monitors unless quietInstall is
     * set, and reports 3/321 in either case. Any other status reports nothing.
     */
    public static synchronized void handleDownload(Context context, AdRecord adRecord, boolean quietInstall) {
        if (adRecord == null || adRecord.getBbAdApi() == null
                || adRecord.getBbAdApi().getAdsMain() == null
                || TextUtils.isEmpty(adRecord.getApkDownloadId())
                || TextUtils.isEmpty(adRecord.getBbAdApi().getAdsMain().getDownLoadUrl())) {
            return;
        }

        final int downloadStatus = RewardAdHandler.checkDownloadState(context, adRecord, null);
        if (downloadStatus == 304) {
            AdDeliverReporter.reportEvent(adRecord, 2, 206);
        } else if (downloadStatus == 303) {
            AdDeliverReporter.reportEvent(adRecord, 2, 207);
        } else if (downloadStatus == 106) {
            if (!quietInstall) {
                AdDeliverReporter.reportEvent(adRecord, 2, 202);
                AdMonitorReporter.reportClicks(adRecord);
                AdMonitorReporter.reportDownStart(adRecord);
            }
            AdDeliverReporter.reportEvent(adRecord, 3, 321);
        }
    }

    /**
     * Keys are the hash of a view id and values are the id itself. An entry exists only between
     * starting a type 3 jump and its success or failure callback. The map is static, so all
     * callers share it.
     */
    private static SparseArrayCompat<String> pendingViewIds = new SparseArrayCompat<>();
}
