/*
 * Schedules one local reminder notification per handled intent, timed from the app's last exit.
 * Each intent does nothing in either ad mode. Otherwise it resets the daily counter when a new day
 * has begun. While the app is not blocked and fewer than eight reminders were counted, it picks a
 * random text from a stored JSON list, or one of two built-in lines. It then cancels the matching
 * alarm and sets a new RTC wake-up broadcast to LocalMessageReceiver, using the alarm manager
 * fetched in onCreate.
 */
package com.game.app.push.local;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.commonbusiness.v1.db.model.NotificationMessage;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.util.AppStatusUtils;

import device.GameTypeChecks;

import java.util.Random;

import org.json.JSONArray;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.utils.DataUtils;

public class LocalMessageService extends IntentService {

    public static final String TAG = "LocalMessageService";

    public static final String CLICK_TYPE = "click";

    public static final String VIDEO_TYPE = "video";

    public static final String CONTENT_KEY = "content";

    public static final String MESSAGE_ID_KEY = "messageId";

    /**
     * Fetched in onCreate, which IntentService runs before any onHandleIntent call, so both alarm
     * helpers can rely on it.
     */
    private AlarmManager alarmManager;

    /**
     * Fallback gap, in seconds, between the last exit and the reminder when no space time is
     * stored.
     */
    public final long intervalSeconds = 3600;

    public LocalMessageService() {
        super(TAG);
    }

    public LocalMessageService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (GameTypeChecks.isTopOnAdMode() || GameTypeChecks.isTTAdMode()) {
            return;
        }
        // Epoch seconds narrowed to int; the exit-time pref is compared in the same unit, while
        // the show-time pref below is in milliseconds.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        // With no stored exit time the default is now, so the reminder lands spaceTime seconds
        // from now.
        int lastTime = GlobalPrefs.getInstance().getInt("bb_last_exit_time", currentTime);
        int dayGap = DataUtils.getDayGap(GlobalPrefs.getInstance().getLong("bb_local_message_show_time", System.currentTimeMillis()), System.currentTimeMillis());
        int showCount = GlobalPrefs.getInstance().getInt("bb_local_message_show_count", 1);
        // A new day resets the count: the local copy goes to 0 for the gate below, and the stored
        // one goes to 1.
        if (dayGap > 0) {
            showCount = 0;
            GlobalPrefs.getInstance().putInt("bb_local_message_show_count", 1);
        }

        if (DebugLog.isDebug()) {
            DebugLog.e(TAG, AppStatusUtils.isBlocked(GlobalContext.getContext()) + " == " + lastTime +
                    " onHandleIntent : " + (currentTime - lastTime) + " dayGap : " + dayGap + " showCount: " + showCount);
        }
        // Allows at most 8 reminders per day by the stored count; when the app is blocked nothing
        // is cancelled or scheduled, so any earlier alarm stays in place.
        if (!AppStatusUtils.isBlocked(GlobalContext.getContext()) && showCount < 8) {
            NotificationMessage message = new NotificationMessage();

            long spaceTime =
                    GlobalPrefs.getInstance().getLong("bb_local_message_space_time", intervalSeconds);

            // Seeded with the current millisecond, this one generator picks both the stored text
            // and the fallback line.
            Random random = new Random(System.currentTimeMillis());
            String content = GlobalPrefs.getInstance().getString("bb_local_messages", null);
            try {
                // A parse failure, or an empty array where nextInt(0) throws, lands in the catch
                // and leaves content null for the fallback below.
                JSONArray array = new JSONArray(content);
                content = null;
                if (array != null) {
                    content = array.getString(random.nextInt(array.length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                content = null;
            }

            // This also covers an empty string picked from the stored list.
            if (TextUtils.isEmpty(content)) {
                int type = random.nextInt(2);
                if (type == 0) {
                    content = "这款刚出7天的游戏，为啥这么火爆？";
                } else {
                    content = "身边人都在玩的这款游戏，今天你玩了没！";
                }
            }
            message.setText(content);

            // The id string is the notification's id, so it must parse as an int.
            message.setIdString(currentTime + "");
            // show the message spaceTime seconds after the last exit
            message.setShowAt((int) (spaceTime - (currentTime - lastTime)) + currentTime);
            // showAt works out to lastTime + spaceTime: with lastTime 1000, currentTime 1600 and
            // spaceTime 3600 it is 3600 - 600 + 1600 = 4600, one hour after exit.
            DebugLog.e(TAG, "onHandleIntent : " + message.getShowAt());

            // Cancelling first drops any alarm an earlier intent left, so only the newest reminder
            // can fire; if the new showAt is already past, scheduleAlarm sets nothing and no
            // reminder remains.
            cancelAlarm(message);
            scheduleAlarm(message);
        }
    }

    /**
     * Rebuilds the broadcast PendingIntent that scheduleAlarm uses and cancels it; any exception
     * is printed and swallowed.
     */
    private synchronized void cancelAlarm(NotificationMessage message) {
        try {
            Intent intent = new Intent(this, LocalMessageReceiver.class);
            intent.setAction("action_message_countdown_alarm");
            intent.putExtra("id", message.getId());
            intent.putExtra("text", message.getText());
            intent.putExtra(CONTENT_KEY, message.getContent());
            intent.putExtra("showAt", message.getShowAt());

            // Same action, component and fixed request code as scheduleAlarm, so the cancel matches
            // the alarm an earlier intent set; extras play no part in the match.
            PendingIntent sender = PendingIntent
                    .getBroadcast(this, message.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a one-shot RTC_WAKEUP broadcast at showAt, converted from seconds to milliseconds; the
     * 1000L keeps the product in long so it does not overflow int.
     */
    private synchronized void scheduleAlarm(NotificationMessage message) {
        try {
            if (DebugLog.isDebug()) {
                DebugLog.e(TAG, message.getShowAt() + "setCountdownAlarm : " + System.currentTimeMillis() / 1000);
            }
            // A time at or before now is skipped, for example when the last exit was longer than
            // spaceTime ago.
            if (message.getShowAt() > System.currentTimeMillis() / 1000) {
                Intent intent = new Intent(this, LocalMessageReceiver.class);
                intent.setAction("action_message_countdown_alarm");
                intent.putExtra("id", message.getIdString());
                intent.putExtra("text", message.getText());
                intent.putExtra(CONTENT_KEY, message.getContent());
                intent.putExtra("showAt", message.getShowAt());

                PendingIntent sender = PendingIntent
                        .getBroadcast(this, message.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (DebugLog.isDebug()) {
                    DebugLog.e(TAG, "setCountdownAlarm : " + message.getShowAt() * 1000L);
                }
                alarmManager
                        .set(AlarmManager.RTC_WAKEUP, message.getShowAt() * 1000L, sender);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
