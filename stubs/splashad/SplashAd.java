/*
 * STAND-IN for the TopOn ad SDK: a network's splash ad. Shown, it fills the container with the
 * stand-in's ad and a "Skip" button, tells it was shown, and closes on "Skip".
 */
package splashad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import api.BaseAdAdapter;
import sdk.SdkManager;

public class SplashAd extends BaseAdAdapter {

    private final String placementId;
    private Activity activity;
    private SplashAdListener listener;
    private int fetchTimeout;

    public SplashAd(String placementId) {
        this.placementId = placementId;
        getTrackingInfo().c(placementId);
    }

    /**
     * This stub only stores the timeout and never reads it, so nothing limits a fetch; the SDK
     * uses it to bound the fetch.
     */
    public void setFetchAdTimeout(int fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    public void refreshActivityContext(Activity activity) {
        this.activity = activity;
    }

    /** The mediation group this ad came from; the stand-in has none. */
    public Object getmUnitgroupInfo() {
        return null;
    }

    public void internalShow(Activity activity, ViewGroup container, SplashAdListener listener) {
        this.listener = listener;
        View[] ad = new View[1];
        ad[0] = SdkManager.adView(activity, placementId, "Skip", () -> {
            container.removeView(ad[0]);
            if (this.listener != null) {
                this.listener.onClosed();
            }
        });
        container.addView(ad[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShown();
    }

    public void cleanImpressionListener() {
        listener = null;
    }

    public void destory() {
        listener = null;
        activity = null;
    }
}
