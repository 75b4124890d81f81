/*
 * Installs a plugin zip into its version directory and records the installed index page in
 * CacheConfig. prepareDirectory empties or creates that directory. unzipAndInstall unpacks the
 * archive there, checks the zip's digest against the item's md5, then looks for index.html; it
 * returns 0 on success and 101 on any failure.
 */
package cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

import download.DownloadListener;
import download.Task;

import video.game.commom.lab.file.FileUtils;
import video.game.commom.lab.file.Md5Utils;
import video.game.commom.lab.logger.DebugLog;

public class PluginInstallTask extends Task<PluginDownloadItem> {

    private static final String INDEX_FILE_NAME = "index.html";

    public PluginInstallTask(@NonNull PluginDownloadItem downloadItem, @Nullable DownloadListener listener) {
        super(downloadItem, listener);
    }


    @Override
    protected void prepareDirectory() {
        File zipFile = new File(item.getFilePath());
        File installRoot = zipFile.getParentFile();
        // Existing content of the version directory is cleared, so files from an earlier install
        // of the same version do not mix with the new ones.
        if (installRoot.exists()) {
            FileUtils.clearDirectory(installRoot, false);
        } else {
            FileUtils.makeSureFileDirExist(installRoot.getPath());
        }
    }

    @Override
    protected int unzipAndInstall() {
        int errCode;

        File zipFile = new File(item.getFilePath());
        File saveDir = zipFile.getParentFile();
        FileUtils.unZip(zipFile.getPath(), zipFile.getParent());
        // The digest is taken from the zip still on disk after unpacking, and the zip is deleted
        // only once the digest matches.
        if (checkMd5(item.getFilePath())) {
            FileUtils.deleteFile(zipFile);
            File indexFile = findIndexHtml(saveDir);
            if (indexFile != null && indexFile.exists()) {
                // The current path is read and stored as the last path before the new path is
                // written, so the previous path is kept. The version is updated alongside.
                String oldPath = CacheConfig.getInstance().getPluginPath(item.getName());
                CacheConfig.getInstance().setLastPluginPath( item.getName(), oldPath);
                CacheConfig.getInstance().setPluginVersion( item.getName(), item.getVersionCode());
                CacheConfig.getInstance().setPluginPath( item.getName(), indexFile.getPath());
                errCode = 0;
            } else {
                errCode = 101;
            }
        } else {
            item.deleteSaveFile();
            errCode = 101;
        }

        return errCode;
    }

    private boolean checkMd5(String filePath) {
        boolean check = false;
        String md5 = Md5Utils.getFileMD5(filePath);
        // This is an exact, case-sensitive string match, so the expected md5 must use the same
        // letter case that Md5Utils produces.
        if(TextUtils.equals(md5,item.getMd5())){
            check = true;
            if (DebugLog.isDebug()) {
                DebugLog.i(tag, "file md5 check ok: " + item.getMd5() + " ->  " + md5);
            }
        }else {
            if (DebugLog.isDebug()) {
                DebugLog.e(tag, "file md5 check fail: " + item.getMd5() + " ->  " + md5);
            }
        }

        return check ;
    }


    /**
     * Searches depth-first in listFiles order: each subdirectory is searched fully when it is met,
     * before later siblings, and the first index.html found wins. An empty or unreadable directory
     * gives null.
     */
    private File findIndexHtml(File root) {
        File indexFile = null;
        File[] children = root.listFiles();
        if (children != null && children.length > 0) {
            for (File child : children) {
                if (child.isDirectory()) {
                    indexFile = findIndexHtml(child);
                    if (indexFile != null) {
                        return indexFile;
                    }
                } else {
                    if (TextUtils.equals(child.getName(), INDEX_FILE_NAME)) {
                        return child;
                    }
                }
            }
        }
        return indexFile;
    }

}
