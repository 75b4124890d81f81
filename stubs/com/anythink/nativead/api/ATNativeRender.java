/*
 * STAND-IN for the TopOn ad SDK: the app's part in showing a native ad (it fills the ad view).
 */
package com.anythink.nativead.api;

public interface ATNativeRender {

    void renderAdView(ATNativeAdView view, String title);
}
