/*
 * STAND-IN for the TopOn ad SDK: loads native ads for a placement, with a network and a placement
 * id; the result comes later on the main looper.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import api.AdErrorInfo;
import sdk.SdkManager;

public class ATNative extends a_2 {

    private final Context context;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * This stub drops the extras; TopOn's setLocalExtra keeps them for the next load's network
     * requests.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    /** Loads. */
    public void a() {
        SdkManager.getInstance().runOnMainThread(() -> {
            if (TextUtils.isEmpty(placementId) || !SdkManager.isOnline(context)) {
                listener.onNativeAdLoadFail(new AdErrorInfo("2003", "no native ad"));
            } else {
                loaded = new h_2(placementId);
                listener.onNativeAdLoaded();
            }
        });
    }
}
