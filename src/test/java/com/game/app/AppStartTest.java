/*
 * Drives the launch flow through WelcomeActivity with the helpers of GameTestBase. On a fresh
 * install the agreement dialog appears; accepting it installs the bundled package "cha" at version
 * 223 and starts MainActivity, while declining or a failed copy ends the activity. With a package
 * already installed and the new-protocol flag set, the dialog is skipped. Bringing MainActivity
 * back from the background starts AdWelcomeActivity.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.game.app.splash.AdWelcomeActivity;
import com.game.app.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cache.CacheConfig;
import cache.PluginStorage;
import core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GameTestBase {

    /**
     * Finds the agreement dialog by its fragment tag; the result is null while the dialog is not
     * shown.
     */
    private static Fragment agreement(WelcomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
    }

    @Test
    public void aFreshInstallAsksForAgreementThenInstallsTheBundledPackageAndEntersTheGame() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog is shown asynchronously, so the looper is idled until the dialog is attached.
        assertTrue(idleUntil(() -> agreement(activity) != null));

        // tv_btn is the accept button; tv_cancel, used further down, declines.
        agreement(activity).getView().findViewById(R.id.tv_btn).performClick();

        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Acceptance is saved under user_protocol_agree, and the recorded plugin path points at an
        // index.html that exists on disk.
        assertTrue(PrefsStore.getInstance().getBoolean("user_protocol_agree", false));
        assertTrue(CacheConfig.getInstance().getPluginPath("cha").endsWith("index.html"));
        assertTrue(new File(CacheConfig.getInstance().getPluginPath("cha")).isFile());
        assertEquals(223, CacheConfig.getInstance().getVersion("cha"));
    }

    @Test
    public void aPackageThatCanNotBeCopiedEndsInTheInitFailedAlert() throws Exception {
        // A plain file occupies the cha/223 version path, so the package cannot be copied there.
        File versionDir = new File(PluginStorage.getPluginDir(RuntimeEnvironment.getApplication()), "cha/223");
        versionDir.getParentFile().mkdirs();
        assertTrue(versionDir.createNewFile());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(idleUntil(() -> agreement(activity) != null));

        agreement(activity).getView().findViewById(R.id.tv_btn).performClick();

        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The failure shows this alert text, leaves no plugin path and starts no activity; the
        // alert's positive button then finishes the welcome screen.
        assertEquals("资源初始化失败!!!", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", CacheConfig.getInstance().getPluginPath("cha"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(activity::isFinishing));
    }

    @Test
    public void disagreeingClosesTheApp() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(idleUntil(() -> agreement(activity) != null));

        agreement(activity).getView().findViewById(R.id.tv_cancel).performClick();

        assertTrue(idleUntil(activity::isFinishing));
        // Declining finishes the activity without saving agreement.
        assertFalse(PrefsStore.getInstance().getBoolean("user_protocol_agree", false));
    }

    @Test
    public void anInstalledPackageIsFoundAndTheGameScreenOpens() throws Exception {
        installGamePackage();
        // With the package installed, this flag makes the welcome screen go straight to
        // MainActivity without the dialog and then finish itself.
        PrefsStore.getInstance().putBoolean("user_protocol_show_new", true);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(agreement(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackFromTheBackgroundOpensTheAdSplash() throws Exception {
        installGamePackage();
        PrefsStore.getInstance().putBoolean("user_protocol_show_new", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Launches made during setup are cleared, so the next started activity can only come from
        // the return to the foreground.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        main.pause().stop();
        // The app is stopped and told its UI is hidden, as when it goes to the background, before
        // it is brought back.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        main.restart().start().resume();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AdWelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
