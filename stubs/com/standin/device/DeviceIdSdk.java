package com.standin.device;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * STAND-IN for the outside device-fingerprint SDK (the device-authenticity service's client),
 * which is not part of this build: the device id it gives is made here from the Android id.
 */
public final class DeviceIdSdk {

    private DeviceIdSdk() {
    }

    public static String getDeviceId(Context context, String appKey, String appSecret) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + context.getPackageName();
        return "D" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
