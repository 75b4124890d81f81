/*
 * Bridges a displayed SplashAd's events to the caller's OneShotLoader. Show and click send a
 * tracking report and a log entry from the ad's tracking info, then forward an AdInfo built from
 * the ad. Close logs the event, calls startOnce, clears the ad's impression listener, destroys the
 * ad and drops the loader, so later events reach no OneShotLoader. Load result and loadAd are
 * passed straight through to the OneShotLoader.
 */
package ads.splash;

import core.AdInfo;
import core.AdLoadParams;

import sdk.AdConstants.Keys;
import sdk.SdkManager;

import tracking.TrackingReporter;

import util.Utils;

import splashad.SplashAd;
import splashad.SplashAdListener;

import android.content.Context;

public final class SplashShowListener implements SplashAdListener {
    SplashAd adView;
    OneShotLoader listener;

    public SplashShowListener(SplashAd ad, OneShotLoader listener) {
        this.adView = ad;
        this.listener = listener;
    }

    @Override
    public final void onShown() {
        if (adView != null) {
            com.anythink.core.common.d.g_2 trackingInfo = adView.getTrackingInfo();
            TrackingReporter.get(SdkManager.getInstance().getContext()).report(4, trackingInfo);
            Utils.log(trackingInfo, Keys.ACTION_IMPRESSION, Keys.RESULT_SUCCESS, "");
        }

        if (listener != null) {
            listener.onShown(AdInfo.from(adView));
        }
    }

    @Override
    public final void onClicked() {
        if (adView != null) {
            com.anythink.core.common.d.g_2 trackingInfo = adView.getTrackingInfo();
            TrackingReporter.get(SdkManager.getInstance().getContext()).report(6, trackingInfo);
            Utils.log(trackingInfo, Keys.ACTION_CLICK, Keys.RESULT_SUCCESS, "");
        }

        if (listener != null) {
            listener.onClicked(AdInfo.from(adView));
        }
    }

    @Override
    public final void onClosed() {
        if (adView != null && adView.getTrackingInfo() != null) {
            Utils.log(adView.getTrackingInfo(), Keys.ACTION_CLOSE, Keys.RESULT_SUCCESS, "");
        }

        if (listener != null) {
            // startOnce is called, not onFinished, so a OneShotLoader reused across several shows
            // finishes only once.
            listener.startOnce(AdInfo.from(adView));
        }

        if (adView != null) {
            adView.cleanImpressionListener();
        }

        if (adView != null) {
            adView.destory();
        }

        // Cleared last so the calls above still reach it; after this, onShown, onClicked,
        // onLoadResult and loadAd do nothing.
        listener = null;
    }

    @Override
    public final void onLoadResult(boolean result) {
        if (listener != null) {
            listener.onLoadResult(AdInfo.from(adView), result);
        }
    }

    @Override
    public final void loadAd(Context context, AdLoadParams params) {
        if (listener != null) {
            listener.loadAd(context, AdInfo.from(adView), params);
        }
    }
}
