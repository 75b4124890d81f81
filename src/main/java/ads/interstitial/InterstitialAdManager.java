/*
 * Gives app code one interstitial placement: load and show calls write an API log entry and
 * delegate to the placement's InterstitialAdLoader, always passing the same internal listener.
 * That listener reposts every loader event through runOnMainThread and forwards it to the app's
 * callback, which is null-checked inside each posted runnable. Readiness, status and show are
 * refused when the SDK has no context, app id or app key. A close event may also start a reload,
 * depending on the placement setting and on whether the loader is still loading.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import api.AdErrorInfo;
import core.AdInfo;
import api.AdStatusInfo;
import api.ApiLogger;

import loader.InterstitialAdLoader;

import placement.PlacementSetting;
import placement.PlacementSettingManager;

import sdk.SdkConstants;
import sdk.SdkManager;

import util.ScenarioUtils;

import com.anythink.core.common.o_2;

import java.lang.ref.WeakReference;
import java.util.Map;

public class InterstitialAdManager {

    public static final String TAG = InterstitialAdManager.class.getSimpleName();

    public String placementId;

    public Context appContext;

    public InterstitialAdCallback callback;

    /**
     * Set only when the constructor gets an Activity, and held weakly so this manager does not
     * keep that activity from being garbage-collected.
     */
    WeakReference<Activity> activityRef;

    /**
     * Loader obtained for this placement in the constructor; loads, readiness, status and shows
     * all delegate to it.
     */
    InterstitialAdLoader innerAd;

    private ExtendedInterstitialCallback innerListener = new ExtendedInterstitialCallback() {
        @Override
        public final void onAdReadyCached(AdInfo adInfo, boolean success) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    // Only an ExtendedInterstitialCallback receives the cached flag; a plain
                    // InterstitialAdCallback gets no notice of this event.
                    if (callback != null && callback instanceof ExtendedInterstitialCallback) {
                        ((ExtendedInterstitialCallback) callback).onAdReadyCached(adInfo, success);
                    }
                }
            });
        }

        @Override
        public final void onAdLoaded() {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }
            });
        }

        @Override
        public final void onAdLoadFailed(final AdErrorInfo adError) {
            // The loader hears of the failure synchronously on the reporting thread, before the
            // app callback is posted.
            if (innerAd != null) {
                innerAd.onLoadFailed();
            }
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdLoadFailed(adError);
                    }
                }
            });
        }

        @Override
        public final void onAdReady(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdReady(adInfo);
                    }
                }
            });
        }

        @Override
        public final void onAdShown(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdShown(adInfo);
                    }
                }
            });
        }

        @Override
        public final void onAdShowFailed(final AdErrorInfo adError) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdShowFailed(adError);
                    }
                }
            });
        }

        @Override
        public final void onAdClicked(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdClicked(adInfo);
                    }
                }
            });
        }

        @Override
        public final void onAdClosed(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdClosed(adInfo);
                    }
                }
            });
            // Closing the ad starts a reload only when the placement's auto-refresh setting is 1
            // and no load is running. It is flagged as a reload and logged like a normal load start.
            if (shouldAutoReload()) {
                loadAd(getContextForAd(), true);
            }
        }

        @Override
        public final void onAdRewarded(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onAdRewarded(adInfo);
                    }
                }
            });
        }
    };

    public InterstitialAdManager(Context context, String placementId) {
        this.appContext = context.getApplicationContext();
        // The application context is kept strongly, while an Activity argument is also remembered
        // weakly for later loads; the loader itself is fetched with the context as passed.
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        }

        this.placementId = placementId;

        innerAd = InterstitialAdLoader.getInstance(context, placementId);
    }

    /**
     * Prefers the constructor's activity while it is still reachable; once it is collected, or if
     * none was given, this returns appContext.
     */
    private Context getContextForAd() {
        Context context = activityRef != null ? activityRef.get() : null;
        return context != null ? context : appContext;
    }

    public void setExtra(Map<String, Object> extra) {
        // Passes the map with this placement id to o_2.a().a; nothing in this class reads it back.
        o_2.a().a(placementId, extra);
    }

    public void load() {
        loadAd(getContextForAd(), false);
    }

    public void load(Context context) {
        // A null context falls back to getContextForAd, so load(null) behaves exactly like load().
        if (context == null) {
            context = getContextForAd();
        }
        loadAd(context, false);
    }

    /**
     * Shared by app loads (isReload false) and close-triggered reloads (true); the loader gets
     * innerListener so its events reach the app callback.
     */
    private void loadAd(Context context, boolean isReload) {
        ApiLogger.log(placementId, SdkConstants.ApiLog.FORMAT_INTERSTITIAL, SdkConstants.ApiLog.ACTION_LOAD, SdkConstants.ApiLog.RESULT_START, "");

        innerAd.loadAd(context, isReload, innerListener);
    }

    private boolean shouldAutoReload() {
        boolean autoReload = false;
        // The lookup uses the SDK-wide context, not this manager's, and a placement with no stored
        // setting never reloads.
        PlacementSetting placementInfo = PlacementSettingManager.getInstance(SdkManager.getInstance().getContext()).getSetting(placementId);
        if (placementInfo != null) {
            autoReload = placementInfo.getAutoRefresh() == 1 && !innerAd.isLoading();
        }
        return autoReload;
    }

    /**
     * Each posted event reads this field when its runnable runs, so setting or clearing it also
     * affects events already queued but not yet delivered.
     */
    public void setCallback(InterstitialAdCallback callback) {
        this.callback = callback;
    }

    public boolean isReady() {
        boolean isReady;
        // When the SDK lacks a context, app id or app key, readiness is false without asking the
        // loader, and no API log entry is written.
        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(SdkManager.getInstance().getAppId()) || TextUtils.isEmpty(SdkManager.getInstance().getAppKey())) {
            Log.e(TAG, "SDK init error!");
            isReady = false;
        } else {
            isReady = innerAd.isAdReady(appContext);
            ApiLogger.log(placementId, SdkConstants.ApiLog.FORMAT_INTERSTITIAL, SdkConstants.ApiLog.ACTION_IS_READY, String.valueOf(isReady), "");
        }
        return isReady;
    }

    public AdStatusInfo getAdStatus() {
        AdStatusInfo adStatus;
        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(SdkManager.getInstance().getAppId()) || TextUtils.isEmpty(SdkManager.getInstance().getAppKey())) {
            Log.e(TAG, "SDK init error!");
            // Init failure returns a new AdStatusInfo(false, false, null) instead of querying the
            // loader, and the status log is skipped.
            adStatus = new AdStatusInfo(false, false, null);
        } else {
            adStatus = innerAd.checkAdStatus(appContext);
            ApiLogger.log(placementId, SdkConstants.ApiLog.FORMAT_INTERSTITIAL, SdkConstants.ApiLog.ACTION_CHECK_STATUS, adStatus.toString(), "");
        }

        return adStatus;
    }

    public void show(Activity activity, String scenario) {
        // A scenario that ScenarioUtils.isValid rejects becomes the empty string, the same value
        // show(Activity) sends.
        if (!ScenarioUtils.isValid(scenario)) {
            scenario = "";
        }
        showAd(activity, scenario);
    }

    public void show(Activity activity) {
        showAd(activity, "");
    }

    private void showAd(Activity activity, String scenario) {
        // The start is logged before the init check, so a show rejected for missing init still
        // leaves a start entry but reaches neither the loader nor any callback.
        ApiLogger.log(placementId, SdkConstants.ApiLog.FORMAT_INTERSTITIAL, SdkConstants.ApiLog.ACTION_SHOW, SdkConstants.ApiLog.RESULT_START, "");

        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(SdkManager.getInstance().getAppId()) || TextUtils.isEmpty(SdkManager.getInstance().getAppKey())) {
            Log.e(TAG, "Show error: SDK init error!");
        } else {
            if (activity == null && appContext instanceof Activity) {
                activity = (Activity) appContext;
            }

            // A null activity is only logged here; it is still passed to the loader.
            if (activity == null) {
                Log.e(TAG, "Interstitial Show Activity is null.");
            }
            innerAd.showAd(activity, scenario, innerListener);
        }
    }
}
