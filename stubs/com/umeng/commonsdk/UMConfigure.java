package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

/**
 * STAND-IN for the outside analytics SDK's configuration class, which is not part of this build:
 * the test-device info is the device's Android id and no MAC address.
 */
public final class UMConfigure {

    private UMConfigure() {
    }

    /** [0] the device id, [1] the MAC address. */
    public static String[] getTestDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The MAC is always empty here, unlike Umeng's, which reads the device's own.
        return new String[]{id == null ? "" : id, ""};
    }
}
