/*
 * Starts the timeout loader's timer, then builds one splash ad on the main thread and tells the
 * loader whether it succeeded. peekAd and isReady only report something after such a run has
 * stored the ad. The timer starts before the ad is built, so the loader alone decides what counts
 * as late.
 */
package ads.splash;

import android.content.Context;

import com.anythink.core.common.a_2;
import com.anythink.core.common.d.d_2;

import api.AdErrorInfo;
import core.AdConfig;
import sdk.SdkManager;
import splashad.SplashAd;

/**
 * Fetches one splash ad for a request and keeps it until it is shown; the timeout loader hears
 * whether it came in time.
 */
public class SplashFetcher {

    private final Context context;
    String placementId;
    String requestId;
    TimeoutLoader listener;
    d_2 cachedAd;

    public SplashFetcher(Context context) {
        this.context = context;
    }

    public void start(Context context, String bundleId, String unitId, AdConfig config, TimeoutLoader listener, int timeout) {
        this.requestId = unitId;
        // The placement is the unit id up to its last underscore, so "1001_3" gives "1001" and
        // "a_b_c" gives "a_b". An id without an underscore is used whole.
        this.placementId = unitId.contains("_") ? unitId.substring(0, unitId.lastIndexOf('_')) : unitId;
        this.listener = listener;
        listener.setPlacementId(placementId);
        listener.startTimer(timeout);
        SdkManager.getInstance().runOnMainThread(() -> {
            // The listener field is read when the task runs, not when it was posted, and nothing
            // happens if none is set at that moment.
            TimeoutLoader waiting = this.listener;
            if (waiting == null) {
                return;
            }
            // When offline, no ad is built, cachedAd keeps its previous value, and the loader
            // fails with code 2001.
            if (SdkManager.isOnline(this.context)) {
                SplashAd ad = new SplashAd(placementId);
                ad.getTrackingInfo().d(requestId);
                // The ad is stored before the loader is notified, so isReady is already true when
                // the loader hears of it.
                cachedAd = new d_2(ad, null);
                a_2.a().a(placementId, requestId, cachedAd);
                waiting.cancelAndNotify();
            } else {
                waiting.cancelAndFail(new AdErrorInfo("2001", "network unavailable"));
            }
        });
    }

    public d_2 peekAd() {
        return cachedAd;
    }

    public boolean isReady() {
        return cachedAd != null;
    }
}
