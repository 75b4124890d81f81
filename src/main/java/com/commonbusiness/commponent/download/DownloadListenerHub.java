/*
 * Forwards finished-download and broadcast events to every added listener. Each listener is called
 * synchronously on the caller's thread, in the order it was added, and this class offers no way to
 * remove one.
 */
package com.commonbusiness.commponent.download;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the download component's events to every listener; a listener added twice is kept once.
 */
public final class DownloadListenerHub {

    private static final DownloadListenerHub INSTANCE = new DownloadListenerHub();

    /**
     * Copy-on-write, so a loop never fails on a concurrent add, and a listener added during a loop
     * is first called on the next event.
     */
    private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    private DownloadListenerHub() {
    }

    public static DownloadListenerHub getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void onDownloadFinished(Context context, DownloadTask task) {
        // An exception from one listener propagates to the caller, and the listeners after it are
        // not called for that event.
        for (DownloadListener listener : listeners) {
            listener.onDownloadFinished(context, task);
        }
    }

    public void onReceive(Context context, String packageName, String id, String action) {
        for (DownloadListener listener : listeners) {
            listener.onReceive(context, packageName, id, action);
        }
    }
}
