/*
 * STAND-IN for the TopOn ad SDK: the cache of loaded ads, by placement and by request.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.d.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final Map<String, d_2> byPlacement = new ConcurrentHashMap<>();
    private final Map<String, d_2> byRequest = new ConcurrentHashMap<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The placement's cached ad, or null. */
    public d_2 a(Context context, String placementId) {
        return byPlacement.get(placementId);
    }

    /** Keeps an ad for its placement and request. */
    public void a(String placementId, String requestId, d_2 ad) {
        byPlacement.put(placementId, ad);
        byRequest.put(requestId, ad);
    }

    /** An ad was shown: it leaves the cache. */
    public void a(Context context, d_2 ad) {
        byPlacement.values().remove(ad);
        byRequest.values().remove(ad);
    }
}
