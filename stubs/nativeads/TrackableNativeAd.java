/*
 * STAND-IN for the TopOn ad SDK: a native ad that reports with its tracking info.
 */
package nativeads;

import com.anythink.core.common.d.g_2;

public class TrackableNativeAd {

    private g_2 trackingInfo;

    public void setTrackingInfo(g_2 trackingInfo) {
        this.trackingInfo = trackingInfo;
    }
}
