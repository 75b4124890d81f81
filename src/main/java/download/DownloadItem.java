package download;

import android.text.TextUtils;

import java.io.File;

/**
 * Something to fetch and keep at a path; subclasses say where.
 */
public class DownloadItem {

    protected final int type;
    protected String url;
    protected int priority;
    protected String name;
    protected String saveDir;
    protected int versionCode;
    protected Object payload;
    protected String savePath;

    public DownloadItem(int type) {
        this.type = type;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFilePath() {
        return savePath;
    }

    public void deleteSaveFile() {
        if (!TextUtils.isEmpty(savePath)) {
            new File(savePath).delete();
        }
    }

    public String getName() {
        return name;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
