/*
 * Downloads ad APKs into an apk folder under the app's files directory, keeping one task per
 * download id, and passes package install and remove broadcasts and the notification's pause,
 * resume and install actions to DownloadListenerHub. startDownload reuses a live task or posts
 * fetch for a new one to a thread pool. fetch streams the body to disk, reports progress and tells
 * the hub when the file is complete. stopTask only changes a status, which the fetch loop checks
 * between reads. onAppCreate must run before startDownload, because it sets the context that
 * startDownload uses for the files directory.
 */
package com.game.download;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.commonbusiness.commponent.download.ApkDownloadManager;
import com.commonbusiness.commponent.download.DownloadListenerHub;
import com.commonbusiness.commponent.download.DownloadProgressListener;
import com.commonbusiness.commponent.download.DownloadStatus;
import com.commonbusiness.commponent.download.DownloadTask;
import com.commonbusiness.v1.db.model.AdRecord;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.model.RawResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import component.AppComponent;
import video.game.commom.lab.io.IoUtil;
import video.game.commom.lab.thread.ThreadPools;

/**
 * The download component: downloads ad APKs into the app's files, tells
 * {@link DownloadListenerHub} when one is finished, and hands it the package broadcasts and the
 * download notification's actions.
 */
public class DownLoadAppLike implements AppComponent, ApkDownloadManager {

    /**
     * These actions come back through the non-exported receiver registered in onAppCreate and
     * carry the task id under EXTRA_ID.
     */
    public static final String ACTION_PAUSE = "com.game.cplibrary.APK_DOWNLOAD_PAUSE";
    public static final String ACTION_RESUME = "com.game.cplibrary.APK_DOWNLOAD_RESUME";
    public static final String ACTION_INSTALL = "com.game.cplibrary.APK_DOWNLOAD_INSTALL";
    public static final String EXTRA_ID = "download_id";

    /**
     * Keyed by the ad record's download id. The caller's thread, the pool thread and the receiver
     * all use it, so it is a concurrent map. This class never removes tasks from it.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private Context context;

    @Override
    public void onAppCreate(Application application, Object extra) {
        context = application;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                Uri data = intent.getData();
                // A package broadcast carries a package: URI, and its scheme-specific part is the
                // package name.
                String packageName = data == null ? "" : data.getSchemeSpecificPart();
                String id = intent.getStringExtra(EXTRA_ID);
                // A notification action carries an id instead, so the package name comes from the
                // matching task, or is empty when no task has that id.
                if (id != null) {
                    DownloadTask task = tasks.get(id);
                    packageName = task == null ? "" : task.packageName;
                }
                // The hub gets an empty string rather than null when there is no id.
                DownloadListenerHub.getInstance().onReceive(ctx, packageName, id == null ? "" : id, intent.getAction());
            }
        };
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        IntentFilter actions = new IntentFilter();
        actions.addAction(ACTION_PAUSE);
        actions.addAction(ACTION_RESUME);
        actions.addAction(ACTION_INSTALL);
        // On Android 13 and later the export flag is set explicitly: package broadcasts come from
        // the system, so that receiver is exported, while the notification's own actions are not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, packages, Context.RECEIVER_EXPORTED);
            application.registerReceiver(receiver, actions, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, packages);
            application.registerReceiver(receiver, actions);
        }
    }

    @Override
    public DownloadTask startDownload(AdRecord record, DownloadProgressListener listener) {
        String id = record.getApkDownloadId();
        DownloadTask existing = tasks.get(id);
        // Any task that is neither failed nor stopped is returned as it is, so repeated calls
        // never start a second download. A failed or stopped task is replaced by a new one, which
        // rewrites the file from the start.
        if (existing != null && existing.status != DownloadStatus.FAILED && existing.status != DownloadStatus.STOPPED) {
            return existing;
        }
        String packageName = record.getBbAdApi() == null || record.getBbAdApi().getAppInfo() == null
                ? "" : record.getBbAdApi().getAppInfo().getAppPakcage();
        File dir = new File(context.getFilesDir(), "apk");
        // The result of mkdirs is ignored; if the folder is missing, opening the file in fetch
        // throws and the task ends as FAILED.
        dir.mkdirs();
        DownloadTask task = new DownloadTask(id, record.getBbAdApi().getAdsMain().getDownLoadUrl(), packageName,
                new File(dir, id + ".apk").getPath(), record);
        tasks.put(id, task);
        // The task goes into the map before fetch runs, so findById and stopTask can see it at
        // once.
        ThreadPools.getInstance().post(() -> fetch(task, listener));
        return task;
    }

    private void fetch(DownloadTask task, DownloadProgressListener listener) {
        task.status = DownloadStatus.DOWNLOADING;
        RawResponse response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            response = NetGo.get(task.url).requestType(1).execute();
            // A response that is not successful marks the task FAILED; the finally block still
            // closes the response.
            if (!response.isSuccessful()) {
                task.status = DownloadStatus.FAILED;
                return;
            }
            in = response.byteStream();
            out = new FileOutputStream(task.getApkPath());
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked after each read of up to 8192 bytes. A stopTask call ends the loop here
                // and leaves a partial file with the status STOPPED, and the hub is not told.
                if (task.status == DownloadStatus.STOPPED) {
                    return;
                }
                out.write(buffer, 0, read);
                total += read;
                if (listener != null) {
                    // Runs on the pool thread after every chunk, with the number of bytes written
                    // so far.
                    listener.onProgress(task, total, response.contentLength());
                }
            }
            task.status = DownloadStatus.FINISHED;
        } catch (Exception e) {
            task.status = DownloadStatus.FAILED;
        } finally {
            // Closed in the reverse order of opening; any of them may still be null when the
            // request failed early.
            IoUtil.closeSilently(out);
            IoUtil.closeSilently(in);
            IoUtil.closeSilently(response);
        }
        // This runs after the streams are closed, so for a FINISHED task the hub sees the complete
        // file on disk.
        if (task.status == DownloadStatus.FINISHED) {
            DownloadListenerHub.getInstance().onDownloadFinished(context, task);
        }
    }

    @Override
    public DownloadTask findByPackage(String packageName) {
        // Linear scan that returns the first task with a matching package name. ConcurrentHashMap
        // has no defined iteration order, so when several tasks share a package, which one is
        // returned is not fixed.
        for (DownloadTask task : tasks.values()) {
            if (TextUtils.equals(task.packageName, packageName)) {
                return task;
            }
        }
        return null;
    }

    @Override
    public DownloadTask findById(String id) {
        return id == null ? null : tasks.get(id);
    }

    @Override
    public void stopTask(String id, int reason) {
        DownloadTask task = findById(id);
        if (task != null) {
            // Only marks the task; the download ends at its next read check, and the reason is not
            // used.
            task.status = DownloadStatus.STOPPED;
        }
    }

    @Override
    public void stopTask(String id, DownloadProgressListener listener) {
        // The listener is not used; this does the same as stopTask with reason 0.
        stopTask(id, 0);
    }
}
