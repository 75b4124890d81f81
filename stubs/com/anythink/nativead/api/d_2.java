/*
 * STAND-IN for the TopOn ad SDK: what a shown native ad tells (deeplink, impression, click, video
 * start, end and progress).
 */
package com.anythink.nativead.api;

import core.AdInfo;

public interface d_2 {

    void a(ATNativeAdView view, AdInfo info, boolean deeplinkSuccess);

    void a(ATNativeAdView view, AdInfo info);

    void b(ATNativeAdView view, AdInfo info);

    void a(ATNativeAdView view);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view, int progress);
}
