/*
 * Builds ad-delivery report URLs on the analytics ads-event URL and sends them with
 * StatisticsDeliverForAd's sendStatistic. Every report starts from event(), which adds the event
 * name, the device udid and dup=false. The public method then adds its own fields, ad() adds the
 * record's placement fields, and send() adds a millisecond _t last. Failed sends are logged
 * through onDeliverFailed, and resendPending sends the kept rows again.
 */
package com.game.app.deliver;

import android.database.Cursor;
import android.net.Uri;

import com.commonbusiness.v1.db.model.AdRecord;
import com.commonbusiness.v1.db.model.PendingDeliverModel;
import com.lanveto.ad.ThirdSdkAdAssistant;
import com.raizlabs.android.dbflow.structure.FlowStore;

import java.util.HashMap;
import java.util.Map;

import api.ApiUrls;
import core.AppContext;
import core.DeviceInfo;
import video.game.commom.lab.io.IoUtil;

/**
 * Ad delivery reports to the app's log host ({@code log/ads/event}): each is a GET whose query
 * says what happened, sent through {@link StatisticsDeliverForAd} so a failed one is kept and sent
 * again.
 */
public class AdDeliverReporter extends StatisticsDeliverForAd {

    private AdDeliverReporter() {
    }

    /**
     * Builder order sets query order, so every report begins with event, udid and dup in that
     * order.
     */
    private static Uri.Builder event(String event) {
        return Uri.parse(ApiUrls.AnalyticsUrls.ADS_EVENT_URL).buildUpon()
                .appendQueryParameter("event", event)
                .appendQueryParameter("udid", DeviceInfo.getUdid(AppContext.getContext()))
                .appendQueryParameter("dup", "false");
    }

    /**
     * A null record adds nothing, so the report goes out without pid, pos and master.
     */
    private static Uri.Builder ad(Uri.Builder builder, AdRecord record) {
        if (record != null) {
            builder.appendQueryParameter("pid", String.valueOf(record.getAds_pid()))
                    .appendQueryParameter("pos", String.valueOf(record.getAds_pos_id()))
                    .appendQueryParameter("master", String.valueOf(record.getAds_master()));
        }
        return builder;
    }

    private static void send(Uri.Builder builder) {
        // _t is always the last parameter, holding the send time in milliseconds; the 0 is passed
        // to sendStatistic as is.
        sendStatistic(builder.appendQueryParameter("_t", String.valueOf(System.currentTimeMillis())).build().toString(), 0);
    }

    /** An event of an ad at a stage (type) with a code. */
    public static void reportEvent(AdRecord record, int type, int code) {
        // For example, reportEvent(record, 3, 304) gives the query event=ad, udid, dup=false,
        // type=3, code=304, pid, pos, master, then _t, in that order.
        send(ad(event("ad").appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("code", String.valueOf(code)), record));
    }

    public static void reportShow(AdRecord record) {
        send(ad(event("show"), record));
    }

    public static void reportExpose(AdRecord record) {
        send(ad(event("expose"), record));
    }

    public static void reportRequest(ThirdSdkAdAssistant.AdSdkConfig config) {
        // config must be non-null; these reports carry the config's pid and pos, not a record's,
        // and no master.
        send(event("request").appendQueryParameter("pid", String.valueOf(config.getPid()))
                .appendQueryParameter("pos", String.valueOf(config.getPosId())));
    }

    public static void reportResponse(ThirdSdkAdAssistant.AdSdkConfig config, int code, String message) {
        // String.valueOf turns a null message into the text "null".
        send(event("response").appendQueryParameter("pid", String.valueOf(config.getPid()))
                .appendQueryParameter("pos", String.valueOf(config.getPosId()))
                .appendQueryParameter("code", String.valueOf(code)).appendQueryParameter("msg", String.valueOf(message)));
    }

    public static void reportAppStart(int enterType, long enterTime, Map<String, String> extra) {
        Uri.Builder builder = event("app_start").appendQueryParameter("enter_type", String.valueOf(enterType))
                .appendQueryParameter("enter_time", String.valueOf(enterTime));
        // A null extra map is skipped. Its entries follow enter_type and enter_time in the map's
        // own iteration order. A key that repeats an earlier one is appended again rather than
        // replacing it.
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(builder);
    }

    public static void reportAppExit(int type, long duration, String adId, String adPos, int gameEnergy) {
        // A null adId or adPos is sent as the text "null".
        send(event("app_exit").appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("duration", String.valueOf(duration))
                .appendQueryParameter("ad_id", String.valueOf(adId)).appendQueryParameter("ad_pos", String.valueOf(adPos))
                .appendQueryParameter("energy", String.valueOf(gameEnergy)));
    }

    /** A report that could not be sent, kept in the event log. */
    public static void onDeliverFailed(String errorCode, String statusCode, String message, String url, int id) {
        // Written to the event log through StatsReporter as a deliver_failed event, not sent to
        // the ads-event URL.
        Map<String, String> values = new HashMap<>();
        values.put("error_code", errorCode);
        values.put("status_code", statusCode);
        values.put("msg", message);
        values.put("url", url);
        values.put("id", String.valueOf(id));
        StatsReporter.track("deliver_failed", values);
    }

    /** Sends again each report kept after a failed send; a row is deleted once it goes through. */
    public static void resendPending() {
        Cursor cursor = null;
        try {
            // Reads every kept row. Columns are taken by position (0 id, 1 url, 2 uuid) and passed
            // to sendStatisticWithExtra as url, uuid, id.
            cursor = FlowStore.open(PendingDeliverModel.class).rawQuery("SELECT id, url, uuid FROM "
                    + FlowStore.table(PendingDeliverModel.class), new String[0]);
            while (cursor.moveToNext()) {
                sendStatisticWithExtra(cursor.getString(1), cursor.getInt(2), cursor.getInt(0));
            }
        } finally {
            // The finally block closes the cursor even when a send throws partway through the
            // rows.
            IoUtil.closeSilently(cursor);
        }
    }
}
