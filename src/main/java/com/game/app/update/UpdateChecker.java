/*
 * Checks the update server, shows an update dialog, and queues APK downloads through
 * ApkFileHelper. promptUpdate first passes storage, network and a daily gate, then posts the
 * request; UpdateCheckCallback decides whether the response holds a newer version and opens the
 * dialog. Confirming the dialog queues a manual download whose id is saved for
 * DownloadBroadcastReceiver to install. The auto path saves its id and a "version_timestamp_count"
 * tip strategy in BooleanPrefs, which the daily gate and resetUpdateTipStrategy also read and
 * rewrite. The checking flag is shared state: set when a request starts and cleared by the
 * callback or when the dialog closes.
 */
package com.game.app.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.commonbusiness.v1.db.model.ApiResponse;
import com.game.app.R;
import com.game.app.deliver.StatsReporter;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.model.UpdateInfo;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.JavaBeanCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;

import api.ApiUrls;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import core.AppContext;
import common.BooleanPrefs;

import video.game.commom.lab.cache.StorageCheckors;
import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.net.NetWorkTypeUtils;
import video.game.commom.lab.system.CommonUtils;

/**
 * 检查更新逻辑
 *
 */
public class UpdateChecker {
    private final static String TAG = "CheckUpdateTools";

    /**
     * True from the start of a request until the callback reports no update or failure, or the
     * dialog is cancelled or dismissed; when an update is found it stays true while the dialog is
     * up.
     */
    private boolean checking;
    private UpdateDialog updateDialog;

    /**
     * Returns the one shared instance held in SingletonHolder, so the checking flag and dialog are
     * shared by all callers.
     */
    public final static UpdateChecker getInstance() {
        if (SingletonHolder.instance == null) {
            synchronized (UpdateChecker.class) {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = new UpdateChecker();
                }
            }
        }
        return SingletonHolder.instance;
    }

    /**
     * Returns true only when a request was sent; every early exit reports onNoUpdate and clears
     * checking, so callers always get exactly one outcome.
     */
    public boolean promptUpdate(Activity activity, UpdateCallback callback) {
        if (!StorageCheckors.isExternalEnable(GlobalContext.getContext())) {
            if (callback != null)
                callback.onNoUpdate();
            checking = false;
        } else if (!NetWorkTypeUtils.isNetworkAvailable(activity)) {
            if (callback != null)
                callback.onNoUpdate();
            checking = false;
        } else if (!shouldShowUpdateTipToday(activity)) {
            if (callback != null)
                callback.onNoUpdate();
            checking = false;
        } else {
            checking = true;
            JavaBeanCallback<ApiResponse<UpdateInfo>> checkCallback
                    = new UpdateCheckCallback(activity, this, callback);
            requestUpdateInfo(checkCallback, 1);
            return true;
        }
        return false;
    }

    /**
     * Covers both the network phase (checking) and a visible dialog.
     */
    public boolean isUpdateInProgress() {
        return (updateDialog != null && updateDialog.isShowing()) || checking;
    }

    public void requestUpdateInfo(JavaBeanCallback<ApiResponse<UpdateInfo>> callback, int source) {
        HashMap<String,Object> params= new HashMap<>();
        params.put("channel","version");
        params.put("source",String.valueOf(source));
        // Parameters go as "channel=version" and the given source; promptUpdate always sends
        // source 1.
        NetGo.post(ApiUrls.ApiEndpoints.UPDATE_APP_URL).addObjectParams(params).tag("executeCheckUpdate").enqueue(callback);
    }

    private void onUpdateAvailable(Activity activity, UpdateInfo updateResult) {
        showUpdateDialog(activity, updateResult, true);
    }

    public void showUpdateDialog(Activity activity, UpdateInfo updateResult,
                                 boolean showStay) {
        if (activity == null)
            return;

        // Only one dialog is kept: any earlier one is dismissed and dropped before the new one is
        // built.
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }

            updateDialog = null;
        }

        final String content = updateResult.getContent();
        final String versionName = updateResult.getVersionName();
        // The forced flag comes from preferences, not from the response; the callback resets it to
        // false whenever no update is found.
        final boolean forcibly = GlobalPrefs.getInstance().getBoolean("bb_forcibly_upgrade", false);
        final String updateTitle = updateResult.getTitle();
        final String latestVersion = activity.getString(R.string.kg_latest_version_code, versionName);

        final String downloadUrl = updateResult.getDownloadUrl();
        final int versionCode = updateResult.getVersionCode();
        final String appName = updateResult.getTitle();

        this.updateDialog = new UpdateDialog(activity);
        this.updateDialog.setListener(new UpdateDialog.Listener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onConfirm() {
                // A forced update keeps the dialog open in its downloading state, so the user
                // cannot leave it; otherwise the dialog closes and the download goes on in the
                // background. auto=false stores the id under the manual key, so the receiver
                // installs on completion.
                if (forcibly) {
                    updateDialog.showDownloading();
                } else {
                    updateDialog.dismiss();
                }
                enqueueDownload(GlobalContext.getContext(), AppContext.packageName, versionCode, downloadUrl,
                        "", appName, false);
                StatsReporter.getInstance().onUpdateDownload();
            }

            @Override
            public void onCancel() {
                checking = false;
                dismissDialog();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is cleared only if it still points at this dialog, so a newer dialog
                // set by a later showUpdateDialog call is not lost.
                if (updateDialog == dialog) {
                    updateDialog = null;
                }
                dismissDialog();
                checking = false;
            }
        });
        if (activity != null && !activity.isFinishing()) {
            updateDialog.showUpdate(updateTitle, latestVersion, content, forcibly);
        }
    }

    private void dismissDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    private void showUpdateTip(Activity activity, UpdateInfo updateResult) {
        final String updateUrl = updateResult.getDownloadUrl();
        final int versionCode = updateResult.getVersionCode();
        final String appName = updateResult.getTitle();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean showUpdateTip = true;
        // The strategy has the form "versionCode_timestampMs_count". It is applied only when it
        // splits into exactly three parts, and a parse error skips the tip.
        String showUpdateTipStrategy = BooleanPrefs.getInstance().getString("show_update_tip_strategy", null);

        try {
            if (!TextUtils.isEmpty(showUpdateTipStrategy)) {
                String[] array = TextUtils.split(showUpdateTipStrategy, "_");
                if (array.length == 3) {
                    int localVerCode = Integer.parseInt(array[0]);
                    // 推送多少次
                    int showTipCount = Integer.parseInt(array[2]);
                    // For example, stored "120_<ms>_3" with server version 120 skips the tip,
                    // while version 121 passes and rewrites the strategy to "121_<now>_3" before
                    // queuing an auto download.
                    if (localVerCode == versionCode && showTipCount > 0) {
                        showUpdateTip = false;
                    } else {
                        showUpdateTip = true;
                    }
                }
            } else {
                showUpdateTip = true;
            }

            if (showUpdateTip) {
                String applyVersionCode = versionCode + "_" + System.currentTimeMillis() + "_" + "3";
                BooleanPrefs.getInstance().putString("show_update_tip_strategy", applyVersionCode);
                enqueueDownload(activity, activity.getPackageName(), versionCode, updateUrl, "", appName,
                        true);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Keeps the stored version, sets the timestamp to now and the count to 3; the receiver calls
     * it when the auto notification is dismissed, and a value that is not three parts is left
     * untouched.
     */
    public void resetUpdateTipStrategy() {
        String showUpdateTipStrategy = BooleanPrefs.getInstance().getString("show_update_tip_strategy", null);
        if (!TextUtils.isEmpty(showUpdateTipStrategy)) {

            String[] array = TextUtils.split(showUpdateTipStrategy, "_");
            if (array.length == 3) {
                int localVerCode = Integer.parseInt(array[0]);
                String applyVersionCode = localVerCode + "_" + System.currentTimeMillis() + "_" + "3";
                BooleanPrefs.getInstance().putString("show_update_tip_strategy", applyVersionCode);

            }

        }
    }

    /**
     * 用新的APK下载方案
     */
    private void enqueueDownload(Context context, String pkgName, int versionCode, String url, String desc,
                                 String displayName, boolean auto) {
        // The file name joins package and version, for example "com.example-120", and the MIME
        // type comes from the URL's extension; an empty display name falls back to the app name.
        DownloadRequest downloadRequest = new DownloadRequest(DownloadType.Apk);
        downloadRequest.setVersionCode(versionCode);
        downloadRequest.setUrl(url);
        downloadRequest.setDescription(desc);
        downloadRequest.setTitle(TextUtils.isEmpty(displayName) ? context.getString(R.string.app_name) : displayName);
        downloadRequest.setPackageName(pkgName);
        downloadRequest.setFileName(pkgName + "-" + versionCode);
        downloadRequest.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(url)));
        final long sysDownloadId = ApkFileHelper.enqueue(context, downloadRequest, auto);
        // Only a non-negative system id is saved, under the auto or manual key, which is the key
        // the receiver later matches against.
        if (sysDownloadId >= 0) {
            BooleanPrefs.getInstance().putString(auto ? BooleanPrefs.PREF_AUTO_DOWNLOAD_ID : BooleanPrefs.PREF_MANUAL_DOWNLOAD_ID,
                    String.valueOf(sysDownloadId));
        }
    }

    /**
     * Allows at most one prompt per calendar day, with a late-night hold: the stored day only
     * changes when a prompt is allowed, so a blocked call leaves the next one free to try again.
     */
    private boolean shouldShowUpdateTipToday(Context context) {
        if (context == null)
            return false;

        boolean show = false;
        String lastDate = BooleanPrefs.getInstance().getString(BooleanPrefs.PREF_SHOULD_SHOW_UPDATE_TODAY, null);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String currentDate = dayFormat.format(new Date());
        if (!TextUtils.equals(currentDate, lastDate)) {
            try {
                if (lastDate != null
                        && (dayFormat.parse(currentDate).getTime() - dayFormat.parse(lastDate).getTime()) / 1000 / 3600 / 24 == 1) {
                    // With the last prompt on the previous day, a call at hour 0 to 4 returns
                    // false without storing today, while a call at hour 5 or later stores today
                    // and returns true.
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 4) {
                        return show;
                    }
                }
            } catch (Exception e) {
                // be no op
            }

            BooleanPrefs.getInstance().putString(BooleanPrefs.PREF_SHOULD_SHOW_UPDATE_TODAY, currentDate);
            show = true;
        } else {// 是相同的一天
            // On the same day, a repeat prompt needs a three-part strategy with a count below 3
            // and more than 8 hours since its timestamp.
            String showUpdateTipStrategy = BooleanPrefs.getInstance().getString("show_update_tip_strategy", null);
            try {
                if (!TextUtils.isEmpty(showUpdateTipStrategy)) {

                    String[] array = TextUtils.split(showUpdateTipStrategy, "_");
                    if (array.length == 3) {
                        int localVersionCode = Integer.parseInt(array[0]);
                        int showTipCount = Integer.parseInt(array[2]);
                        long lastShowTime = Long.parseLong(array[1]);
                        if (showTipCount < 3) {
                            // 8*60*60*1000 is 28,800,000 ms; the timestamp is refreshed, so the
                            // next repeat needs another 8 hours.
                            if ((System.currentTimeMillis() - lastShowTime) > 8 * 60 * 60 * 1000) {
                                String applyVersionCode = localVersionCode + "_" + System.currentTimeMillis() + "_" + showTipCount;
                                BooleanPrefs.getInstance().putString("show_update_tip_strategy", applyVersionCode);
                                show = true;
                            }
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
        return show;
    }


    public interface UpdateCallback {
        void onUpdateFound();

        void onNoUpdate();
    }

    public static class UpdateCheckCallback extends JavaBeanCallback<ApiResponse<UpdateInfo>> {
        WeakReference<Activity> activityRef;
        UpdateChecker updateChecker;
        UpdateCallback callback;

        public UpdateCheckCallback(Activity activity, UpdateChecker updateChecker,
                                   UpdateCallback callback) {
            // The activity is held weakly, so a slow response does not keep a closed screen alive;
            // a null activity leaves activityRef null, and onSuccess treats that as a failure.
            if (activity != null) {
                this.activityRef = new WeakReference<>(activity);
            }
            this.updateChecker = updateChecker;
            this.callback = callback;
        }

        @Override
        public void onSuccess(NetResponse<ApiResponse<UpdateInfo>> response) {
            if (DebugLog.isDebug()) {
                DebugLog.w(TAG, "onSuccess = ");
            }
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    // No screen left for the dialog: the check ends as one with no update.
                    onFailure(null);
                    return;
                }
                ApiResponse<UpdateInfo> result = response == null ? null : response.getBody();
                UpdateInfo updateResult = result == null ? null : result.getData();
                // An update is shown only with code "A0000", non-null data and a server
                // versionCode strictly above the installed one; server 105 against installed 105
                // is treated as no update.
                if (updateResult == null || !TextUtils.equals(result.getCode(), "A0000")
                        || updateChecker == null
                        || updateResult.getVersionCode() <= CommonUtils.getAppVersionCode(GlobalContext.getContext())) {
                    if (callback != null)
                        callback.onNoUpdate();
                    if (updateChecker != null)
                        updateChecker.checking = false;
                    GlobalPrefs.getInstance().putBoolean("bb_forcibly_upgrade", false);
                    return;
                }
                if (callback != null)
                    callback.onUpdateFound();
                // checking is not cleared here; it stays true until the dialog is cancelled or
                // dismissed.
                updateChecker.onUpdateAvailable(activity, updateResult);
            } else {
                onFailure(null);
            }
        }

        @Override
        public void onFailure(NetException e) {
            if (callback != null)
                callback.onNoUpdate();
            if (updateChecker != null)
                updateChecker.checking = false;
        }
    }

    private static class SingletonHolder {
        private static UpdateChecker instance = new UpdateChecker();
    }

}
