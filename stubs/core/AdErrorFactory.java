/*
 * STAND-IN for the TopOn ad SDK: makes its errors.
 */
package core;

import api.AdErrorInfo;

public final class AdErrorFactory {

    private AdErrorFactory() {
    }

    public static AdErrorInfo create(String code, String platformCode, String message) {
        return new AdErrorInfo(code, message);
    }
}
