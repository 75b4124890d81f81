package ads.fullscreen;

import android.app.Activity;

import api.BaseAdAdapter;

/**
 * Base adapter for ads that are shown from an activity.
 */
public abstract class FullScreenAd extends BaseAdAdapter {

    public ImpressionListener impressionListener;

    /**
     * shows the ad.
     * @param activity - The activity context to display the ad.
     */
    public abstract void show(Activity activity);

    /**
     * Shows the ad with ImpressionListener.
     *
     * @param activity  The activity context to display the ad.
     * @param listener  The ImpressionListener that will be notified of various events.
     */
    public final void internalShow(Activity activity, ImpressionListener listener) {
        // Assigned before show() so the subclass can report through the listener from the very
        // first event of this showing.
        impressionListener = listener;
        show(activity);
    }

    /**
     * Clears the current impression listener.
     */
    public void clearImpressionListener() {
        impressionListener = null;
    }

}
