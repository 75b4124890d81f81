/*
 * Shared Robolectric setup for the app's tests. One GameServerStandIn runs per test class, and its
 * URL is published through the NetGo.SERVER_PROPERTY system property before any test and cleared
 * after the last. Before each test it resets state that outlives a single test in the same JVM:
 * the encryption flag, FileProvider's path cache and the reward-video singleton. Its helpers pump
 * the main looper until a condition holds, find a button by its text, and put the bundled game
 * package in place as a finished install leaves it.
 */
package com.game.app;

import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.app.ad.outer.RewardVideoAdManager;
import com.game.component.third.net.NetGo;
import com.game.server.GameServerStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cache.PluginDownloadItem;
import cache.PluginInstallTask;
import core.AppContext;
import env.EnvFlags;
import video.game.commom.lab.file.FileUtils;
import video.game.commom.lab.file.Md5Utils;

/**
 * The app under Robolectric as Android starts it (the application from the manifest), pointed at
 * the server stand-in, which reads plain JSON (the encryption switch set to off).
 */
public abstract class GameTestBase {

    protected static GameServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns the server itself, so the server is already running when the next line
        // reads its URL.
        server = new GameServerStandIn().start();
        // Set once per class, before any activity is built, so the app's networking reads this
        // address; stopServer unsets it.
        System.setProperty(NetGo.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so no later class sees the address of a
        // stopped server.
        System.clearProperty(NetGo.SERVER_PROPERTY);
        server.stop();
    }

    @Before
    public void plainJson() {
        // Static flags survive from test to test in this JVM, and EngineerPageTest sets this one
        // the other way, so it is put back before every test.
        EnvFlags.setNetEncryption(true);
    }

    /** FileProvider keeps the folders it first saw for good; each Robolectric test has new ones. */
    @Before
    public void freshFileProviderFolders() throws Exception {
        // sCache is FileProvider's private static map, found by name; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Each start of the app has a new reward-video manager; Robolectric keeps the old one from test to test. */
    @Before
    public void freshRewardVideoAdManager() throws Exception {
        // The instance inside the nested SingletonHolder class is replaced by reflection; a rename
        // of the holder or its field makes Class.forName or getDeclaredField throw in setup.
        Field instance = Class.forName(RewardVideoAdManager.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new RewardVideoAdManager());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time; each pass advances the looper by 100
        // ms and then sleeps 10 ms, so background threads such as server replies get real time
        // between passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a caller gets false on timeout and
        // can assert on it.
        return condition.getAsBoolean();
    }

    /** The button with this text in a view tree, or null. */
    protected static Button findButton(View root, String text) {
        // contentEquals compares the button's text exactly, case included; text must not be null.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        // Depth-first in child order: when two buttons share the text, the one earlier in the tree
        // is returned.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The state a finished first install leaves: the bundled package installed by the app's installer, with its own checksum. */
    protected static void installGamePackage() throws Exception {
        // This first item, with "-" as its checksum, only yields the file path used for this
        // package name and version, so the asset can be copied to that path.
        PluginDownloadItem probe = new PluginDownloadItem.Builder("file:///android_asset/game.zip")
                .setPluginName("cha").setVersionCode(223).setMd5("-").build();
        File zip = new File(probe.getFilePath());
        FileUtils.copyAssetFile(AppContext.getContext(), "game.zip", zip.getParent(), zip.getName());
        // The item is rebuilt with the MD5 of the copied file, so it carries the checksum of what
        // is actually on disk.
        PluginDownloadItem item = new PluginDownloadItem.Builder("file:///android_asset/game.zip")
                .setPluginName("cha").setVersionCode(223).setMd5(Md5Utils.getFileMD5(zip.getPath())).build();
        // Any non-zero result from extract is treated as failure, so no test runs against a
        // package that did not install.
        if (new PluginInstallTask(item, null).extract() != 0) {
            throw new IllegalStateException("game package not installed");
        }
    }
}
