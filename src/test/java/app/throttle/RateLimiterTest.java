/*
 * Checks RateLimiter's per-second rate on Robolectric's controlled clock: a first sample sets only
 * a baseline, a falling counter gives 0, a rate holds across samples taken too close together, and
 * reset clears the baseline.
 */
package app.throttle;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateLimiterTest {

    private final RateLimiter limiter = new RateLimiter();

    @Test
    public void firstSampleOnlySetsTheBaselineThenTheRateIsPerSecond() {
        assertEquals(0, limiter.sample(1000));
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        // 600 counts over 200 ms gives 600 / 0.2 s = 3000 per second.
        assertEquals(3000, limiter.sample(1600));
    }

    @Test
    public void aCounterThatGoesBackwardsGivesZero() {
        limiter.sample(1000);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertEquals(0, limiter.sample(500));
    }

    @Test
    public void theRateHoldsUntilTheIntervalPassesAndResetClearsIt() {
        limiter.sample(0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        assertEquals(10_000, limiter.sample(100));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2));
        // Only 2 ms later the counter jumps to 10,000, yet the earlier 10,000 per second comes
        // back unchanged.
        assertEquals(10_000, limiter.sample(10_000));
        limiter.reset();
        assertEquals(0, limiter.sample(20_000));
    }
}
