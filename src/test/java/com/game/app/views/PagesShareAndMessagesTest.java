/*
 * Robolectric tests for the screens and helpers that open a web page, open the about page, share
 * the app and post a local notification. Each helper is given the test activity and starts an
 * activity from it. The test then takes the recorded intent back from the activity's shadow
 * instead of launching anything, and checks its extras or builds the real WebViewActivity from it.
 * Server-provided values are written into GlobalPrefs before the call that reads them, so the
 * order of writes and calls matters within a test.
 */
package com.game.app.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import com.game.app.GameTestBase;
import com.game.app.R;
import com.game.app.event.OpenWebViewEvent;
import com.game.app.global.GlobalPrefs;
import com.game.app.push.local.LocalMessageReceiver;
import com.game.app.util.ShareUtils;
import com.game.app.webview.WebViewLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesShareAndMessagesTest extends GameTestBase {

    /**
     * JUnit makes a new test instance for every test method, so each test gets a fresh activity
     * with an empty queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The builder's open() only records an intent on the shadow activity. getNextStartedActivity
     * pops that intent, and the page is then built from it through setup() so that its layout is
     * inflated and the URL is loaded. If open() started nothing, the intent would be null.
     */
    private WebViewActivity open(WebViewLauncher.WebViewBuilder builder) {
        builder.build().open();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aLandingPageOpensWithOrWithoutItsTitleBar() {
        // A page with a title shows the bar's divider and the title text, loads the given URL and
        // refuses mixed content.
        WebViewActivity withBar = open(new WebViewLauncher.WebViewBuilder(activity).setUrl("http://landing.example/a").setTitle("Offer"));
        assertEquals(View.VISIBLE, withBar.findViewById(R.id.line).getVisibility());
        assertEquals("Offer", ((android.widget.TextView) withBar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://landing.example/a", shadowOf((android.webkit.WebView) withBar.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((android.webkit.WebView) withBar.findViewById(R.id.web_view)).getSettings().getMixedContentMode());

        // Turning off both the title bar and the close button hides the divider and the back
        // button.
        WebViewActivity bare = open(new WebViewLauncher.WebViewBuilder(activity).setUrl("http://landing.example/b")
                .setShowTitleBar(false).setCloseable(false));
        assertEquals(View.GONE, bare.findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.iv_back).getVisibility());

        // The back button on the titled page finishes that page.
        withBar.findViewById(R.id.iv_back).performClick();
        assertEquals(true, withBar.isFinishing());
    }

    @Test
    public void theAboutPageOpensWithItsTitleWhenTheServerGaveItsAddress() {
        // No address is stored under the about-page key yet, so nothing is started and the popped
        // intent is null.
        ProtocolDialogHelper.openProtocolPage(activity, new OpenWebViewEvent(OpenWebViewEvent.EventType.ABOUT));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Once the key holds an address, the same call starts a page whose extras carry the fixed
        // about-page title and exactly that address.
        GlobalPrefs.getInstance().putString("bb_protocol_aboutus", "https://protocol.example/doc/about");
        ProtocolDialogHelper.openProtocolPage(activity, new OpenWebViewEvent(OpenWebViewEvent.EventType.ABOUT));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("关于我们", page.getStringExtra(WebViewLauncher.EXTRA_TITLE));
        assertEquals("https://protocol.example/doc/about", page.getStringExtra(WebViewLauncher.EXTRA_URL));
    }

    @Test
    public void sharingTheAppUsesTheServersShareTexts() {
        GlobalPrefs.getInstance().putString("bb_share_title", "Play");
        GlobalPrefs.getInstance().putString("bb_share_url", "http://share.example/app");

        ShareUtils.shareApp(activity);

        // shareApp starts a chooser, and the real send intent is nested inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play\nhttp://share.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void aLocalMessageIsShownWhenItsAlarmGoesOff() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is called directly, as the alarm would call it. The string "id" extra is
        // used as the numeric notification id, which is why the lookup below uses the same number
        // as an int.
        new LocalMessageReceiver().onReceive(context, new Intent(LocalMessageReceiver.ACTION)
                .putExtra("id", "1700000000").putExtra("text", "come back and play"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1700000000);
        assertEquals("come back and play", shadowOf(notification).getContentText().toString());
        // After this single delivery, the stored show count is expected to read 2, and 0 is the
        // default if the key is missing.
        assertEquals(2, GlobalPrefs.getInstance().getInt("bb_local_message_show_count", 0));
    }
}
