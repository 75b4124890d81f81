/*
 * Arms a one-shot timeout and lets at most one of onTimeout, onSuccess or onFailed run: whichever
 * first flips the AtomicBoolean wins, and the other two are ignored afterwards. onTimeout runs on
 * the Timer thread, while success and failure run on the caller's thread and cancel the timer
 * first.
 */
package ads.splash;

import api.AdErrorInfo;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TimeoutLoader {

    final AtomicBoolean fired = new AtomicBoolean();

    /**
     * The value current when a callback fires is the one passed on, so it may be set before or
     * after startTimer.
     */
    String placementId;

    Timer timer;

    TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            if (fired.compareAndSet(false, true)) {
                onTimeout(placementId);
            }
        }
    };

    public void startTimer(int timeout) {
        if (timer == null) timer = new Timer();
        // The timeout is in milliseconds; call at most once per instance, because the same
        // TimerTask cannot be scheduled twice.
        timer.schedule(timeoutTask, timeout);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public abstract void onTimeout(String placementId);

    public abstract void onSuccess(String placementId);

    public void cancelAndNotify() {
        if (timer != null) timer.cancel();
        if (fired.compareAndSet(false, true)) {
            onSuccess(placementId);
        }
    }

    public void cancelAndFail(AdErrorInfo adError) {
        if (timer != null) timer.cancel();
        if (fired.compareAndSet(false, true)) {
            onFailed(placementId, adError);
        }
    }

    public abstract void onFailed(String placementId, AdErrorInfo adError);
}
