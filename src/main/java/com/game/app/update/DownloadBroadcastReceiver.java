/*
 * Handles three broadcasts for app-update downloads: a system download-complete event, a tap on a
 * download notification, and the dismissal of this receiver's own notification. Each one is acted
 * on only when its download id matches an id stored in BooleanPrefs. The manual and auto ids come
 * from UpdateChecker.enqueueDownload, while bfkg and friend ids are read from their own keys. For
 * a matching download it queries DownloadManager for the status and local file. It then installs
 * the APK, shows a notification (auto mode), or deletes the file (dismissal). The notification's
 * content and delete intents feed back into onReceive, which closes the auto-download loop.
 */
package com.game.app.update;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.game.app.R;
import com.game.app.deliver.StatsReporter;

import java.io.File;

import common.BooleanPrefs;
import video.game.commom.lab.io.IoUtil;
import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.utils.NotificationUtils;

/**
 * 接收下载完成、通知栏点击广播.sent to receive the apk download complete
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
    /**
     * One fixed id for the auto-update notification, so a newer one replaces the older and the
     * click handler can cancel it.
     */
    public static final int NOTIFICATION_ID = 12235;

    /**
     * Sent by the notification's delete intent when the user dismisses it.
     */
    public static final String ACTION_CANCEL_NOTIFICATION = "action_download_notification_cancel";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        DebugLog.d("DownloadBroadcastReceiver", "action = " + action);
        // Taps reach here both from the system download notification and from the content intent
        // built in showDownloadNotification, which reuses this action.
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            long extraId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
            if (isLegacyDownload(extraId) ||
                    isManualDownload(extraId) ||
                    isBfkgDownload(extraId) ||
                    isAutoDownload(extraId)) {
                // 去查询一下这个extraId的下载status
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(extraId);
                Cursor cursor = downloadManager.query(query);
                try {
                    // A null or empty cursor means DownloadManager has no record for the id, so
                    // nothing happens; the cursor is closed in both cases.
                    if (cursor != null && cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        final String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(localUri)) {
                            final File f = new File(Uri.parse(localUri).getPath());
                            final String localPath = f.getAbsolutePath();
                            DebugLog.w("DownloadBroadcastReceiver", "ACTION_NOTIFICATION_CLICKED status = " + status + "; localPath = " + localPath);
                            // Only a successful download acts on a tap; a tap on a pending or
                            // failed download is ignored.
                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    if (isManualDownload(extraId)) {
                                        ApkFileHelper.installApk(context, localPath);
                                    } else if (isBfkgDownload(extraId)) {
                                        ApkFileHelper.installApk(context, localPath);
                                    } else if (isAutoDownload(extraId)) {
                                        // In auto mode the tap is the user's consent, so the
                                        // notification is removed before the install and the show
                                        // flag is set.
                                        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
                                        ApkFileHelper.installApk(context, localPath);
                                        BooleanPrefs.getInstance().putBoolean("auto_new_app_version_show", true);
                                        StatsReporter.track("update_auto_notify_click");
                                    }
                                    if (isLegacyDownload(extraId)) {
                                        ApkFileHelper.installApk(context, localPath);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } finally {
                    IoUtil.closeSilently(cursor);
                }
            }
        } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A missing extra reads as 0, which matches a stored id only if 0 was stored.
            long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DebugLog.d("DownloadBroadcastReceiver", "downLoadId = " + downLoadId);

            // Completions of unrelated downloads, including other apps' or the app's own
            // non-update downloads, end here without a query.
            if (!isLegacyDownload(downLoadId) && !isFriendDownload(downLoadId) && !isManualDownload(downLoadId) && !isBfkgDownload(downLoadId)
                    && !isAutoDownload(downLoadId)) {
                return;
            }

            // 去查询一下这个downLoadId的下载status
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downLoadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor == null) {
                return;
            }

            try {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int info = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    final String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    final String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(localUri)) {
                        final File f = new File(Uri.parse(localUri).getPath());
                        final String localPath = f.getAbsolutePath();
                        DebugLog.w("DownloadBroadcastReceiver", "ACTION_DOWNLOAD_COMPLETE status = " + status + "; localPath = " + localPath + ";info=" + info + ";title=" + title);
                        // Manual, bfkg, friend and legacy downloads install as soon as they
                        // finish, while an auto download only posts a notification and waits for a
                        // tap.
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                if (isManualDownload(downLoadId)) {
                                    BooleanPrefs.getInstance().putBoolean("manual_new_app_version_show", true);
                                    ApkFileHelper.installApk(context, localPath);
                                    StatsReporter.track("update_check_download");
                                } else if (isBfkgDownload(downLoadId)) { // bfkg进行下载完成之直接安装apk
                                    ApkFileHelper.installApk(context, localPath);
                                } else if (isAutoDownload(downLoadId)) {
                                    // 自动就展示了一个通知栏
                                    showDownloadNotification(context, title, (int) downLoadId);
                                    StatsReporter.track("update_auto_download");
                                } else if (isFriendDownload(downLoadId)) {
                                    ApkFileHelper.installApk(context, localPath);
                                } else if (isLegacyDownload(downLoadId)) {
                                    ApkFileHelper.installApk(context, localPath);
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                IoUtil.closeSilently(cursor);
            }
        }
        // Uses a separate if, but the action strings differ, so at most one of the blocks runs per
        // broadcast.
        if (ACTION_CANCEL_NOTIFICATION.equals(action)) {
            final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (isAutoDownload(downloadId)) {
                // 去查询一下这个downloadId的下载status
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                try {
                    // Refreshes the stored tip timestamp, keeping the version and setting the
                    // count to 3, and records the cancel before the null-cursor return, so both
                    // happen even when the download record is gone.
                    UpdateChecker.getInstance().resetUpdateTipStrategy();

                    // 用户取消操作:
                    StatsReporter.track("update_auto_notify_cancel");
                    if (cursor == null) {
                        return;
                    }
                    if (cursor.moveToFirst()) {
                        final String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(localUri)) {
                            final File f = new File(Uri.parse(localUri).getPath());
                            // The finished but unwanted APK is removed from its DownloadManager
                            // location.
                            ApkFileHelper.deleteFile(f);
                            DebugLog.w("DownloadBroadcastReceiver", "NOTIFICATION_DELETED_ACTION delete File");
                        }
                    }
                } catch (Exception e) {

                } finally {
                    IoUtil.closeSilently(cursor);
                }
            }
        }
    }

    /**
     * 手动进行
     */
    private boolean isManualDownload(long downLoadId) {
        // The id is stored as a string, so it is compared as text: stored "42" matches id 42. A
        // missing or empty value never matches.
        String storedId = BooleanPrefs.getInstance().getString(BooleanPrefs.PREF_MANUAL_DOWNLOAD_ID, null);
        return !TextUtils.isEmpty(storedId) && TextUtils.equals(storedId, Long.toString(downLoadId));
    }

    private boolean isBfkgDownload(long downLoadId) {
        // The -1 default means an absent key matches no real download id, since DownloadManager
        // ids are not negative.
        long id = BooleanPrefs.getInstance().getLong("bfkg_download", -1L);
        return id == downLoadId;
    }

    private boolean isFriendDownload(long downLoadId) {
        long id = BooleanPrefs.getInstance().getLong("friend_dl_kuaikan_download", -1L);
        return id == downLoadId;
    }

    /**
     * 自动安装模式
     */
    private boolean isAutoDownload(long downLoadId) {
        String storedId = BooleanPrefs.getInstance().getString(BooleanPrefs.PREF_AUTO_DOWNLOAD_ID, null);
        return !TextUtils.isEmpty(storedId) && TextUtils.equals(storedId, Long.toString(downLoadId));
    }

    private boolean isLegacyDownload(long downLoadId) {
        return false;
    }

    /**
     * Builds the auto-update notification. Its tap sends ACTION_NOTIFICATION_CLICKED and its
     * dismissal sends ACTION_CANCEL_NOTIFICATION, both carrying the id widened back to long, so
     * onReceive recognizes them through isAutoDownload. The id doubles as the PendingIntent
     * request code, so the click and delete intents for one download differ by action.
     */
    private void showDownloadNotification(final Context context, String title, int downloadId) {
        final NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilder(
                context, "notification_download_category");
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notification))
                .setContentTitle(title)
                .setTicker(title)
                .setSound(alarmSound)
                .setContentIntent(
                        PendingIntent.getBroadcast(context, downloadId,
                                new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) downloadId), 0))
                .setDeleteIntent(PendingIntent.getBroadcast(context, downloadId,
                        new Intent(DownloadBroadcastReceiver.ACTION_CANCEL_NOTIFICATION).putExtra(
                                DownloadManager.EXTRA_DOWNLOAD_ID, (long) downloadId), 0));
        Notification notification = builder.build();
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
    }
}
