/*
 * Exercises the settings page in SimpleFragmentActivity and its engineer panel. It covers the
 * device id and package texts, the switches for HTTPS, debug, encryption, test environment, reward
 * jumping and global config, the udid reset and revert, the reward test button, and the buttons
 * that open other pages. Each page is built through open, which passes the page kind as the who
 * extra; reopening the page reads back what earlier clicks stored.
 */
package com.game.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.game.app.GameTestBase;
import com.game.app.R;
import com.game.app.SimpleFragmentActivity;
import com.game.app.global.GlobalPrefs;
import com.game.app.webview.WebViewLauncher;
import com.pelteno.view.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import common.BooleanPrefs;
import core.DeviceInfo;
import env.EnvFlags;
import video.game.commom.lab.logger.DebugLog;

@RunWith(RobolectricTestRunner.class)
public class EngineerPageTest extends GameTestBase {

    /**
     * The who int in the intent extras picks the fragment the activity shows; one idle pass runs
     * the work posted during setup.
     */
    private SimpleFragmentActivity open(int who) {
        Bundle args = new Bundle();
        args.putInt("who", who);
        SimpleFragmentActivity page = Robolectric.buildActivity(SimpleFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class).putExtras(args)).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static String clipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first clip item, and throws if nothing has been copied yet.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void theSettingsPageShowsTheEngineerPanel() {
        SimpleFragmentActivity page = open(SimpleFragmentActivity.WHO_SETTING);
        assertEquals(page.getString(R.string.setting), page.getSupportActionBar().getTitle().toString());
        // The device id text must contain the udid, and the md5 text must begin with the package
        // name.
        assertTrue(((TextView) page.findViewById(R.id.deviceid_txt)).getText().toString()
                .contains(DeviceInfo.getUdid(page)));
        assertTrue(((TextView) page.findViewById(R.id.md5_txt)).getText().toString().startsWith(page.getPackageName()));
    }

    @Test
    public void eachSwitchIsKeptAndTakesEffect() {
        // Starts from the other encryption state, so the click on switch_encryption can be seen to
        // flip it.
        EnvFlags.setNetEncryption(false);
        SimpleFragmentActivity page = open(SimpleFragmentActivity.WHO_SETTING);
        // A stored global config value lets the test see the global switch clear it.
        GlobalPrefs.getInstance().putString("bobo_game_reward_video_ad", "cfg");
        int[] ids = {R.id.switch_https, R.id.switch_debug, R.id.switch_encryption, R.id.switch_test_env, R.id.switch_jump_reward};
        // Each of these switches starts closed, so one click opens it and its flag takes effect at
        // once.
        for (int id : ids) {
            page.findViewById(id).performClick();
        }
        assertTrue(EnvFlags.isHttpOnly());
        assertTrue(DebugLog.isDebug());
        assertTrue(EnvFlags.isEncryptDisabled());
        assertTrue(EnvFlags.isTestEnv());
        ((SwitchView) page.findViewById(R.id.switch_global)).setOpened(false);
        page.findViewById(R.id.switch_global).performClick();
        assertEquals("", GlobalPrefs.getInstance().getString("bobo_game_reward_video_ad", "x"));

        // A new activity must show every switch open, read back from storage rather than from the
        // old views.
        SimpleFragmentActivity reopened = open(SimpleFragmentActivity.WHO_SETTING);
        for (int id : ids) {
            assertTrue(((SwitchView) reopened.findViewById(id)).isOpened());
        }
        assertTrue(((SwitchView) reopened.findViewById(R.id.switch_global)).isOpened());

        // One more click turns debug off both in memory and in BooleanPrefs under debug_mode.
        reopened.findViewById(R.id.switch_debug).performClick();
        assertFalse(DebugLog.isDebug());
        assertFalse(BooleanPrefs.getInstance().getBoolean("debug_mode", true));
    }

    @Test
    public void theUdidIsRandomisedRevertedAndCopied() {
        SimpleFragmentActivity page = open(SimpleFragmentActivity.WHO_SETTING);
        String original = DeviceInfo.getUdid(page);

        // Reset makes a random udid, and revert must later restore the original exactly.
        page.findViewById(R.id.reset_uuid_tx).performClick();
        String random = DeviceInfo.getUdid(page);
        assertNotEquals(original, random);
        // Clicking the device id text copies it to the clipboard.
        page.findViewById(R.id.deviceid_txt).performClick();
        assertTrue(clipboard(page).contains(random));

        page.findViewById(R.id.revert_uuid_tx).performClick();
        assertEquals(original, DeviceInfo.getUdid(page));
        page.findViewById(R.id.md5_txt).performClick();
        assertTrue(clipboard(page).startsWith(page.getPackageName()));
    }

    @Test
    public void theRewardTestButtonAsksForAnAdAtTheTypedPosition() throws Exception {
        SimpleFragmentActivity page = open(SimpleFragmentActivity.WHO_SETTING);
        ((EditText) page.findViewById(R.id.enginnner_reward_show_edittxt)).setText("123");

        // The typed 123 becomes the position of the ad request, read back from the reward manager
        // right after the click.
        page.findViewById(R.id.id_setting_reward).performClick();

        assertEquals(123, com.game.app.ad.outer.RewardVideoAdManager.getInstance().getAdParams().getPosId());
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close") != null));
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        // One idle pass after the close lets its callbacks finish within this test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theTestPagesOpenWithoutAClose() {
        SimpleFragmentActivity page = open(SimpleFragmentActivity.WHO_SETTING);
        // Each button starts a web page intent; the lottery page must open without a close
        // control.
        page.findViewById(R.id.id_setting_lottery).performClick();
        Intent lottery = shadowOf(page).getNextStartedActivity();
        assertTrue(lottery.getStringExtra(WebViewLauncher.EXTRA_URL).endsWith("/game/pintu/turntablev2.html"));
        assertFalse(lottery.getBooleanExtra(WebViewLauncher.EXTRA_CLOSEABLE, true));

        page.findViewById(R.id.id_setting_wallet).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra(WebViewLauncher.EXTRA_URL).endsWith("/wallet.html"));

        page.findViewById(R.id.id_setting_wx_wallet).performClick();
        // The wallet button starts two activities, the mail intent first and the withdraw page
        // second, so they are read in that order.
        Intent mail = shadowOf(page).getNextStartedActivity();
        Intent withdraw = shadowOf(page).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertTrue(withdraw.getStringExtra(WebViewLauncher.EXTRA_URL).endsWith("/withdraw/index.html"));
    }

    @Test
    public void theFeedbackAndUserPagesOpen() {
        SimpleFragmentActivity feedback = open(SimpleFragmentActivity.WHO_FEEDBACK);
        assertEquals(feedback.getString(R.string.feedback), feedback.getSupportActionBar().getTitle().toString());

        SimpleFragmentActivity user = open(SimpleFragmentActivity.WHO_USER);
        // The user page runs with its action bar hidden.
        assertFalse(user.getSupportActionBar().isShowing());
    }
}
