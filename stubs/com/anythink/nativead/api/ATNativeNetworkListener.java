/*
 * STAND-IN for the TopOn ad SDK: what a native-ad load tells.
 */
package com.anythink.nativead.api;

import api.AdErrorInfo;

public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdErrorInfo error);
}
