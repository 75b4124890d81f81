/*
 * STAND-IN for the TopOn ad SDK: the interstitial and full-screen-video loader of a placement. A
 * shown ad tells: shown (onAdRewarded) and video start (onAdReady) when it starts playing; video
 * end (onAdShown) when it has played through; close (onAdClosed) when the user closes it.
 */
package loader;

import android.app.Activity;
import android.content.Context;

import ads.interstitial.ExtendedInterstitialCallback;
import api.AdErrorInfo;
import api.AdStatusInfo;
import core.AdInfo;
import sdk.SdkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InterstitialAdLoader extends StandInAdUnit {

    private static final Map<String, InterstitialAdLoader> LOADERS = new ConcurrentHashMap<>();

    private InterstitialAdLoader(String placementId) {
        super(placementId);
    }

    public static InterstitialAdLoader getInstance(Context context, String placementId) {
        return LOADERS.computeIfAbsent(placementId == null ? "" : placementId, InterstitialAdLoader::new);
    }

    public void loadAd(Context context, boolean isReload, ExtendedInterstitialCallback listener) {
        load(context, listener::onAdLoaded, listener::onAdLoadFailed);
    }

    public void onLoadFailed() {
        reset();
    }

    public boolean isAdReady(Context context) {
        return isReady();
    }

    public AdStatusInfo checkAdStatus(Context context) {
        return new AdStatusInfo(isLoading(), isReady(), null);
    }

    public void showAd(Activity activity, String scenario, ExtendedInterstitialCallback listener) {
        AdInfo info = new AdInfo(placementId, "interstitial");
        boolean shown = play(activity, () -> {
            listener.onAdRewarded(info);
            listener.onAdReady(info);
        }, () -> listener.onAdShown(info), () -> listener.onAdClosed(info));
        if (!shown) {
            SdkManager.getInstance().runOnMainThread(() ->
                    listener.onAdShowFailed(new AdErrorInfo("4001", "no ad ready")));
        }
    }
}
