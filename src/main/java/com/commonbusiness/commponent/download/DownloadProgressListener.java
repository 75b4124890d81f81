/*
 * Receives the task together with the bytes read so far and the total length.
 */
package com.commonbusiness.commponent.download;

/**
 * Hears one download's progress.
 */
public interface DownloadProgressListener {

    void onProgress(DownloadTask task, long bytesRead, long contentLength);
}
