/*
 * Int codes for DownloadTask.status, running from WAITING (0) to STOPPED (5); a new task starts at
 * WAITING.
 */
package com.commonbusiness.commponent.download;

/**
 * The states of a download task.
 */
public final class DownloadStatus {

    public static final int WAITING = 0;
    public static final int DOWNLOADING = 1;
    public static final int FINISHED = 2;
    public static final int INSTALL = 3;
    public static final int FAILED = 4;
    public static final int STOPPED = 5;

    private DownloadStatus() {
    }
}
