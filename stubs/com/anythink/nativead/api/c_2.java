/*
 * STAND-IN for the TopOn ad SDK: a native ad's close button was tapped.
 */
package com.anythink.nativead.api;

import core.AdInfo;

public interface c_2 {

    void a(ATNativeAdView view, AdInfo info);
}
