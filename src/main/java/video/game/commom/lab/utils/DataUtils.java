/*
 * Date arithmetic and formatting in the device's default time zone.
 */
package video.game.commom.lab.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in local time.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /** How many calendar days lie between the two times (0 on the same day). */
    public static int getDayGap(long fromMillis, long toMillis) {
        // Both ends are cut to local midnight first, so 23:59 to 00:01 the next morning counts as
        // 1 day.
        long from = startOfDay(fromMillis);
        long to = startOfDay(toMillis);
        // Rounding absorbs 23- or 25-hour days around clock changes: 23 hours over 24 is about
        // 0.96, which rounds to 1. A later from gives a negative gap.
        return (int) Math.round((to - from) / (double) (24L * 60 * 60 * 1000));
    }

    public static String convertDate(long millis) {
        // A new formatter is made per call, with the US locale for ASCII digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
