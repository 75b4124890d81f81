/*
 * Declares the download component's operations on ad APKs: starting a download for an ad record,
 * finding tasks by package or id, and stopping them.
 */
package com.commonbusiness.commponent.download;

import com.commonbusiness.v1.db.model.AdRecord;

/**
 * The download component's service ("component.bobo.download").
 */
public interface ApkDownloadManager {

    /** Starts (or finds) the download of an ad's APK. */
    DownloadTask startDownload(AdRecord record, DownloadProgressListener listener);

    DownloadTask findByPackage(String packageName);

    DownloadTask findById(String id);

    /**
     * Stopping has two forms: one takes an int reason, the other a progress listener.
     */
    void stopTask(String id, int reason);

    void stopTask(String id, DownloadProgressListener listener);
}
