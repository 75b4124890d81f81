/*
 * A download item for a zipped plugin, keyed by plugin name and version code; the builder derives
 * its save path and validates it. PluginInstallTask later reads its path, name, version and md5 to
 * unpack and register the plugin.
 */
package cache;

import android.text.TextUtils;

import java.io.File;

import core.AppContext;
import download.DownloadItem;

import video.game.commom.lab.file.FileUtils;
import video.game.commom.lab.logger.DebugLog;

public class PluginDownloadItem extends DownloadItem {
    /**
     * Expected file digest, compared exactly by PluginInstallTask after the download.
     */
    private String md5;

    private PluginDownloadItem() {
        super(4);
    }

    @Override
    public boolean isValid() {
        // Besides the base checks, the version code must be positive and the name non-empty; build
        // throws when this check fails.
        return super.isValid() && versionCode > 0 && !TextUtils.isEmpty(name);
    }

    @Override
    public String getSavePath() {
        File itemsDir = PluginStorage.getPluginDir(AppContext.getContext());
        // <pluginDir>/<name>/<versionCode>/<name>.zip
        File directory = new File(itemsDir, name + File.separator + versionCode + File.separator);
        // For name game and version 3, this gives game/3/game.zip under the plugin directory.
        // saveDir plays no part in the path.
        return directory.getPath() + File.separator + name + ".zip";
    }

    public static class Builder {
        private String url;
        private int priority;
        private int versionCode;
        private String pluginName;
        private String saveDir;
        private String md5;
        private Object payload;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setSaveDir(String saveDir) {
            this.saveDir = saveDir;
            return this;
        }

        public Builder setPluginName(String pluginName) {
            this.pluginName = pluginName;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public PluginDownloadItem build() {
            PluginDownloadItem downloadItem = new PluginDownloadItem();
            downloadItem.url = url;
            downloadItem.priority = priority;
            downloadItem.name = pluginName;
            downloadItem.saveDir = saveDir;
            downloadItem.versionCode = versionCode;
            downloadItem.payload = payload;
            downloadItem.md5 = md5;
            // savePath is computed only after name and versionCode are set, because getSavePath
            // reads them. Validity is checked only once every field is in place.
            downloadItem.savePath = downloadItem.getSavePath();
            if (downloadItem.isValid()) {
                return downloadItem;
            } else {
                throw new IllegalArgumentException("PluginDownloadItem params is inValid,please check it !!!");
            }
        }
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public void deleteSaveFile() {
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            // The zip's parent, the version directory, is cleared rather than the zip file alone.
            // A null or empty savePath does nothing.
            boolean deleted = FileUtils.clearDirectory(file.getParentFile(), true);
            if (DebugLog.isDebug()) {
                DebugLog.d("PluginDownloadItem", "deleteSaveFile = " + deleted);
            }

        }
    }
}
