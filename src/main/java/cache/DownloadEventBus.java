/*
 * Implements DownloadListener itself, so the download code can be given this one listener while
 * every event reaches all registered listeners. Each event is handed to
 * UIHandlerUtils.executeInMainThread, and the listeners are called inside that task in
 * registration order.
 */
package cache;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import download.DownloadItem;
import download.DownloadListener;
import video.game.commom.lab.thread.UIHandlerUtils;

/**
 * Hands plugin download and install events to every registered listener, on the main thread.
 */
public final class DownloadEventBus implements DownloadListener {

    private static final DownloadEventBus INSTANCE = new DownloadEventBus();

    /**
     * The copy-on-write list lets listeners register or unregister while an event loop is running.
     * The loop keeps iterating the snapshot it started with.
     */
    private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    private DownloadEventBus() {
    }

    public static DownloadEventBus getInstance() {
        return INSTANCE;
    }

    public void register(DownloadListener listener) {
        // Registering the same listener twice keeps a single entry, so it hears each event once.
        listeners.addIfAbsent(listener);
    }

    public void unregister(DownloadListener listener) {
        listeners.remove(listener);
    }

    private void each(Consumer<DownloadListener> event) {
        // The list is read when the posted task runs, not when the event was raised, so a listener
        // removed in between does not hear it.
        UIHandlerUtils.getInstance().executeInMainThread(() -> {
            for (DownloadListener listener : listeners) {
                event.accept(listener);
            }
        });
    }

    @Override
    public void onWaiting(DownloadItem item) {
        each(l -> l.onWaiting(item));
    }

    @Override
    public void onStart(DownloadItem item) {
        each(l -> l.onStart(item));
    }

    @Override
    public void onDownloading(DownloadItem item, long bytesRead, long contentLength) {
        // The lambda captures this call's byte counts, so each queued progress event delivers its
        // own values.
        each(l -> l.onDownloading(item, bytesRead, contentLength));
    }

    @Override
    public void onCancel(DownloadItem item) {
        each(l -> l.onCancel(item));
    }

    @Override
    public void onError(DownloadItem item, int errorCode) {
        each(l -> l.onError(item, errorCode));
    }

    @Override
    public void onFinish(DownloadItem item) {
        each(l -> l.onFinish(item));
    }
}
