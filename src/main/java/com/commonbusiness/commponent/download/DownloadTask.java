/*
 * Holds one download. The id, URL, package, source and type can change after creation, while the
 * APK path and ad record are fixed by the constructor.
 */
package com.commonbusiness.commponent.download;

import com.commonbusiness.v1.db.model.AdRecord;

/**
 * One APK download: which app, from where, for which ad, and how far it has got.
 */
public class DownloadTask {

    public String id;
    public String url;
    public String packageName;
    public String source;
    public int type;
    /**
     * Volatile, so a status written on one thread is visible to readers on other threads without
     * locking.
     */
    public volatile int status = DownloadStatus.WAITING;
    private final String apkPath;
    private final AdRecord adRecord;

    public DownloadTask(String id, String url, String packageName, String apkPath, AdRecord adRecord) {
        this.id = id;
        this.url = url;
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.adRecord = adRecord;
    }

    public String getApkPath() {
        return apkPath;
    }

    public AdRecord getAdRecord() {
        return adRecord;
    }
}
