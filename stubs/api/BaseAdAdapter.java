/*
 * STAND-IN for the TopOn ad SDK: the base of a network's ad object, with its tracking info.
 */
package api;

import com.anythink.core.common.d.g_2;

public abstract class BaseAdAdapter {

    private final g_2 trackingInfo = new g_2();

    public g_2 getTrackingInfo() {
        return trackingInfo;
    }
}
