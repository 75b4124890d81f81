package lv;

import core.AppContext;
import core.DeviceInfo;

/**
 * Makes the custom data an ad request carries: who asked and when, as {@code <udid>_<millis>}.
 */
public final class b_2 {

    private b_2() {
    }

    public static String a() {
        return DeviceInfo.getUdid(AppContext.getContext()) + "_" + System.currentTimeMillis();
    }
}
