/*
 * Downloads and installs the app's own APKs. Downloads are queued with the system DownloadManager
 * into the app's external "apk_update" folder, and failure is reported as -1. Installing and
 * deleting files are passed on to shared utilities. There are helpers to empty the APK folder and
 * the game package folder.
 */
package com.game.app.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import cache.PluginStorage;

import video.game.commom.lab.file.FileUtils;
import video.game.commom.lab.system.AppUtils;

/**
 * The app's own APK downloads: queued with the system's download manager into the app's
 * download folder, installed from there.
 */
public final class ApkFileHelper {

    private static final String APK_DIR = "apk_update";

    private ApkFileHelper() {
    }

    /** Queues the download; its id, or -1 when it can't be queued. */
    public static long enqueue(Context context, DownloadRequest request, boolean auto) {
        // An empty URL, or a device without a download service, gives -1 with nothing queued.
        if (TextUtils.isEmpty(request.url)) {
            return -1;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        DownloadManager.Request download = new DownloadManager.Request(Uri.parse(request.url))
                .setTitle(request.title)
                .setDescription(request.description)
                .setMimeType(request.mimeType)
                .setNotificationVisibility(auto ? DownloadManager.Request.VISIBILITY_HIDDEN
                        : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, APK_DIR, request.fileName + ".apk");
        try {
            return manager.enqueue(download);
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean installApk(Context context, String path) {
        return AppUtils.install(context, path);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.deleteFile(file);
    }

    /** Removes the APKs an older version downloaded. */
    public static void clearOldData(Context context) {
        File dir = context.getExternalFilesDir(APK_DIR);
        // The folder is null when external storage is not available, and then nothing is cleared.
        if (dir != null) {
            FileUtils.clearDirectory(dir, false);
        }
    }

    /** Drops the installed game package, so that it is installed again from the app. */
    public static void resetData(Context context) {
        FileUtils.clearDirectory(PluginStorage.getPluginDir(context), false);
    }
}
