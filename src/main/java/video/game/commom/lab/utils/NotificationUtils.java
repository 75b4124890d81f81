/*
 * Returns a NotificationCompat builder tied to the given channel id, first creating that channel
 * on Android O and later when the system has none with that id.
 */
package video.game.commom.lab.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Notification builders on a channel that is created when missing.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    public static NotificationCompat.Builder createNotificationBuilder(Context context, String channelId) {
        // Below O there are no channels, so the builder is returned with no setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                // The id also serves as the channel's visible name; an existing channel is left
                // untouched, so it keeps its settings.
                manager.createNotificationChannel(
                        new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return new NotificationCompat.Builder(context, channelId);
    }
}
