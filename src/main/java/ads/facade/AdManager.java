/*
 * Wraps an AdCore loader for one placement id and gives the app load, readiness, status and show
 * calls. Load and show each log a start event and hand the loader the private innerListener. That
 * listener relays each loader callback to the app's AdListener on the main thread through
 * SdkManager. Readiness, status and show first check that SdkManager has a context, an app id and
 * an app key; if any is missing, they report failure without touching the loader. After an ad
 * ends, a new load starts by itself when the placement config has ad type 1 and the loader is not
 * loading.
 */
package ads.facade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import api.AdErrorInfo;
import core.AdErrorFactory;
import core.AdInfo;
import core.AdLogUtil;
import api.AdStatusInfo;

import config.ConfigManager;
import config.PlacementConfig;

import sdk.AdConstants.Keys;
import sdk.AdRequest;
import sdk.SdkManager;

import loader.AdCore;

import com.anythink.core.common.o_2;

import util.Utils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AdManager {
    /**
     * The log tag is the runtime simple class name, so a subclass logs under its own name.
     */
    final String tag = getClass().getSimpleName();
    AdCore loader;
    Context appContext;
    /**
     * Only the application context is held strongly; an Activity passed to the constructor is held
     * through a WeakReference, so this object does not keep it reachable.
     */
    WeakReference<Activity> activityRef;
    String placementId;
    /**
     * May stay null, in which case every relayed callback is dropped.
     */
    AdListener listener;
    public AdManager(Context context, String placementId){
        this.placementId = placementId;
        appContext = context.getApplicationContext();

        // With a non-Activity context, activityRef stays null and getShowContext always falls back
        // to appContext.
        if (context instanceof Activity){
            activityRef = new WeakReference<>((Activity) context);
        }

        // AdCore.get receives the caller's original context, not the application context.
        loader = AdCore.get(context, placementId);
    }

    public void loadAd(){
        // Passes false for notSkipFlow; only the automatic reload after onAdEnded passes true.
        doLoad(getShowContext(), false);
    }

    public void loadAd(Context context){
        // A null context falls back the same way as the no-argument overload: the live Activity
        // first, then the application context.
        doLoad(context == null ? getShowContext() : context, false);
    }

    private void doLoad(Context showContext, boolean notSkipFlow) {
        AdLogUtil.log(placementId, Keys.FORMAT_REWARDED_VIDEO, Keys.ACTION_LOAD, Keys.RESULT_START, "");

        // The loader gets innerListener, not the app listener, so every callback is moved to the
        // main thread and checked for a null listener first.
        loader.load(showContext, notSkipFlow, innerListener);
    }

    private Context getShowContext() {
        // Example: if the Activity has been garbage-collected, get() returns null and appContext
        // is returned instead.
        Context showContext = activityRef == null ? null : activityRef.get();
        if (showContext == null) showContext = appContext;
        return showContext;
    }

    /**
     * @return true if the ad should be loaded again after it ends
     */
    private boolean canAutoRefresh() {
        // The config is looked up with SdkManager's context, not appContext; an unknown placement
        // gives null and turns auto refresh off.
        PlacementConfig config = ConfigManager.get(SdkManager.getInstance().getContext()).getPlacement(placementId);

        // Both conditions must hold: ad type 1 enables refresh, and a load already in progress
        // blocks it, so a second load is not started on top of it.
        if(config != null && config.getAdType() == 1 && !loader.isLoading()) {
            return true;
        }
        return false;
    }

    /**
     * Each callback reposts the app-facing call through SdkManager.runOnMainThread; listener is
     * read when the Runnable runs, not when the callback arrives, so a setListener call made in
     * between takes effect.
     */
    private BoolAdListener innerListener = new BoolAdListener() {
        @Override
        public final void onAdResult(final AdInfo adInfo, final boolean result) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // onAdResult reaches only listeners that also implement BoolAdListener; a
                    // plain AdListener never receives it.
                    if (listener != null && listener instanceof BoolAdListener){
                        ((BoolAdListener)listener).onAdResult(adInfo, result);
                    }
                }
            });
        }

        @Override
        public final void onAdLoaded() {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdLoaded();
                    }
                }
            });

        }

        @Override
        public final void onAdLoadFailed(final AdErrorInfo adError) {
            // The loader is reset on the calling thread before the failure is posted, so it is
            // already reset by the time the app hears of the failure.
            if (loader != null) {
               loader.reset();
            }
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdLoadFailed(adError);
                    }
                }
            });
        }

        @Override
        public final void onAdLoadedInfo(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdLoadedInfo(adInfo);
                    }
                }
            });
        }

        @Override
        public final void onAdShown(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdShown(adInfo);
                    }
                }
            });
        }

        @Override
        public final void onAdShowFailed(final AdErrorInfo adError, final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdShowFailed(adError, adInfo);
                    }
                }
            });
        }

        @Override
        public final void onAdEnded(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdEnded(adInfo);
                    }
                }
            });
            // The refresh check runs on the callback's thread right after posting and does not
            // wait for the app's onAdEnded to run.
            if(canAutoRefresh()) {
                doLoad(getShowContext(), true);
            }
        }

        @Override
        public final void onAdClicked(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdClicked(adInfo);
                    }
                }
            });
        }

        @Override
        public final void onAdClosed(final AdInfo adInfo) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onAdClosed(adInfo);
                    }
                }
            });
        }
    };

    public void setLocalParams(Map<String, Object> params){
        // Passes the map with this placement id to o_2.a().a; this object keeps no copy.
        o_2.a().a(placementId, params);
    }


    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady(){
        boolean success = false;
        // A missing context, or an app id or app key that is null or empty, counts as an
        // uninitialized SDK: the method returns false without asking the loader and without
        // logging an is-ready event.
        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(SdkManager.getInstance().getAppId()) || TextUtils.isEmpty(SdkManager.getInstance().getAppKey())) {
            Log.e(tag, "SDK init error!");
        } else {
            success = loader.isReady(appContext);

            AdLogUtil.log(placementId, Keys.FORMAT_REWARDED_VIDEO, Keys.ACTION_IS_READY, String.valueOf(success), "");
        }

        return success;
    }

    public AdStatusInfo getAdStatus(){
        AdStatusInfo ready;
        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(SdkManager.getInstance().getAppId()) || TextUtils.isEmpty(SdkManager.getInstance().getAppKey())) {
            Log.e(tag, "SDK init error!");
            // In the uninitialized case a not-ready status is built here instead of querying the
            // loader, so the caller still gets an object.
            ready = new AdStatusInfo(false, false, null);
        } else {
            ready = loader.status(appContext);
            AdLogUtil.log(placementId, Keys.FORMAT_REWARDED_VIDEO, Keys.ACTION_STATUS, ready.toString(), "");
        }

        return ready;
    }

    public void show(Activity activity, String scenario){
        // A scenario that Utils.isValid rejects is replaced by an empty string.
        doShow(activity, Utils.isValid(scenario) ? scenario : "");
    }

    public void show(Activity activity){
        doShow(activity, "");
    }

    private void doShow(Activity activity, String scenario) {
        AdLogUtil.log(placementId, Keys.FORMAT_REWARDED_VIDEO, Keys.ACTION_SHOW, Keys.RESULT_START, "");

        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(SdkManager.getInstance().getAppId()) || TextUtils.isEmpty(SdkManager.getInstance().getAppKey())) {
            // On an uninitialized SDK the app listener is called directly on the current thread,
            // not posted to the main thread, with code 9999 and an AdInfo built from a null
            // request.
            AdErrorInfo adError = AdErrorFactory.create("9999", "", "sdk init error");
            if (listener != null) {
                listener.onAdShowFailed(adError, AdInfo.from((AdRequest) null));
            }
            Log.e(tag, "SDK init error!");
            return;
        }
        if (activity == null) {
            if (appContext instanceof Activity) activity = (Activity) appContext;
        }

        if (activity == null) {
            Log.e(tag, "RewardedVideo Show Activity is null.");
        }
        // The show goes ahead even when no Activity was found; the missing Activity is only
        // logged.
        loader.show(activity, scenario, innerListener);
    }
}
