/*
 * Gson maps the JSON key "device_type" onto deviceType, while status uses its field name. Either
 * one reads as 0 when its key is missing.
 */
package com.commonbusiness.v1.db.model;

import com.google.gson.annotations.SerializedName;

/**
 * The device-authenticity check's answer: status 0 is a valid answer; device type 1 or 2 marks a fake device.
 */
public class ShumengDeviceResponse {

    private int status;
    @SerializedName("device_type")
    private int deviceType;

    public int getStatus() {
        return status;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
