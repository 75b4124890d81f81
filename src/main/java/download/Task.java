package download;

import cache.DownloadEventBus;

/**
 * Installs a fetched item: {@link #prepareDirectory()} before its file is written, then
 * {@link #extract()} once it is in place. The result reaches the task's listener and
 * {@link DownloadEventBus}.
 */
public abstract class Task<T extends DownloadItem> {

    protected final T item;
    protected final DownloadListener listener;
    protected final String tag;

    protected Task(T item, DownloadListener listener) {
        this.item = item;
        this.listener = listener;
        this.tag = getClass().getSimpleName();
    }

    protected abstract void prepareDirectory();

    /** 0 when installed, else an error code. */
    protected abstract int unzipAndInstall();

    /** Installs the file already at the item's path; 0 when installed, else the error code. */
    public int extract() {
        int result = unzipAndInstall();
        for (DownloadListener target : new DownloadListener[]{listener, DownloadEventBus.getInstance()}) {
            if (target == null) {
                continue;
            }
            if (result == 0) {
                target.onFinish(item);
            } else {
                target.onError(item, result);
            }
        }
        return result;
    }
}
