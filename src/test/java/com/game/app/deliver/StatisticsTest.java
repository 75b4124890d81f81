/*
 * Checks what the app reports to the test server: start and exit events, batched log events, ad
 * monitor URLs fired on download, and a report that failed, was stored in the PendingDeliverModel
 * table and was sent again. Assertions read the requests the server recorded, matched on path and
 * query parts, and the event batches it decoded.
 */
package com.game.app.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.database.Cursor;

import com.commonbusiness.v1.db.model.AdRecord;
import com.commonbusiness.v1.db.model.PendingDeliverModel;
import com.game.app.GameTestBase;
import com.game.app.ad.AdClickHandler;
import com.game.app.ad.outer.BbAdParamsObj;
import com.game.app.splash.WelcomeActivity;
import com.game.server.GameServerStandIn;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.structure.FlowStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import core.PrefsStore;

import tasks.BackgroundTasks;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends GameTestBase {

    /**
     * True when any recorded request has this path and a query that contains every part as a
     * substring; requests without a query never match.
     */
    private static boolean sent(String path, String... queryParts) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && r.query != null
                && java.util.Arrays.stream(queryParts).allMatch(r.query::contains));
    }

    /**
     * The ad's pid is p7 and its position 301, so the monitor URL placeholders can be checked
     * after they are replaced.
     */
    private static AdRecord ad(String reportUrls) {
        return new Gson().fromJson("{\"apkDownloadId\":\"ad7\",\"ads_pid\":\"p7\",\"ads_pos_id\":301,\"bbAdApi\":{"
                + "\"adsMain\":{\"downLoadUrl\":\"http://apk.example/ad7.apk\"},\"appInfo\":{\"appPakcage\":\"com.ad.seven\"},"
                + "\"reportUrls\":" + reportUrls + "}}", AdRecord.class);
    }

    private static int pendingRows() {
        // Counts the rows waiting to be sent again; try-with-resources closes the cursor.
        try (Cursor cursor = FlowStore.open(PendingDeliverModel.class).rawQuery("SELECT url FROM PendingDeliverModel", new String[0])) {
            return cursor.getCount();
        }
    }

    /** The session counters as a new process has them (earlier tests ran in this JVM). */
    private static void freshSession() throws Exception {
        // The singleton keeps these values from earlier tests; each is set to zero of its own
        // type, because Field.set needs an Integer for an int field and a Long for a long one.
        for (String field : new String[]{"exitType", "exitTime", "enterTime"}) {
            java.lang.reflect.Field f = AppLifeStatistics.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(AppLifeStatistics.getInstance(), f.getType() == int.class ? (Object) 0 : (Object) 0L);
        }
    }

    @Test
    public void aStartAndAnExitAreReported() throws Exception {
        freshSession();
        // Building the welcome screen begins the first start, whose report carries enter_type 1.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // away and back within the two seconds the first start's report waits
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // enterAppOfType(2) marks the return within that wait, so both the start and the exit must
        // be sent.
        AppLifeStatistics.getInstance().enterAppOfType(2);

        assertTrue(idleUntil(() -> sent("/log/ads/event", "event=app_start", "enter_type=1")));
        assertTrue(idleUntil(() -> sent("/log/ads/event", "event=app_exit")));
        // Ten page_view events are tracked before the test waits for a batch that includes
        // launch_stage.
        for (int i = 0; i < 10; i++) {
            StatsReporter.track("page_view");
        }
        assertTrue(idleUntil(() -> loggedEvents().contains("launch_stage")));
    }

    /**
     * Flattens every batch the server received into its event names; a batch without params or an
     * event array throws a NullPointerException here.
     */
    private static List<String> loggedEvents() {
        return server.events().stream()
                .flatMap(batch -> {
                    org.json.JSONArray events = batch.optJSONObject("params").optJSONArray("event");
                    java.util.List<String> found = new java.util.ArrayList<>();
                    for (int i = 0; i < events.length(); i++) {
                        found.add(events.optJSONObject(i).optString("event"));
                    }
                    return found.stream();
                }).collect(Collectors.toList());
    }

    @Test
    public void aShowWithoutAnAdBeanIsCountedAsAnInterstitial() {
        // A show with a null ad bean and ad type 1001 must still be counted, under the full-ad
        // counter.
        ThirdPartyStatistics.onRewardAdShown(new BbAdParamsObj(101, 1001), null);

        assertEquals(1, PrefsStore.getInstance().getInt("app_flyer_full_ad_count", 0));
    }

    @Test
    public void aClickOnAnAdsDownloadFiresItsMonitorUrlsOnce() throws Exception {
        AdRecord record = ad("{\"single_report\":true,\"monitoring_times\":1,"
                + "\"click_tracking_url\":[\"http://monitor.example/click?pid=__PID__&pos=__POS__\"],"
                + "\"downstart\":[\"http://monitor.example/downstart\"]}");

        // The same record is downloaded twice; with single_report true and monitoring_times 1,
        // each monitor URL must fire only once.
        AdClickHandler.startDownload(RuntimeEnvironment.getApplication(), record);
        AdClickHandler.startDownload(RuntimeEnvironment.getApplication(), record);

        // __PID__ and __POS__ must be replaced with the record's p7 and 301.
        assertTrue(idleUntil(() -> sent("/click", "pid=p7&pos=301") && server.requests().stream().anyMatch(r -> r.path.equals("/downstart"))));
        assertTrue(idleUntil(() -> sent("/log/ads/event", "code=321")));
        // Exactly one /click request shows the second download fired nothing again.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/click")).count());
    }

    @Test
    public void aFailedReportIsKeptAndSentAgainAtTheNextStart() throws Exception {
        // The next /show request fails with 503, so the report must be stored as a pending row.
        server.failNext("/show", 503, "busy");
        StatisticsDeliverForAd.sendStatistic("http://monitor.example/show?dup=false", 1);
        assertTrue(idleUntil(() -> pendingRows() == 1));

        // Runs the start-up background tasks, which must send the stored row again and delete it.
        BackgroundTasks.getInstance().run();

        assertTrue(idleUntil(() -> pendingRows() == 0));
        List<GameServerStandIn.Received> shows = server.requests().stream()
                .filter(r -> r.path.equals("/show")).collect(Collectors.toList());
        assertEquals(2, shows.size());
        // The second send carries dup=true where the first carried dup=false, marking it as a
        // repeat.
        assertEquals("dup=true", shows.get(1).query);
    }
}
