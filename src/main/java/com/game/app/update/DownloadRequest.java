/*
 * Describes one download for ApkFileHelper.enqueue, which reads the package-private fields
 * directly. The type is fixed when the object is built; the other fields are set one by one.
 * fileName is given without its extension, because ".apk" is added when the download is queued.
 */
package com.game.app.update;

/**
 * A download to hand to the system's download manager.
 */
public class DownloadRequest {

    final DownloadType type;
    int versionCode;
    String url;
    String description;
    String title;
    String packageName;
    String fileName;
    String mimeType;

    public DownloadRequest(DownloadType type) {
        this.type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
