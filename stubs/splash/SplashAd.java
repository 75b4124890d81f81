/*
 * STAND-IN for the TopOn ad SDK: a splash ad. It loads like the SDK's other stand-in ads (with a
 * network and a placement id); shown, it fills the container with a plain ad and a "Skip" button
 * that dismisses it.
 */
package splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import api.AdErrorInfo;
import core.AdInfo;
import core.AdRequestInfo;
import sdk.SdkManager;

public class SplashAd {

    private final Activity activity;
    private final String placementId;
    private final SplashAdListener listener;
    private boolean ready;

    public SplashAd(Activity activity, String placementId, AdRequestInfo requestInfo, SplashAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The stand-in keeps no splash between screens. */
    public static void preload(Context context, String placementId, Object extra) {
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        SdkManager.getInstance().runOnMainThread(() -> {
            if (TextUtils.isEmpty(placementId) || !SdkManager.isOnline(activity)) {
                listener.onSplashLoadFail(new AdErrorInfo("2001", "no splash ad"));
            } else {
                ready = true;
                listener.onSplashLoaded();
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(placementId, "splash");
        View[] ad = new View[1];
        ad[0] = SdkManager.adView(activity, placementId, "Skip", () -> {
            container.removeView(ad[0]);
            listener.onSplashDismissed(info);
        });
        container.addView(ad[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SdkManager.getInstance().runOnMainThread(() -> listener.onSplashExposure(info));
    }
}
