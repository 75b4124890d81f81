/*
 * Joins the device udid and the current millis with an underscore: udid abc at 12345 ms gives
 * abc_12345.
 */
package lv;

import core.AppContext;
import core.DeviceInfo;

/**
 * Makes the custom data an ad request carries: who asked and when, as {@code <udid>_<millis>}.
 */
public final class UserCustomData {

    private UserCustomData() {
    }

    public static String create() {
        return DeviceInfo.getUdid(AppContext.getContext()) + "_" + System.currentTimeMillis();
    }
}
