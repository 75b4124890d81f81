/*
 * STAND-IN for the TopOn ad SDK: one placement's ad. A load succeeds while the device has a
 * network and the placement id is not empty; the result comes later on the main looper. A shown
 * ad is a plain full-screen screen with a "Close" button; as a video it starts a moment after it
 * shows and has played through after a few seconds, and a close before that earns nothing.
 */
package loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

import api.AdErrorInfo;
import sdk.SdkManager;

abstract class StandInAdUnit {

    final String placementId;
    private boolean loading;
    private boolean ready;

    StandInAdUnit(String placementId) {
        this.placementId = placementId;
    }

    void load(Context context, Runnable loaded, Consumer<AdErrorInfo> failed) {
        if (ready) {
            SdkManager.getInstance().runOnMainThread(loaded);
            return;
        }
        loading = true;
        SdkManager.getInstance().runOnMainThread(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                failed.accept(new AdErrorInfo("2003", "no placement id"));
            } else if (!SdkManager.isOnline(context)) {
                failed.accept(new AdErrorInfo("2003", "network unavailable"));
            } else {
                ready = true;
                loaded.run();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    boolean isReady() {
        return ready;
    }

    public void reset() {
        loading = false;
        ready = false;
    }

    /** How long the stand-in's video plays before it counts as watched. */
    static final long PLAY_MILLIS = 3000;
    /** How long the stand-in's video takes to start. */
    static final long START_MILLIS = 100;

    /**
     * Shows the ready ad as a video: onStart runs when it starts playing, onEnd when it has played
     * through, onClose when the user closes it (at any time). False when none is ready.
     */
    boolean play(Activity activity, Runnable onStart, Runnable onEnd, Runnable onClose) {
        boolean[] state = new boolean[2];
        boolean shown = show(activity, () -> {
            state[0] = true;
            onClose.run();
        });
        if (shown) {
            Handler main = new Handler(Looper.getMainLooper());
            main.postDelayed(() -> {
                if (!state[0]) {
                    onStart.run();
                }
            }, START_MILLIS);
            main.postDelayed(() -> {
                if (!state[0]) {
                    onEnd.run();
                }
            }, PLAY_MILLIS);
        }
        return shown;
    }

    /** Shows the ready ad; onClose runs when the user closes it. False when none is ready. */
    boolean show(Activity activity, Runnable onClose) {
        if (!ready || activity == null || activity.isFinishing()) {
            return false;
        }
        ready = false;
        Dialog screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        screen.setContentView(SdkManager.adView(activity, placementId, "Close", screen::dismiss));
        screen.setCancelable(false);
        screen.setOnDismissListener(d -> onClose.run());
        screen.show();
        return true;
    }
}
