/*
 * Turns a countdown alarm's broadcast into a notification that opens the welcome screen when
 * tapped. It then updates the stored show count and the time of the last show. Intents with
 * another action, or with no text, are ignored.
 */
package com.game.app.push.local;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.game.app.R;
import com.game.app.global.GlobalPrefs;
import com.game.app.splash.WelcomeActivity;

import video.game.commom.lab.utils.NotificationUtils;

/**
 * Shows a local message when its alarm goes off, and counts it for today.
 */
public class LocalMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "action_message_countdown_alarm";
    static final String CHANNEL = "local_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String text = intent.getStringExtra("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String id = intent.getStringExtra("id");
        // A present id must be a decimal integer. Messages without an id all use 0, so each one
        // replaces the one before.
        int notificationId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
        // The receiver has no task of its own, so the new-task flag is needed to start an activity
        // from it.
        Intent open = new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id is also the pending intent's request code, so each id keeps its own
        // tap target; FLAG_UPDATE_CURRENT refreshes that target's extras.
        NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        prefs.putInt("bb_local_message_show_count", prefs.getInt("bb_local_message_show_count", 1) + 1);
        // Records when the last message was shown.
        prefs.putLong("bb_local_message_show_time", System.currentTimeMillis());
    }
}
