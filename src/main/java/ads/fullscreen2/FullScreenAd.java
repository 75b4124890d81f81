/*
 * Base for full-screen ad adapters: internalShow stores the listener for impression events and
 * then calls the subclass's show, so the listener is already set when showing starts;
 * clearImpressionListener drops it again.
 */
package ads.fullscreen2;

import android.app.Activity;

import api.BaseAdAdapter;

public abstract class FullScreenAd extends BaseAdAdapter {
    public abstract void show(Activity activity);

    public FullScreenListener impressionListener;

    public final void internalShow(Activity activity, FullScreenListener listener) {
        impressionListener = listener;
        show(activity);
    }

    public void clearImpressionListener() {
        impressionListener = null;
    }
}
