/*
 * Chained setters collect a duration, an interval and two callbacks, then create wraps them in a
 * CountDownTimer that the caller must still start. Each tick reports the remaining and the total
 * time together, so a caller can compute progress as one minus remaining over total.
 */
package video.game.commom.lab.utils;

import android.os.CountDownTimer;

/**
 * A builder over {@link CountDownTimer}.
 */
public class CountDownTimerUtils {

    public interface TickDelegate {
        void onTick(long millisUntilFinished, long totalMillis);
    }

    public interface FinishDelegate {
        void onFinish(boolean finished);
    }

    private long millisInFuture;
    /**
     * Defaults to one second; the duration stays 0 until it is set.
     */
    private long countDownInterval = 1000;
    private TickDelegate tickDelegate;
    private FinishDelegate finishDelegate;

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public CountDownTimer create() {
        // The duration is copied now, so later setter calls don't change a timer already created;
        // the delegates, by contrast, are read from the fields at each callback.
        final long total = millisInFuture;
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tickDelegate != null) {
                    tickDelegate.onTick(millisUntilFinished, total);
                }
            }

            @Override
            public void onFinish() {
                if (finishDelegate != null) {
                    // Always passes true; cancel does not reach this callback.
                    finishDelegate.onFinish(true);
                }
            }
        };
    }
}
