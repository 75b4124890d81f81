/*
 * Returns System.currentTimeMillis unchanged, giving the statistics one clock to read.
 */
package time;

/**
 * The clock the statistics read.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
