/*
 * Carries the device check's response to the game screen as one final reference; null is not
 * rejected.
 */
package com.game.app.event;

import com.commonbusiness.v1.db.model.ShumengDeviceResponse;

/**
 * The device-authenticity check's answer, for the game screen.
 */
public class DeviceTypeEvent {

    public final ShumengDeviceResponse deviceInfo;

    public DeviceTypeEvent(ShumengDeviceResponse deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
