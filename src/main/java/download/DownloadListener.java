package download;

/**
 * Follows a {@link DownloadItem} through its download and install.
 */
public interface DownloadListener {

    void onWaiting(DownloadItem item);

    void onStart(DownloadItem item);

    void onDownloading(DownloadItem item, long bytesRead, long contentLength);

    void onCancel(DownloadItem item);

    void onError(DownloadItem item, int errorCode);

    void onFinish(DownloadItem item);
}
