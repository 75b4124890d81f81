/*
 * Exercises MainActivity's script bridge and its screen gestures. communicate takes a JSON call
 * named by ad_show_name and returns a string at once; results that come later are recorded as
 * script calls and read back through getScriptCalls. Other tests cover login, sharing, page
 * launches, toasts, alerts, vibration, the fake-device check, the back key and eight-tap gestures
 * on the version label.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.game.app.global.GlobalPrefs;
import com.game.app.views.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import core.AppContext;
import core.DeviceInfo;
import core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends GameTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void openGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        // Clears launches made during setup, so getNextStartedActivity returns only what the test
        // itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Builds a call's JSON from alternating key and value arguments; an unpaired trailing argument
     * is dropped, so call("x", "a", 1, "b") gives {"ad_show_name":"x","a":1}.
     */
    private static String call(String name, Object... pairs) throws Exception {
        JSONObject json = new JSONObject().put("ad_show_name", name);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json.toString();
    }

    /**
     * Matches a substring across every script call made so far, not just the latest one.
     */
    private boolean scriptGot(String text) {
        return game.getScriptCalls().stream().anyMatch(call -> call.contains(text));
    }

    @Test
    public void infoQueriesAnswerAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // These queries answer synchronously with plain strings; the version is "1.0.8", and both
        // network status and first install read "0".
        assertEquals("1.0.8", game.communicate(call("getAppVersion")));
        assertEquals(DeviceInfo.getUdid(context), game.communicate(call("getGameUdid")));
        assertEquals(context.getPackageName(), game.communicate(call("getAppPkg")));
        assertEquals("0", game.communicate(call("getAppNetStatus")));
        assertEquals("0", game.communicate(call("getFirstInstall")));
        // Answers "1" only for an installed package name, so the app's own package passes and an
        // unknown one gives "0".
        assertEquals("1", game.communicate(call("checkoutInstallWithPName", "pname", context.getPackageName())));
        assertEquals("0", game.communicate(call("checkoutInstallWithPName", "pname", "no.such.app")));
        assertEquals("0", game.communicate(call("sendData", "gameData", new JSONObject().put("energy", 7))));
        // An unrecognised name answers with an empty string.
        assertEquals("", game.communicate(call("unknownQuery")));
    }

    @Test
    public void storedGameConfigGoesBackToTheScript() throws Exception {
        // JSON strings stored under these two preference keys feed the next two calls.
        GlobalPrefs.getInstance().putString("bb_game_controlpanel", "{\"review\":1}");
        GlobalPrefs.getInstance().putString("bb_game_config", "{\"level\":3}");

        // getAppReviewed returns the stored control panel directly, while getGameConfig returns
        // "0" and its config reaches the script only after the looper runs.
        assertEquals("{\"review\":1}", game.communicate(call("getAppReviewed")));
        assertEquals("0", game.communicate(call("getGameConfig")));
        ShadowLooper.idleMainLooper();

        // Script results are wrapped as zcJsCommunicate('...') and carry the game_api_name of the
        // call.
        assertTrue(scriptGot("zcJsCommunicate('") && scriptGot("\"game_api_name\":\"getAppReviewed\""));
        assertTrue(scriptGot("\"level\":3"));
    }

    @Test
    public void anEmptyStoredConfigAnswersNothing() throws Exception {
        assertEquals("", game.communicate(call("getAppReviewed")));
        assertEquals("", game.communicate(call("getGameConfig")));
    }

    @Test
    public void aGameServerCallIsMadeAndItsAnswerReachesTheScript() throws Exception {
        // game_api_name here is a server path; the params go to it, and the answer comes back to
        // the script asynchronously.
        game.communicate(call("accountQuery", "game_api_name", "game/v1/accountInfo",
                "params", new JSONObject().put("uid", "u1")));

        // The script result carries code 200 and the data the server echoed, and the server logged
        // the path with a leading slash.
        assertTrue(idleUntil(() -> scriptGot("accountInfo\",\"code\":200")));
        assertTrue(scriptGot("\"data\":{\"uid\":\"u1\"}"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/game/v1/accountInfo")));
    }

    @Test
    public void loginEndsInTheScriptWithTheOpenId() throws Exception {
        game.gameLogin("{\"login_type\":1}");

        assertTrue(idleUntil(() -> scriptGot("loginSuccess('")));
        // The open id is kept both in preferences and in AppContext.
        String openId = PrefsStore.getInstance().getString("game_wx_open_id", "");
        assertFalse(openId.isEmpty());
        assertEquals(openId, AppContext.weixinOpenId);
        // The union id arrives later than the login callback, as "union_" followed by the open id,
        // and is saved as well.
        assertTrue(idleUntil(() -> ("union_" + openId).equals(AppContext.weixinUnionId)));
        assertEquals("union_" + openId, PrefsStore.getInstance().getString("game_wx_unionid_id", ""));
    }

    @Test
    public void shareOpensTheChooser() throws Exception {
        game.gameShare("{\"title\":\"T\",\"url\":\"http://share.example/g\",\"text\":\"M\"}");
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins title, text and url with newlines, in that order.
        assertEquals("T\nM\nhttp://share.example/g", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void agreementPagesOpenWithTheirTitles() throws Exception {
        game.communicate(call("showPrivacyPolicy"));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Each agreement page opens WebViewActivity with its own title and address extras.
        assertEquals("隐私政策", page.getStringExtra(com.game.app.views.WebViewLauncher.EXTRA_TITLE));
        assertEquals("https://protocol.example/doc/policy", page.getStringExtra(com.game.app.views.WebViewLauncher.EXTRA_URL));

        game.communicate(call("showUserAgreement"));
        ShadowLooper.idleMainLooper();
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("用户协议", page.getStringExtra(com.game.app.views.WebViewLauncher.EXTRA_TITLE));
    }

    @Test
    public void landingAndMinePagesOpen() throws Exception {
        game.communicate(call("jumpNativePageWithScheme", "native_scheme", "webview_page", "landing_url", "http://landing.example/a"));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://landing.example/a", page.getStringExtra(com.game.app.views.WebViewLauncher.EXTRA_URL));
        // A landing page opens with its title bar hidden.
        assertFalse(page.getBooleanExtra(com.game.app.webview.WebViewLauncher.EXTRA_SHOW_TITLE_BAR, true));

        // Without landing_url, a toast reports the missing landing page instead.
        game.communicate(call("jumpNativePageWithScheme", "native_scheme", "webview_page"));
        ShadowLooper.idleMainLooper();
        assertEquals("落地页不能为NULL", ShadowToast.getTextOfLatestToast());

        // mine_page starts its activity without a looper pass, with who set to WHO_USER.
        game.communicate(call("jumpNativePageWithScheme", "native_scheme", "mine_page"));
        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(SimpleFragmentActivity.WHO_USER, mine.getIntExtra("who", 0));
    }

    @Test
    public void downloadFeedbackAndWifiLeaveTheGame() throws Exception {
        // The download call answers "0" and starts an intent that carries the apk URL as its data.
        assertEquals("0", game.communicate(call("showDownloadApp", "download_url", "http://apk.example/a.apk")));
        assertEquals("http://apk.example/a.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Feedback opens a mailto intent to a fixed feedback address.
        game.communicate(call("sendEMailTo"));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        // settingGrantNet answers "1" and opens the Wi-Fi settings screen.
        assertEquals("1", game.communicate(call("settingGrantNet")));
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void toastAlertAndVibrationReachTheUser() throws Exception {
        game.communicate(call("showGameToast", "game_toast", "hello"));
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // getCashAlert reads its message from the same game_toast key but shows it in an
        // AlertDialog.
        game.communicate(call("getCashAlert", "game_toast", "keep going"));
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("keep going", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        // The pattern is passed as a JSON array string; entry 1, 200 ms, is the time spent
        // vibrating.
        game.communicate(call("startVibrate", "pattern", "[0,200]"));
        ShadowLooper.idleMainLooper();
        assertEquals(200, shadowOf((android.os.Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getPattern()[1]);
    }

    @Test
    public void aFakeDeviceIsToldAndLeaves() throws Exception {
        // With a device id stored and the server reporting type 2, the withdrawal check shows the
        // fake-user tip and saves the type in preferences.
        server.setDeviceType(2);
        PrefsStore.getInstance().putString("Shumeng_DID", "D1");

        game.communicate(call("checkWithdrawal"));

        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.bb_fake_user_tips),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, PrefsStore.getInstance().getInt("Shumeng_DeviceType", 0));
        server.setDeviceType(0);
    }

    @Test
    public void backTwiceLeavesTheGame() {
        // The first back press only shows the exit warning; a second press finishes the activity.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        assertEquals(game.getString(R.string.sys_toast_exit_waring), ShadowToast.getTextOfLatestToast());

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void eightTapsOnTheVersionCopyTheIds() {
        TextView version = game.findViewById(R.id.tv_version);
        // Eight taps on the version label copy to the clipboard a text that starts with "UDID : "
        // followed by the device's udid.
        for (int i = 0; i < 8; i++) {
            version.performClick();
        }
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("UDID : " + DeviceInfo.getUdid(game)));
    }

    @Test
    public void eightTapsInTheTestChannelToggleEngineerMode() {
        // In this channel the same eight taps toggle the settings entry instead: the first round
        // shows it, clicking it opens the settings screen, and a second round hides it again.
        AppContext.channelId = "norelease";
        TextView version = game.findViewById(R.id.tv_version);
        for (int i = 0; i < 8; i++) {
            version.performClick();
        }
        assertEquals(android.view.View.VISIBLE, game.findViewById(R.id.id_setting_door).getVisibility());
        game.findViewById(R.id.id_setting_door).performClick();
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.WHO_SETTING, settings.getIntExtra("who", 0));

        for (int i = 0; i < 8; i++) {
            version.performClick();
        }
        assertEquals(android.view.View.GONE, game.findViewById(R.id.id_setting_door).getVisibility());
        // AppContext.channelId is static, so it is reset to keep later tests on the normal
        // channel.
        AppContext.channelId = "";
    }

    @Test
    public void theImeiPermissionResultResumesOrRefusesThePendingAd() throws Exception {
        // A denied READ_PHONE_STATE result for the IMEI request shows a toast and reports an
        // ad_result with status 201 to the script.
        game.onRequestPermissionsResult(com.game.app.permission.PermissionForceImeiActivity.REQUEST_CODE_IMEI,
                new String[]{android.Manifest.permission.READ_PHONE_STATE}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("权限异常", ShadowToast.getTextOfLatestToast());
        assertTrue(scriptGot("\"event\":\"ad_result\"") && scriptGot("\"status\":201"));
    }
}
