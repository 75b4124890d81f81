package app.throttle;

import android.os.SystemClock;

/**
 * Estimates a per-second rate from cumulative values, refreshed at most once per interval.
 */
public class RateLimiter implements Throttle {

    /**
     * Zero means no baseline sample yet; reset() puts it back to this state.
     */
    private long lastTickMillis;
    private long lastValue;
    private int rate;
    /**
     * Minimum spacing between refreshes; a value of zero or less makes sample() return 0.
     */
    private int intervalMillis = 5;

    /**
     * Clears the rate and the baseline, so the next sample() only records a new starting point.
     */
    @Override
    public void reset() {
        rate = 0;
        lastTickMillis = 0;
    }

    /**
     * Returns the last computed per-second rate and refreshes it once the interval has passed. The
     * first call after reset() returns the current rate without computing one.
     */
    @Override
    public int sample(long value) {
        if (intervalMillis > 0) {
            boolean tick = false;
            if (lastTickMillis == 0) {
                tick = true;
            } else {
                long last = SystemClock.uptimeMillis() - lastTickMillis;
                // While the rate is zero, any elapsed time triggers a refresh, so a fresh estimate
                // does not wait for the full interval.
                if (last >= intervalMillis || (rate == 0 && last > 0)) {
                    // The delta is scaled to seconds first, then divided by the elapsed
                    // milliseconds: 600 over 200 ms gives 3000.
                    rate = (int) ((value - lastValue) * 1000 / last);
                    // A counter that went backwards gives a negative delta, which is reported as
                    // 0.
                    rate = Math.max(0, rate);
                    tick = true;
                }
            }
            // The baseline only moves on a refresh, so between refreshes the delta keeps growing
            // against the same starting point.
            if (tick) {
                lastValue = value;
                lastTickMillis = SystemClock.uptimeMillis();
            }
            return rate;
        }
        return 0;
    }
}
