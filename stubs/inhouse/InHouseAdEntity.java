/*
 * STAND-IN for the TopOn ad SDK: the content of an in-house (cross-promotion) ad.
 */
package inhouse;

import api.AdEntity;

import com.anythink.core.common.d.g_2;

public class InHouseAdEntity extends AdEntity {

    private g_2 trackingInfo;

    public void setTrackingInfo(g_2 trackingInfo) {
        this.trackingInfo = trackingInfo;
    }
}
