/*
 * Covers the update flow and APK downloads. UpdateChecker asks the test server for the latest
 * version and shows an UpdateDialog, whose Update button queues the APK with the system
 * DownloadManager. A forced update keeps the dialog open, and both an older version and a server
 * error end in onNoUpdate. DownloadBroadcastReceiver is driven with notification-click and cancel
 * intents for a finished download, and an ad APK is followed from download through the install
 * screen to its install report.
 */
package com.game.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.GameTestBase;
import com.game.app.ad.reward.RewardAdHandler;
import com.game.app.global.GlobalPrefs;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import common.BooleanPrefs;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndDownloadTest extends GameTestBase {

    /**
     * JUnit makes a new instance for each test, so every test gets its own plain activity, used as
     * the context for dialogs and the download service.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @org.junit.Before
    public void storageMounted() {
        // Set before every test so external storage reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }


    private UpdateDialog checkAndWaitForDialog() throws Exception {
        // promptUpdate must return true to begin the check; the dialog appears later, after the
        // server replies.
        assertTrue(UpdateChecker.getInstance().promptUpdate(activity, null));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkQueuedForDownload() throws Exception {
        // Version code 200 is offered with an APK URL, and the checker must treat it as newer.
        server.offerVersion(200, "2.0.0", "Game 2", "new levels", "http://apk.example/game-2.apk");
        UpdateDialog dialog = checkAndWaitForDialog();
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        // An ordinary update shows Later.
        assertEquals(View.VISIBLE, findButton(root, "Later").getVisibility());

        findButton(root, "Update").performClick();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        // The download id is stored as a String under PREF_MANUAL_DOWNLOAD_ID; if it is missing,
        // -1 is used and the request lookup below fails.
        long id = Long.parseLong(BooleanPrefs.getInstance().getString(BooleanPrefs.PREF_MANUAL_DOWNLOAD_ID, "-1"));
        assertEquals(Uri.parse("http://apk.example/game-2.apk"), shadowOf(shadow.getRequest(id)).getUri());
        // Clicking Update dismisses a dialog that is not forced.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() throws Exception {
        server.offerVersion(200, "2.0.0", "Game 2", "new levels", "http://apk.example/game-2.apk");
        GlobalPrefs.getInstance().putBoolean("bb_forcibly_upgrade", true);
        UpdateDialog dialog = checkAndWaitForDialog();
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        // A forced update hides Later.
        assertEquals(View.GONE, findButton(root, "Later").getVisibility());

        findButton(root, "Update").performClick();
        // After the click the dialog stays up and Update is disabled, so it cannot be pressed
        // again.
        assertTrue(dialog.isShowing());
        assertFalse(findButton(root, "Update").isEnabled());
    }

    @Test
    public void noNewerVersionAndAServerErrorBothEndInNoUpdate() throws Exception {
        // Version code 108 must not count as newer, so the callback reports no update.
        server.offerVersion(108, "1.0.8", "Game", "", "http://apk.example/game.apk");
        AtomicBoolean none = new AtomicBoolean();
        UpdateChecker.UpdateCallback callback = new UpdateChecker.UpdateCallback() {
            @Override
            public void onUpdateFound() {
            }

            @Override
            public void onNoUpdate() {
                none.set(true);
            }
        };
        UpdateChecker.getInstance().promptUpdate(activity, callback);
        assertTrue(idleUntil(none::get));

        none.set(false);
        // The prefs the first check may have stored are cleared, so the second check asks the
        // server again.
        BooleanPrefs.getInstance().putString("show_update_tip_strategy", null);
        BooleanPrefs.getInstance().putString(BooleanPrefs.PREF_SHOULD_SHOW_UPDATE_TODAY, null);
        // The server answers this path once with status 500, which must also end in onNoUpdate.
        server.failNext("/game/v1/updateApp", 500, "{}");
        UpdateChecker.getInstance().promptUpdate(activity, callback);
        assertTrue(idleUntil(none::get));
    }

    /** A finished system download of the APK. */
    private long finishedDownload(File apk) throws Exception {
        // A one-byte file is written, so the size read back later is 1.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse("http://apk.example/auto.apk"))
                .setDestinationUri(Uri.fromFile(apk)));
        // The shadow request is marked successful, as a finished system download is.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return id;
    }

    @Test
    public void theDownloadNotificationInstallsOnClickAndDeletesOnCancel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getExternalFilesDir("apk_update"), "auto.apk");
        long id = finishedDownload(apk);
        // Stored as the auto download id, so the receiver treats the click and the cancel as being
        // for this file.
        BooleanPrefs.getInstance().putString(BooleanPrefs.PREF_AUTO_DOWNLOAD_ID, String.valueOf(id));

        new DownloadBroadcastReceiver().onReceive(context,
                new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The install intent must carry a content URI from the app's FileProvider with read
        // permission granted, not a file URI.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.game.app.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying that URI must report the file's name and its one-byte size.
        try (Cursor file = context.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(BooleanPrefs.getInstance().getBoolean("auto_new_app_version_show", false));

        // Cancelling must delete the downloaded file.
        new DownloadBroadcastReceiver().onReceive(context,
                new Intent(DownloadBroadcastReceiver.ACTION_CANCEL_NOTIFICATION).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertFalse(apk.exists());
    }

    @Test
    public void anAdApkIsDownloadedInstalledAndItsInstallReported() throws Exception {
        AdRecord record = new Gson().fromJson("{\"apkDownloadId\":\"ad1\",\"ads_pid\":\"p1\",\"bbAdApi\":{"
                + "\"adsMain\":{\"downLoadUrl\":\"http://apk.example/ad1.apk\"},"
                + "\"appInfo\":{\"appPakcage\":\"com.ad.app\"},"
                + "\"reportUrls\":{\"downend\":[\"http://monitor.example/downend?ts=__TS__\"],"
                + "\"installend\":[\"http://monitor.example/installend?pid=__PID__\"]}}}", AdRecord.class);
        Context context = RuntimeEnvironment.getApplication();

        // checkDownloadState starts the download and returns STATE_DOWNLOADING; the install screen
        // and the downend report follow on other threads.
        assertEquals(RewardAdHandler.STATE_DOWNLOADING, RewardAdHandler.checkDownloadState(context, record, null));

        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.equals("/downend"))));

        // A package-added broadcast for the ad's package must fire installend with __PID__
        // replaced by p1, then a log event with code 320.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ad.app")));
        assertTrue(idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.equals("/installend")
                && "pid=p1".equals(r.query))));
        assertTrue(idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.equals("/log/ads/event")
                && r.query.contains("code=320"))));
    }
}
