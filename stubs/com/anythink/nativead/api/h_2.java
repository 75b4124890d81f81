/*
 * STAND-IN for the TopOn ad SDK: a loaded native ad. Rendered into its view it reports an
 * impression; a tap on a click view reports a click.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

import core.AdInfo;

public class h_2 {

    private final String placementId;
    private d_2 eventListener;
    private c_2 closeListener;
    private boolean paused;
    private boolean destroyed;

    h_2(String placementId) {
        this.placementId = placementId;
    }

    public void a(d_2 listener) {
        this.eventListener = listener;
    }

    public void a(c_2 listener) {
        this.closeListener = listener;
    }

    /** Renders the ad into its view and reports the impression. */
    public void a(ATNativeAdView view, ATNativeRender render) {
        render.renderAdView(view, "AD " + placementId);
        if (eventListener != null) {
            eventListener.a(view, new AdInfo(placementId, "native"));
        }
    }

    /** Makes the views clickable; the last one closes the ad. */
    public void a(ATNativeAdView view, List<View> clickViews, Object extra) {
        if (clickViews == null || clickViews.isEmpty()) {
            return;
        }
        AdInfo info = new AdInfo(placementId, "native");
        for (int i = 0; i < clickViews.size(); i++) {
            boolean close = i == clickViews.size() - 1 && clickViews.size() > 1;
            clickViews.get(i).setOnClickListener(v -> {
                if (close) {
                    if (closeListener != null) {
                        closeListener.a(view, info);
                    }
                } else if (eventListener != null && !paused && !destroyed) {
                    eventListener.b(view, info);
                }
            });
        }
    }

    /** Destroy. */
    public void b() {
        destroyed = true;
    }

    /** Pause. */
    public void c() {
        paused = true;
    }

    /** Resume. */
    public void d() {
        paused = false;
    }
}
