/*
 * Holds one process-wide DownloadStatusImpl and registers it with the DownloadListenerHub. Callers
 * get the single instance through getInstance and then call register, which creates the listener
 * lazily.
 */
package app.download;

import com.commonbusiness.commponent.download.DownloadListenerHub;

public class DownloadStatusManager {
    private DownloadStatusImpl listener;

    /**
     * Returns the holder's eagerly created instance; the locked null check creates one only if
     * that field is null.
     */
    public static DownloadStatusManager getInstance() {
        if (InstanceHolder.INSTANCE == null) {
            synchronized (DownloadStatusManager.class) {
                if (InstanceHolder.INSTANCE == null) {
                    InstanceHolder.INSTANCE = new DownloadStatusManager();
                }
            }
        }
        return InstanceHolder.INSTANCE;
    }

    private DownloadStatusManager() {
    }

    /**
     * Every call hands the same listener object to the hub.
     */
    public void register() {
        if (this.listener == null) {
            this.listener = new DownloadStatusImpl();
        }

        DownloadListenerHub.getInstance().addListener(this.listener);
    }

    private static class InstanceHolder {
        static DownloadStatusManager INSTANCE = new DownloadStatusManager();
    }
}
