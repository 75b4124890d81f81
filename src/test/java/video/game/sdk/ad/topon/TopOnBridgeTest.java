/*
 * Robolectric tests that drive TopOnSdkAdRequestImpl through each ad format it serves (reward
 * video, interstitial, splash and native), through its revenue map and through SDK start-up. Each
 * test hands the bridge a config built by config() and a listener that turns every callback into a
 * short string tag. Results arrive later on the main looper, so the test waits with idleUntil,
 * then asserts on the tags and their order. The shared callBack records request and response codes
 * in responses. JUnit 4 builds a fresh instance per test method, so the activity, the bridge and
 * the lists never carry over from one test to the next.
 */
package video.game.sdk.ad.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.game.app.GameTestBase;
import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThridSdkAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import core.AdInfo;
import sdk.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class TopOnBridgeTest extends GameTestBase {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TopOnSdkAdRequestImpl topOn = new TopOnSdkAdRequestImpl();
    private final List<String> responses = new ArrayList<>();
    /**
     * onResponse records only params[0], as a string; the splash test looks for "200" in responses
     * and the offline test looks for "2003".
     */
    private final ThirdSdkAdAssistant.RequestCallBack callBack = new ThirdSdkAdAssistant.RequestCallBack() {
        @Override
        public void onRequset(ThirdSdkAdAssistant.AdSdkConfig config, Object... params) {
            responses.add("request");
        }

        @Override
        public void onResponse(ThirdSdkAdAssistant.AdSdkConfig config, Object... params) {
            responses.add(String.valueOf(params[0]));
        }
    };

    /**
     * Builds an open config that asks for one ad of the given placement id and type under app id
     * "app". setUser_custom_data() takes no argument, and the tests only ever read its value back
     * through getUser_custom_data(), comparing one config's value with what a listener saw.
     */
    private static ThirdSdkAdAssistant.AdSdkConfig config(String pid, int pidType) {
        ThirdSdkAdAssistant.AdSdkConfig config = new ThirdSdkAdAssistant.AdSdkConfig();
        config.setOpen(true);
        config.setRequesetNum(1);
        config.setPid(pid);
        config.setPidType(pidType);
        config.setApp_id("app");
        config.setUser_custom_data();
        return config;
    }


    /** Hears a native or interstitial ad and writes down what it heard. */
    private static final class Recorder implements ThirdSdkAdAssistant.SdkExpressAdInteractionAd {
        /**
         * Tags in arrival order: "loaded", "dismiss", "click", "show:" plus the af_revenue entry
         * of the show params, or "code:msg" on error. For example, the native test expects
         * "show:0" and the offline test expects "2003:network unavailable".
         */
        final List<String> events = new ArrayList<>();
        /**
         * The bean from the last onInteractionAdLoad; tests show the ad through it, so it must
         * already be set when they read it.
         */
        ThridSdkAdBean bean;

        @Override
        public void onInteractionAdLoad(ThridSdkAdBean adBean) {
            bean = adBean;
            events.add("loaded");
        }

        @Override
        public void onAdDismiss(ThridSdkAdBean adBean, String childType) {
            events.add("dismiss");
        }

        @Override
        public void onAdShow(ThridSdkAdBean adBean, Map<String, String> params) {
            events.add("show:" + params.get("af_revenue"));
        }

        @Override
        public void onAdClicked(ThridSdkAdBean adBean) {
            events.add("click");
        }

        @Override
        public void onError(int code, String msg) {
            events.add(code + ":" + msg);
        }

        @Override
        public boolean onRenderSuccess(View view, float width, float height) {
            return false;
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
        }
    }

    /** Hears a reward video and writes down what it heard. */
    private static final class RewardRecorder implements ThirdSdkAdAssistant.SdkRewardADListener {
        /**
         * Tags are "loaded", "reward", "show:", "close:" or "code:msg". The show tag reads
         * user_custom_data from the bean's params map, while the close tag reads the bean's
         * getUser_custom_data(). The first test expects the show tag to carry the showing caller's
         * value and the close tag to carry the value of the config whose request loaded the ad.
         */
        final List<String> events = new ArrayList<>();
        ThridSdkAdBean bean;

        @Override
        public void onADLoad(ThridSdkAdBean adBean) {
            bean = adBean;
            events.add("loaded");
        }

        @Override
        public void onVideoCached(ThridSdkAdBean adBean) {
        }

        @Override
        public void onRewardVerify(ThridSdkAdBean adBean, boolean rewardVerifyEvent, int rewardAmount, String rewardName) {
            events.add("reward");
        }

        @Override
        public void onADShow(ThridSdkAdBean adBean) {
            events.add("show:" + adBean.getParams().get("user_custom_data"));
        }

        @Override
        public void onADClick(ThridSdkAdBean adBean) {
        }

        @Override
        public void onVideoError(ThridSdkAdBean adBean) {
        }

        @Override
        public void onADExpose(ThridSdkAdBean adBean) {
        }

        @Override
        public void onSkippedVideo(boolean skipedVideo, ThridSdkAdBean adBean) {
        }

        @Override
        public void onVideoComplete(ThridSdkAdBean adBean) {
        }

        @Override
        public void onADClose(ThridSdkAdBean adBean) {
            events.add("close:" + adBean.getUser_custom_data());
        }

        @Override
        public void onError(ThridSdkAdBean adBean, int adCode, String errorMsg) {
            events.add(adCode + ":" + errorMsg);
        }
    }

    @Test
    public void aCachedAdReportsToTheCallerThatShowsItWithItsCustomData() throws Exception {
        // The first request for reward1 loads asynchronously, hence the wait; the second request
        // for the same placement is then answered from the ad it loaded.
        RewardRecorder first = new RewardRecorder();
        ThirdSdkAdAssistant.AdSdkConfig firstConfig = config("reward1", 2001);
        assertTrue(topOn.requestRewardVideoAd(activity, firstConfig, first, callBack));
        assertTrue(idleUntil(() -> first.events.contains("loaded")));

        RewardRecorder second = new RewardRecorder();
        ThirdSdkAdAssistant.AdSdkConfig secondConfig = config("reward1", 2001);
        // There is no wait here: the second listener must already have "loaded" when the call
        // returns, so the ready ad is handed over synchronously.
        assertTrue(topOn.requestRewardVideoAd(activity, secondConfig, second, callBack));
        assertTrue(second.events.contains("loaded"));
        assertTrue(second.bean.showRewardVideoAd(activity));
        assertTrue(idleUntil(() -> second.events.contains("show:" + secondConfig.getUser_custom_data())));
        // The shown ad is a dialog; tapping its Close button ends the show and triggers the close
        // callback.
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();

        // The close reaches the second listener but carries the first config's custom data. The
        // first listener still holds only its "loaded" tag, so no show or close event reached it.
        assertTrue(idleUntil(() -> second.events.contains("close:" + firstConfig.getUser_custom_data())));
        assertEquals(1, first.events.size());

        Recorder firstInterstitial = new Recorder();
        assertTrue(topOn.requestInterstitialAd(activity, config("inter1", 2003), firstInterstitial, callBack));
        assertTrue(idleUntil(() -> firstInterstitial.events.contains("loaded")));
        Recorder secondInterstitial = new Recorder();
        // This repeats the check for interstitials: secondInterstitial.bean is read right after
        // the call without waiting, so the ready ad must be delivered synchronously, or the next
        // line fails on a null bean.
        assertTrue(topOn.requestInterstitialAd(activity, config("inter1", 2003), secondInterstitial, callBack));
        assertTrue(secondInterstitial.bean.showInteractionAd(activity));
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        assertTrue(idleUntil(() -> secondInterstitial.events.contains("dismiss")));
        assertEquals(1, firstInterstitial.events.size());
    }

    @Test
    public void theSdkStartsOnceWithTheAppsAccount() {
        // After getAdManagerConfig returns true, SdkManager must hold the asserted app id and a
        // non-null context.
        assertTrue(topOn.getAdManagerConfig(activity));
        assertEquals("YOUR_TOPON_APP_ID", SdkManager.getInstance().getAppId());
        assertNotNull(SdkManager.getInstance().getContext());
        assertEquals("stand-in 1.0", topOn.getSdkVerName(activity));
    }

    @Test
    public void aSplashIsShownInTheContainerAndSkipped() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        List<String> events = new ArrayList<>();
        ThirdSdkAdAssistant.SdkSplashADListener listener = new ThirdSdkAdAssistant.SdkSplashADListener() {
            @Override
            public void onADPresent() {
                events.add("present");
            }

            @Override
            public void onNoAD(int errorCode, String errorMsg) {
                events.add("none");
            }

            @Override
            public void onADDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADClicked(boolean toJump) {
            }

            @Override
            public void onADExposure(Map<String, String> params) {
                events.add("exposure:" + params.get("adunit_format"));
            }

            @Override
            public void onSkippedAd() {
            }

            @Override
            public boolean getFragmentCommit(android.support.v4.app.Fragment fragment) {
                return false;
            }
        };

        // Only the exposure tag is waited for. By that point "present" must already be the first
        // tag, and the callBack must have seen response code 200.
        assertTrue(topOn.fetchSplashAD(activity, container, null, null, 3000, config("splash1", 2005), listener, callBack));

        assertTrue(idleUntil(() -> events.contains("exposure:splash")));
        assertEquals("present", events.get(0));
        assertTrue(responses.contains("200"));
        // The Skip button sits inside container. Tapping it must dismiss the ad at once, since
        // nothing is idled before the check, and must leave the container empty.
        findButton(container, "Skip").performClick();
        assertTrue(events.contains("dismissed"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNativeAdRendersInItsContainerAndFollowsTheLifecycle() throws Exception {
        List<ThridSdkAdBean> beans = new ArrayList<>();
        // Loaded native beans are added to the list later on the main looper, hence the wait for a
        // non-empty list.
        assertTrue(topOn.loadNativeExpressAd(activity, beans, config("native1", 2004), callBack, 300, 200));
        assertTrue(idleUntil(() -> !beans.isEmpty()));

        FrameLayout container = new FrameLayout(activity);
        Recorder recorder = new Recorder();
        List<String> events = recorder.events;
        // getRenderView returns the very container it was given, after filling it and reporting
        // the impression through onAdShow with af_revenue "0".
        View view = beans.get(0).getRenderView(container, recorder);

        assertEquals(container, view);
        assertTrue(events.contains("show:0"));
        // The title is the first child of the first child of the ad view placed in container. It
        // is one of the views made clickable, so tapping it reports a click.
        View title = ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0);
        title.performClick();
        assertTrue(events.contains("click"));

        // Lifecycle code 2 must stop clicks from being reported, and code 1 must bring them back.
        beans.get(0).onLifeCycle(2);
        // The list is cleared only after the lifecycle call, so the tag from the first tap cannot
        // satisfy the assertFalse below.
        events.clear();
        title.performClick();
        assertFalse(events.contains("click"));
        beans.get(0).onLifeCycle(1);
        title.performClick();
        assertTrue(events.contains("click"));
        // Code 5 comes last with nothing checked after it; the test only needs the call not to
        // throw.
        beans.get(0).onLifeCycle(5);
    }

    @Test
    public void theRevenueMapCarriesWhatTheStatisticsRead() {
        ThirdSdkAdAssistant.AdSdkConfig config = config("reward1", 2001);
        // Both the config and the AdInfo name reward1, and the map must carry it as adunit_id,
        // with the config's custom data as user_custom_data. A zero revenue comes out as "0", not
        // "0.0".
        Map<?, ?> map = TopOnSdkAdRequestImpl.getJsonForATAdInfo(config, new AdInfo("reward1", "rewarded_video"));

        assertEquals("0", map.get("af_revenue"));
        assertEquals("reward1", map.get("adunit_id"));
        assertEquals(config.getUser_custom_data(), map.get("user_custom_data"));
        // A null AdInfo yields an empty map rather than an exception.
        assertTrue(TopOnSdkAdRequestImpl.getJsonForATAdInfo(config, null).isEmpty());

        Locale locale = Locale.getDefault();
        // Under the German locale, a format that follows the default locale would write "0,5". The
        // assertion requires "0.5", so the revenue must be formatted independently of the default
        // locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            AdInfo earning = new AdInfo("reward1", "rewarded_video") {
                @Override
                public double getRevenue() {
                    return 0.5;
                }
            };
            assertEquals("0.5", TopOnSdkAdRequestImpl.getJsonForATAdInfo(config, earning).get("af_revenue"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aLoadWithoutANetworkFails() throws Exception {
        // With no active network, Robolectric's ConnectivityManager reports the device as offline,
        // and the load checks exactly that.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder listener = new Recorder();
        List<String> errors = listener.events;

        // The request call itself still returns true; the failure arrives later on the main looper
        // through onError and the callBack.
        assertTrue(topOn.requestInterstitialAd(activity, config("inter1", 2003), listener, callBack));

        assertTrue(idleUntil(() -> !errors.isEmpty()));
        // The error tag is code:msg, and the same code 2003 also reaches the callBack's
        // onResponse.
        assertEquals("2003:network unavailable", errors.get(0));
        assertTrue(responses.contains("2003"));
    }
}
