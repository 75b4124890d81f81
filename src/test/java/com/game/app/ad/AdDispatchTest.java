/*
 * Checks how MainActivity turns JSON requests from the game script into ads. Each test sends a
 * request through communicate, then waits for the script calls the activity records and for the ad
 * screen, a dialog with a Close button. Reward, full-screen, interstitial, native and banner ads
 * are covered, along with preloading, a close before the video plays and its retry dialog, a click
 * on the app's own ad, and a show with no network. The status in the script calls marks the
 * outcome these tests expect: 200 for success, 201 for failure and 102 for an interstitial close.
 */
package com.game.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.game.app.GameTestBase;
import com.game.app.MainActivity;
import com.game.app.R;

import org.json.JSONObject;

import core.PrefsStore;

import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest extends GameTestBase {

    /**
     * A new activity is built before each test.
     */
    private MainActivity game;

    @Before
    public void openGame() throws Exception {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets work posted during setup finish before the first request.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * pairs are read two at a time as key and value, and a trailing odd entry is ignored; keys
     * must be Strings or the cast throws. ads_pos_id is 101 unless a pair sets it again.
     */
    private void ask(String name, Object... pairs) throws Exception {
        JSONObject json = new JSONObject().put("ad_show_name", name).put("ads_pos_id", 101);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        game.communicate(json.toString());
    }

    /**
     * True when a single recorded call contains every part, in any order; parts are matched as
     * JSON text, quotes included.
     */
    private boolean scriptGot(String... parts) {
        return game.getScriptCalls().stream().anyMatch(call -> {
            for (String part : parts) {
                if (!call.contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }


    /**
     * Waits until the latest dialog is showing and has a Close button, then returns it; the
     * assertion fails the test after ten seconds.
     */
    private Dialog adScreen() throws Exception {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close") != null));
        return ShadowDialog.getLatestDialog();
    }

    private static void close(Dialog screen) {
        findButton(screen.getWindow().getDecorView(), "Close").performClick();
    }

    /** Lets the stand-in's video play through. */
    private static void watch() {
        // Advances the main looper by four seconds, so timed playback callbacks run before the
        // close.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void aRewardVideoIsPlayedAndItsRewardReachesTheScript() throws Exception {
        // A stored count of 4 makes this show the fifth reward show.
        PrefsStore.getInstance().putInt("new_user_day_reward_ad_count", 4);
        ask("showRewardAd", "location", "shop");

        Dialog screen = adScreen();
        // ad_type 1000 marks the reward video in the result, where the full-screen test expects
        // 1001.
        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_result\"", "\"status\":200", "\"ad_type\":1000")));
        watch();
        close(screen);

        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_status\"", "\"status\":200", "\"location\":\"shop\"")));
        // AppsFlyer is not started by a show that earns nothing, so the fifth show's milestone waits for it
        assertEquals(5, PrefsStore.getInstance().getInt("af_tga_DNU_RV_over5", 0));
    }

    @Test
    public void aFullScreenVideoIsPlayedAndCountsAsWatched() throws Exception {
        ask("showFullAd");

        Dialog screen = adScreen();
        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_result\"", "\"ad_type\":1001", "\"status\":200")));
        watch();
        close(screen);

        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_status\"", "\"ad_type\":1001", "\"status\":200")));
    }

    @Test
    public void anInterstitialIsShownAndItsCloseReported() throws Exception {
        ask("showInterstitialAd");

        Dialog screen = adScreen();
        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_result\"", "\"status\":200")));
        // There is no watch step: the interstitial is closed at once, and its close is reported
        // with status 102, not 200.
        close(screen);

        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_status\"", "\"status\":102")));
    }

    @Test
    public void aNativeAdIsShownInItsContainerAndHidden() throws Exception {
        FrameLayout container = game.findViewById(R.id.express_ad_container);
        ask("showNativeAd");

        // The native ad is added as a child view of the container, not shown as a dialog, so the
        // wait checks the child count.
        assertTrue(idleUntil(() -> container.getChildCount() > 0 && scriptGot("\"event\":\"ad_result\"", "\"status\":200")));
        assertEquals(View.VISIBLE, container.getVisibility());

        ask("hideNativeAd");
        // The ad counts as hidden if the container is no longer visible or has no children left.
        assertTrue(idleUntil(() -> container.getVisibility() != View.VISIBLE || container.getChildCount() == 0));
    }

    @Test
    public void theBannerIsShownAndHidden() throws Exception {
        View banner = game.findViewById(R.id.banner_ad_container);
        ask("showBannerAd");
        // The banner result is checked without idleUntil, so it must already be recorded by the
        // time the banner shows.
        assertTrue(idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        assertTrue(scriptGot("\"event\":\"ad_result\"", "\"status\":200"));

        ask("hideBannerAd");
        assertTrue(idleUntil(() -> banner.getVisibility() != View.VISIBLE));
    }

    @Test
    public void aPreloadedRewardVideoPlaysAtOnceWithNoLateFailure() throws Exception {
        ask("preRewardAd");
        // One second lets the preload finish before the show request.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ask("showRewardAd");
        Dialog screen = adScreen();
        watch();
        close(screen);
        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_status\"", "\"status\":200")));

        // Nine more seconds let any timer left from the preload fire, and no late 201 result may
        // reach the script.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(scriptGot("\"event\":\"ad_result\"", "\"status\":201"));
    }

    @Test
    public void anAdClosedBeforeItStartsOffersARetry() throws Exception {
        ask("showRewardAd");
        // Closing before the video is watched ends the ad early, which the app must answer with a
        // retry AlertDialog and a 201 status.
        close(adScreen());

        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        android.app.AlertDialog retry = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(scriptGot("\"event\":\"ad_status\"", "\"status\":201"));
        // The positive button retries and must bring up a new ad screen that plays through to
        // status 200.
        retry.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        Dialog again = adScreen();
        watch();
        close(again);
        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_status\"", "\"status\":200")));
    }

    @Test
    public void aClickOnTheAppsOwnAdOpensItsLandingPage() {
        com.commonbusiness.v1.db.model.AdRecord record = new com.google.gson.Gson().fromJson(
                "{\"ads_pid\":\"own1\",\"bbAdApi\":{\"adsMain\":{\"landingUrl\":\"http://landing.example/own\"}}}",
                com.commonbusiness.v1.db.model.AdRecord.class);

        // Called directly with no view and index 0; the landingUrl and ads_pid from the record
        // must reach the intent of the started web page.
        AdClickHandler.handleAdClick(null, game, record, 0);

        android.content.Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals("http://landing.example/own", page.getStringExtra(com.game.app.webview.WebViewLauncher.EXTRA_URL));
        assertEquals(2, page.getIntExtra(com.game.app.webview.WebViewLauncher.EXTRA_MODE, 0));
        assertEquals("own1", page.getStringExtra(com.game.app.webview.WebViewLauncher.EXTRA_AD_PID));
    }

    @Test
    public void withoutANetworkTheAdFailsAndTheGameIsTold() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the show must fail with 201 and a toast, without any ad screen.
        shadowOf(cm).setActiveNetworkInfo(null);

        ask("showRewardAd");

        assertTrue(idleUntil(() -> scriptGot("\"event\":\"ad_result\"", "\"status\":201")));
        assertEquals("哎呀，你的网络好像有点问题哦，检查一下吧！", ShadowToast.getTextOfLatestToast());
    }
}
