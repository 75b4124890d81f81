/*
 * Deletes folder trees, extracts zips and copies assets. clearDirectory and deleteFile call each
 * other to remove a tree from the bottom up, and unZip and copyAssetFile both stream through
 * writeTo, which closes only the file it writes and leaves the source to the caller.
 */
package video.game.commom.lab.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.FileInputStream;

import video.game.commom.lab.io.IoUtil;

/**
 * File helpers: folders, assets and zip extraction.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes what the folder holds, and the folder itself when deleteRoot is set. */
    public static boolean clearDirectory(File dir, boolean deleteRoot) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // Failures are gathered with &= so every child is still tried; one failed delete makes the
        // whole result false.
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteFile(child);
            }
        }
        if (deleteRoot) {
            ok &= dir.delete();
        }
        return ok;
    }

    public static boolean makeSureFileDirExist(String dirPath) {
        File dir = new File(dirPath);
        // True when the folder already exists or was just made; a plain file at the path makes it
        // false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // A folder must be emptied first, since delete fails on a folder that is not empty.
            clearDirectory(file, false);
        }
        return file.delete();
    }

    /** Extracts a zip into destDir; false when it can't be read or an entry would leave destDir. */
    public static boolean unZip(String zipPath, String destDir) {
        ZipInputStream in = null;
        try {
            // Canonical paths resolve dot-dot parts and links, so the prefix check below compares
            // real locations.
            File root = new File(destDir).getCanonicalFile();
            in = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(root.getPath())) {
                    // Entries written before this one stay on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // A zip may list files without their folder entries, so the parent folders are
                    // made here.
                    out.getParentFile().mkdirs();
                    // Reads only up to the end of the current entry, leaving the zip stream open
                    // for the next one.
                    writeTo(in, out);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtil.closeSilently(in);
        }
    }

    /** Copies an asset to destDir/destName. */
    public static boolean copyAssetFile(Context context, String assetName, String destDir, String destName) {
        InputStream in = null;
        try {
            // A folder that can't be made shows up as an IOException when the file is opened,
            // which gives false.
            makeSureFileDirExist(destDir);
            in = context.getAssets().open(assetName);
            writeTo(in, new File(destDir, destName));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtil.closeSilently(in);
        }
    }

    private static void writeTo(InputStream in, File file) throws IOException {
        // Truncates any existing file; the input is left open because unZip needs the zip stream
        // for later entries.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            IoUtil.closeSilently(out);
        }
    }
}
