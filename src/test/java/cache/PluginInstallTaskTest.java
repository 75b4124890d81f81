/*
 * Tests PluginInstallTask.extract on zips written at each item's own file path. A zip whose MD5
 * matches and that holds game/index.html returns 0 and is deleted, and its index path and version
 * are recorded in CacheConfig. A wrong MD5 or a missing index.html returns 101 and records no
 * path.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import core.AppContext;
import video.game.commom.lab.file.Md5Utils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginInstallTaskTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Items differ only in md5; the name "cha" and version 223 are what the CacheConfig checks
     * look up.
     */
    private PluginDownloadItem item(String md5) {
        return new PluginDownloadItem.Builder("file:///android_asset/game.zip")
                .setPluginName("cha").setVersionCode(223).setMd5(md5).build();
    }

    /**
     * Writes a single entry under game/ with a small HTML body, so extraction yields
     * game/<entryName> beside the zip.
     */
    private File zipAt(PluginDownloadItem item, String entryName) throws Exception {
        File zip = new File(item.getFilePath());
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("game/" + entryName));
            out.write("<html></html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip;
    }

    @Test
    public void aZipWithTheRightMd5IsInstalledAndRecorded() throws Exception {
        // The probe only fixes the file path, which the real item shares because only md5 differs;
        // the real item then gets the MD5 of the written zip.
        PluginDownloadItem probe = item("x");
        File zip = zipAt(probe, "index.html");
        PluginDownloadItem item = item(Md5Utils.getFileMD5(zip.getPath()));

        assertEquals(0, new PluginInstallTask(item, null).extract());

        assertFalse(zip.exists());
        File index = new File(zip.getParentFile(), "game/index.html");
        assertEquals(index.getPath(), CacheConfig.getInstance().getPluginPath("cha"));
        assertEquals(223, CacheConfig.getInstance().getVersion("cha"));
    }

    @Test
    public void aWrongMd5FailsAndRemovesTheFolder() throws Exception {
        PluginDownloadItem item = item("0676ff2c4864be1c120d487fbee9dd00");
        File zip = zipAt(item, "index.html");

        assertEquals(101, new PluginInstallTask(item, null).extract());

        // On failure the whole folder holding the zip is removed, not just the archive.
        assertFalse(zip.getParentFile().exists());
        assertEquals("", CacheConfig.getInstance().getPluginPath("cha"));
    }

    @Test
    public void aPackageWithoutIndexHtmlFails() throws Exception {
        PluginDownloadItem probe = item("x");
        // The MD5 check passes here, so the failure comes from the missing index.html alone.
        File zip = zipAt(probe, "main.js");
        PluginDownloadItem item = item(Md5Utils.getFileMD5(zip.getPath()));

        assertEquals(101, new PluginInstallTask(item, null).extract());
        assertTrue(CacheConfig.getInstance().getPluginPath("cha").isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anItemWithoutNameIsRefused() {
        // No plugin name is set, and build() rejects that.
        new PluginDownloadItem.Builder("file:///android_asset/game.zip").setVersionCode(223).build();
    }
}
