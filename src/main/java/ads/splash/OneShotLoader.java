/*
 * Base for splash callback receivers. startOnce guards onFinished, so repeated calls reach it only
 * the first time, whatever AdInfo they carry; the other abstract callbacks have no such guard.
 */
package ads.splash;

import android.content.Context;

import core.AdInfo;
import core.AdLoadParams;

public abstract class OneShotLoader {

    boolean started;

    public void startOnce(AdInfo adInfo) {
        if (!started) {
            started = true;
            onFinished(adInfo);
        }
    }

    public abstract void loadAd(Context context, AdInfo adInfo, AdLoadParams adLoadParams);

    public abstract void onLoadResult(AdInfo adInfo, boolean isSuccess);

    public abstract void onShown(AdInfo adInfo);

    public abstract void onClicked(AdInfo adInfo);

    public abstract void onFinished(AdInfo adInfo);
}
