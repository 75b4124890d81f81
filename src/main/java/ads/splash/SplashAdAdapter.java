/*
 * Splash ad adapter built on d_2 that keeps its own SplashFetcher for the latest request and
 * prefers that fetcher's ad over the one super.a supplies. load packs the context, TimeoutLoader,
 * AdConfig and timeout into a SplashRequestParams and passes it to super.a together with "4". The
 * overridden a and b methods unpack that same object to notify or fail its TimeoutLoader, set its
 * placement id, start a SplashFetcher or build a SplashOffer. show picks an ad, records tracking
 * on a background thread, then displays it on the main thread through a SplashShowListener.
 * onFetchTimeout drops the fetcher and any pending offer for a unit and reports timeout errors.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import core.AdConfig;
import api.AdErrorInfo;
import core.AdErrorFactory;

import sdk.AdConstants;
import sdk.SdkManager;

import tracking.ErrorReporter;
import tracking.TrackingReporter;

import util.TrackUtil;
import util.Utils;

import executor.ThreadExecutor;

import splashad.SplashAd;

import com.anythink.core.common.d_2;
import com.anythink.core.common.f_2;
import com.anythink.core.common.g_2;
import com.anythink.core.common.o_2;

public final class SplashAdAdapter extends d_2 {

    public SplashAdAdapter(Context context, String placementId) {
        super(context, placementId);
    }

    private static SplashAdAdapter getInstance(Context context, String placementId) {
        d_2 adapter = o_2.a().a(placementId);
        if (adapter == null || !(adapter instanceof SplashAdAdapter)) {
            adapter = new SplashAdAdapter(context, placementId);
            o_2.a().a(placementId, adapter);
        }
        return (SplashAdAdapter) adapter;
    }

    public final void load(Context context, AdConfig adConfig, TimeoutLoader listener, int timeout) {
        // Every override below casts its g_2 argument back to SplashRequestParams, so a request of
        // any other type fails with ClassCastException.
        SplashRequestParams params = new SplashRequestParams();
        params.context = context;
        params.listener = listener;
        params.f = adConfig;
        params.timeoutMillis = timeout;
        super.a(b, "4", c, params);
    }

    /**
     * Success path: stops the TimeoutLoader's timer and fires onSuccess once, unless a timeout or
     * failure already fired.
     */
    @Override
    public final void a(g_2 requestInfo) {
        SplashRequestParams params = (SplashRequestParams) requestInfo;
        if (params.listener != null) {
            params.listener.cancelAndNotify();
        }
    }

    /**
     * Failure path: the same once-only guard in TimeoutLoader applies, so a failure that follows a
     * timeout or success is dropped.
     */
    @Override
    public final void a(g_2 requestInfo, AdErrorInfo adError) {
        SplashRequestParams params = (SplashRequestParams) requestInfo;
        if (params.listener != null) {
            params.listener.cancelAndFail(adError);
        }
    }

    /**
     * Replaced on every a(String, String, g_2) call and set to null by onFetchTimeout; read by
     * a(Context, boolean), show and e().
     */
    SplashFetcher offerHolder;

    /**
     * Stores the placement id in the TimeoutLoader so its later callbacks receive it;
     * params.listener must not be null here.
     */
    @Override
    public final void a(String placementId, g_2 requestInfo) {
        SplashRequestParams params = (SplashRequestParams) requestInfo;
        params.listener.setPlacementId(placementId);
    }

    /**
     * Creates and starts a new SplashFetcher with b for every request, replacing any earlier
     * fetcher, and always returns true.
     */
    @Override
    public final boolean a(String bundleId, String unitId, g_2 requestInfo) {
        SplashRequestParams params = (SplashRequestParams) requestInfo;
        offerHolder = new SplashFetcher(b);
        offerHolder.start(params.context, bundleId, unitId, params.f, params.listener, params.timeoutMillis);
        return true;
    }

    /**
     * The offer receives the request's fetch timeout and TimeoutLoader, which SplashOffer uses in
     * its own success, failure and ad-setup overrides.
     */
    @Override
    public final f_2 b(g_2 requestInfo) {
        SplashRequestParams params = (SplashRequestParams) requestInfo;
        SplashOffer offer = new SplashOffer(params.context);
        offer.fetchTimeout = params.timeoutMillis;
        offer.timeoutListener = params.listener;
        return offer;
    }


    /**
     * Returns the fetcher's peeked ad when there is one; with no fetcher or no peeked ad it falls
     * back to super.a(context, flush).
     */
    @Override
    protected final com.anythink.core.common.d.d_2 a(Context context, boolean flush) {
        com.anythink.core.common.d.d_2 filterResult = null;
        if (offerHolder != null) {
            filterResult = offerHolder.peekAd();
        }

        return filterResult == null ? super.a(context, flush) : filterResult;
    }

    /**
     * synchronized on this adapter, so ad selection and cache clearing for two show calls run one
     * after the other; the posted work runs outside the lock.
     */
    public final synchronized void show(final Activity activity, final ViewGroup viewGroup, final OneShotLoader listener) {
        final com.anythink.core.common.d.d_2 offerModel = a(activity, true);
        // With no ad available it only logs; the OneShotLoader is not called.
        if (offerModel == null) {
            Log.e(AdConstants.TAG, "Splash No Cache.");
            return;
        } else if (offerModel != null) {
            // A model whose ad is not a SplashAd is skipped without any callback.
            if (offerModel.g() instanceof SplashAd) {
                a(offerModel);
                d();
                offerModel.a(offerModel.e() + 1);

                // Clears the fetcher's cachedAd only when it is the very model being shown,
                // leaving an unrelated cached ad in place.
                if (offerHolder != null && offerHolder.peekAd() == offerModel) {
                    offerHolder.cachedAd = null;
                }

                // The Activity refresh, show id and reports run on ThreadExecutor and are finished
                // before the display is posted to the main thread.
                ThreadExecutor.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        final SplashAd splashAd = (SplashAd) offerModel.g();
                        // A null activity skips the context refresh, but the ad is still shown.
                        if(activity != null) {
                            splashAd.refreshActivityContext(activity);
                        }

                        com.anythink.core.common.d.g_2 trackingInfo = offerModel.g().getTrackingInfo();
                        // impressionTime is read once and used for both the show id and the report
                        // with code 13, so the two carry the same time.
                        long impressionTime = System.currentTimeMillis();
                        if (trackingInfo != null) {
                            trackingInfo.Y = g;
                            trackingInfo.j(Utils.buildShowId(trackingInfo.f(), trackingInfo.z(), impressionTime));

                            TrackUtil.track(b, trackingInfo);
                        }
                        if (splashAd.getmUnitgroupInfo() != null) {
                            com.anythink.core.common.a_2.a().a(b, offerModel);
                        }
                        TrackingReporter.get(b).report(13, trackingInfo, impressionTime);
                        SdkManager.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The SplashShowListener wraps the caller's OneShotLoader and
                                // handles tracking and cleanup of this SplashAd when it closes.
                                splashAd.internalShow(activity, viewGroup, new SplashShowListener(splashAd, listener));
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Readiness depends only on the fetcher: false whenever offerHolder is null, whatever super.a
     * would return.
     */
    @Override
    public final boolean e() {
        return offerHolder != null && offerHolder.isReady();
    }

    private static f_2 createOffer(SplashRequestParams params) {
        SplashOffer offer = new SplashOffer(params.context);
        offer.fetchTimeout = params.timeoutMillis;
        offer.timeoutListener = params.listener;
        return offer;
    }

    private static void applyPlacementId(String placementId, SplashRequestParams params) {
        params.listener.setPlacementId(placementId);
    }

    private boolean startLoad(String bundleId, String unitId, SplashRequestParams params) {
        offerHolder = new SplashFetcher(b);
        offerHolder.start(params.context, bundleId, unitId, params.f, params.listener, params.timeoutMillis);
        return true;
    }

    private static void cancelAndNotify(SplashRequestParams params) {
        if (params.listener != null) {
            params.listener.cancelAndNotify();
        }
    }

    private static void cancelAndFail(SplashRequestParams params, AdErrorInfo adError) {
        if (params.listener != null) {
            params.listener.cancelAndFail(adError);
        }
    }

    /**
     * Does two separate cleanups: first the current fetcher, if any, is reported and dropped;
     * then, for a non-empty unitId, its entry is taken out of d and timed out, or a report is sent
     * that no offer existed.
     */
    public final void onFetchTimeout(String unitId) {
        if (offerHolder != null) {
            SplashFetcher fetcher = offerHolder;
            com.anythink.core.common.d.g_2 fetcherTrackingInfo = new com.anythink.core.common.d.g_2();
            fetcherTrackingInfo.c(fetcher.placementId);
            fetcherTrackingInfo.d(fetcher.requestId);
            fetcherTrackingInfo.e("4");
            fetcherTrackingInfo.b("0");
            fetcherTrackingInfo.b(true);
            ErrorReporter.report(
                    fetcherTrackingInfo,
                    AdErrorFactory.create("2001", "", "Splash FetchAd Timeout.")
            );
            // Clears the fetcher's listener and then the reference, so e() reports not ready and
            // a(Context, boolean) falls back to super.a.
            offerHolder.listener = null;
            offerHolder = null;
        }

        if (!TextUtils.isEmpty(unitId)) {
            f_2 offerModel = d.get(unitId);
            // The entry is removed before the type check, so an entry that is not a SplashOffer is
            // dropped without a report.
            d.remove(unitId);
            if (offerModel != null) {
                if (offerModel instanceof SplashOffer) {
                    ((SplashOffer) offerModel).reportTimeout();
                    offerModel.e();
                }
            } else {
                // No Offer
                com.anythink.core.common.d.g_2 timeoutTrackingInfo = new com.anythink.core.common.d.g_2();
                // This report takes c and unitId where the fetcher report took the fetcher's
                // placementId and requestId.
                timeoutTrackingInfo.c(c);
                timeoutTrackingInfo.d(unitId);
                timeoutTrackingInfo.e("4");
                timeoutTrackingInfo.b("0");
                timeoutTrackingInfo.b(true);
                ErrorReporter.report(
                        timeoutTrackingInfo,
                        AdErrorFactory.create(
                                "2001", "", "Splash FetchAd Timeout."
                        )
                );
            }
        }
    }
}
