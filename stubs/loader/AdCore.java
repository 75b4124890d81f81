/*
 * STAND-IN for the TopOn ad SDK: the rewarded-video loader of a placement. A shown video tells:
 * start (onAdLoadedInfo) when it starts playing; end (onAdShown) and reward (onAdClosed) when it
 * has played through; close (onAdEnded) when the user closes it.
 */
package loader;

import android.app.Activity;
import android.content.Context;

import ads.facade.BoolAdListener;
import api.AdErrorInfo;
import api.AdStatusInfo;
import core.AdInfo;
import sdk.SdkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCore extends StandInAdUnit {

    private static final Map<String, AdCore> LOADERS = new ConcurrentHashMap<>();

    private AdCore(String placementId) {
        super(placementId);
    }

    public static AdCore get(Context context, String placementId) {
        return LOADERS.computeIfAbsent(placementId == null ? "" : placementId, AdCore::new);
    }

    public void load(Context context, boolean notSkipFlow, BoolAdListener listener) {
        load(context, listener::onAdLoaded, listener::onAdLoadFailed);
    }

    public boolean isReady(Context context) {
        return isReady();
    }

    public AdStatusInfo status(Context context) {
        return new AdStatusInfo(isLoading(), isReady(), null);
    }

    public void show(Activity activity, String scenario, BoolAdListener listener) {
        AdInfo info = new AdInfo(placementId, "rewarded_video");
        boolean shown = play(activity, () -> listener.onAdLoadedInfo(info), () -> {
            listener.onAdShown(info);
            listener.onAdClosed(info);
        }, () -> listener.onAdEnded(info));
        if (!shown) {
            SdkManager.getInstance().runOnMainThread(() ->
                    listener.onAdShowFailed(new AdErrorInfo("4001", "no ad ready"), info));
        }
    }
}
