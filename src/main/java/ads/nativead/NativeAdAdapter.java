/*
 * Native ad adapter for one placement, built as a d_2 subclass. getInstance keeps the object that
 * o_2.a().a(placementId) returns if it is a NativeAdAdapter, or else builds a new one and passes
 * it to o_2.a().a(placementId, adapter). loadAd packs the context and listener into a
 * NativeAdRequestInfo and hands it to super.a. The overridden a and b methods cast their g_2
 * argument back to that type to reach the listener, and b wraps the listener in a NativeAdWrapper.
 * updateTrackingInfo and applySettings work on cached tracking data and on auto-refresh settings.
 */
package ads.nativead;

import android.content.Context;

import api.AdErrorInfo;

import inhouse.InHouseAdAdapter;

import nativeads.TrackableNativeAd;

import placement.PlacementSetting;
import placement.PlacementSettingManager;

import com.anythink.core.common.d_2;
import com.anythink.core.common.f_2;
import com.anythink.core.common.g_2;
import com.anythink.core.common.o_2;

public class NativeAdAdapter extends d_2 {
    public static final String TAG = NativeAdAdapter.class.getSimpleName();

    /**
     * The cast at return always holds, because a missing result or one of another type is first
     * replaced by a fresh adapter.
     */
    public static NativeAdAdapter getInstance(Context context, String placementId) {
        d_2 adapter = o_2.a().a(placementId);
        if (adapter == null || !(adapter instanceof NativeAdAdapter)) {
            adapter = new NativeAdAdapter(context, placementId);
            o_2.a().a(placementId, adapter);
        }
        return (NativeAdAdapter) adapter;
    }

    private NativeAdAdapter(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Returns null unless the cached entry's h() is a TrackableNativeAd and its g() an
     * InHouseAdAdapter; only then is af set to requestId, the tracking info given to the native
     * ad, and the entry passed back under z().
     */
    public final com.anythink.core.common.d.d_2 updateTrackingInfo(String requestId) {
        com.anythink.core.common.d.d_2 adCache = com.anythink.core.common.a_2.a().a(b, c);
        com.anythink.core.common.d.d_2 ourAdCache = null;
        if (adCache != null && adCache.h() instanceof TrackableNativeAd && adCache.g() instanceof InHouseAdAdapter) {
            com.anythink.core.common.d.g_2 myOfferInfoTrackingInfo = adCache.g().getTrackingInfo();
            myOfferInfoTrackingInfo.af = requestId;

            TrackableNativeAd nativeAd = (TrackableNativeAd) adCache.h();
            nativeAd.setTrackingInfo(myOfferInfoTrackingInfo);

            com.anythink.core.common.a_2.a().a(c, myOfferInfoTrackingInfo.z(), adCache);

            ourAdCache = adCache;
        }
        return ourAdCache;
    }

    public final void loadAd(Context context, com.anythink.nativead.api.f_2 nativeAdLoadListener) {
        NativeAdRequestInfo nativeAdRequestInfo = new NativeAdRequestInfo();
        nativeAdRequestInfo.context = context;
        nativeAdRequestInfo.listener = nativeAdLoadListener;

        super.a(b, "0", c, nativeAdRequestInfo);
    }

    private static f_2 createWrapper(NativeAdRequestInfo nativeAdRequestInfo) {
        NativeAdWrapper nativeAd = new NativeAdWrapper(nativeAdRequestInfo.context);
        nativeAd.listener = nativeAdRequestInfo.listener;
        return nativeAd;
    }

    private static void notifyLoaded(NativeAdRequestInfo nativeAdRequestInfo) {
        if (nativeAdRequestInfo.listener != null) {
            nativeAdRequestInfo.listener.a();
        }
    }

    private static void notifyLoadFailed(NativeAdRequestInfo nativeAdRequestInfo, AdErrorInfo error) {
        if (nativeAdRequestInfo.listener != null) {
            nativeAdRequestInfo.listener.a(error);
        }
    }

    @Override
    public final void a(g_2 requestInfo, AdErrorInfo error) {
        NativeAdRequestInfo nativeAdRequestInfo = (NativeAdRequestInfo) requestInfo;
        if (nativeAdRequestInfo.listener != null) {
            nativeAdRequestInfo.listener.a(error);
        }
    }

    @Override
    public final f_2 b(g_2 requestInfo) {
        NativeAdRequestInfo nativeAdRequestInfo = (NativeAdRequestInfo) requestInfo;
        NativeAdWrapper nativeAd = new NativeAdWrapper(nativeAdRequestInfo.context);
        nativeAd.listener = nativeAdRequestInfo.listener;
        return nativeAd;
    }

    @Override
    public final void a(g_2 requestInfo) {
        NativeAdRequestInfo nativeAdRequestInfo = (NativeAdRequestInfo) requestInfo;
        if (nativeAdRequestInfo.listener != null) {
            nativeAdRequestInfo.listener.a();
        }
    }

    public final void applySettings(com.anythink.nativead.api.g_2 settings, String placementId) {
        // With no stored setting the object is left unchanged; otherwise a is true only for
        // auto-refresh 1 and b copies the refresh time, e.g. auto-refresh 0 with time 30 gives a
        // false and b 30.
        PlacementSetting placementSetting = PlacementSettingManager.getInstance(b).getSetting(placementId);
        if (placementSetting != null) {
            settings.a = placementSetting.getAutoRefresh() == 1;
            settings.b = placementSetting.getAutoRefreshTime();
        }
    }
}
