/*
 * STAND-IN for the TopOn ad SDK: what a native-ad load tells its network-level listener.
 */
package com.anythink.nativead.api;

import api.AdErrorInfo;

public interface f_2 {

    /** Loaded. */
    void a();

    /** Failed. */
    void a(AdErrorInfo error);
}
