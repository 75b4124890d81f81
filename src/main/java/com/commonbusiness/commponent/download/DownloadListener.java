/*
 * Lists what the download component calls out to: list and event reporting, finished downloads,
 * package or notification broadcasts, and a generic hook.
 */
package com.commonbusiness.commponent.download;

import android.content.Context;

import java.util.List;

/**
 * Hears what the download component does with ad APKs.
 */
public interface DownloadListener {

    void release();

    void onListReceived(List<String> items);

    void reportEvent(int eventType, String name, String value);

    void reportEventWithExtra(String requestID, int creativeIndex, int type, String timeStamp, String clickOffset);

    void onDownloadFinished(Context context, DownloadTask task);

    /** A package broadcast (empty id) or a notification action on a download (its id). */
    void onReceive(Context context, String packageName, String id, String action);

    /**
     * The int selects the operation, the target and arguments are passed on, and the result is
     * untyped.
     */
    Object invoke(int what, Object target, Object... args);
}
