/*
 * STAND-IN for the TopOn ad SDK: what a network's splash ad tells while it is shown.
 */
package splashad;

import android.content.Context;

import core.AdLoadParams;

public interface SplashAdListener {

    void onShown();

    void onClicked();

    void onClosed();

    void onLoadResult(boolean result);

    void loadAd(Context context, AdLoadParams params);
}
