/*
 * STAND-IN for the TopOn ad SDK: the loader of one placement. a(context, format, placement,
 * request) starts a request: the subclass names it, makes its receiver and fetches (by default,
 * later on the main looper, with a network); the subclass hears loaded or failed.
 */
package com.anythink.core.common;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import api.AdErrorInfo;
import sdk.SdkManager;

public abstract class d_2 {

    /** The app's context. */
    protected final Context b;
    /** The placement id. */
    protected final String c;
    /** The receivers of the requests under way, by request id. */
    protected final Map<String, f_2> d = new ConcurrentHashMap<>();
    /** When the last ad was taken from the cache. */
    protected long g;

    protected d_2(Context context, String placementId) {
        this.b = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.c = placementId;
    }

    /** Starts a request of this format. */
    protected void a(Context context, String format, String placementId, g_2 request) {
        String requestId = placementId + "_" + System.nanoTime();
        a(requestId, request);
        f_2 receiver = b(request);
        if (receiver != null) {
            d.put(requestId, receiver);
        }
        if (!a(context.getPackageName(), requestId, request)) {
            d.remove(requestId);
            a(request, new AdErrorInfo("2003", "request not started"));
        }
    }

    /** Names the request. */
    public void a(String requestId, g_2 request) {
    }

    /** Fetches; by default a load that succeeds with a network. */
    public boolean a(String bundleId, String requestId, g_2 request) {
        SdkManager.getInstance().runOnMainThread(() -> {
            d.remove(requestId);
            if (SdkManager.isOnline(b)) {
                a(request);
            } else {
                a(request, new AdErrorInfo("2003", "network unavailable"));
            }
        });
        return true;
    }

    /** The request's receiver. */
    public abstract f_2 b(g_2 request);

    /** Loaded. */
    public abstract void a(g_2 request);

    /** Failed. */
    public abstract void a(g_2 request, AdErrorInfo error);

    /** The cached ad to show, or null. */
    protected com.anythink.core.common.d.d_2 a(Context context, boolean forShow) {
        return a_2.a().a(context, c);
    }

    /** An ad is taken from the cache to be shown. */
    protected void a(com.anythink.core.common.d.d_2 ad) {
        g = System.currentTimeMillis();
    }

    /** The placement's requests under way end. */
    protected void d() {
        d.clear();
    }

    /** Whether an ad is ready. */
    public boolean e() {
        return a(b, false) != null;
    }
}
