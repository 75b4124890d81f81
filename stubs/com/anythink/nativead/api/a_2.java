/*
 * STAND-IN for the TopOn ad SDK: a native placement's loader; {@link #b()} hands out the ad it
 * loaded, once.
 */
package com.anythink.nativead.api;

public class a_2 {

    protected final String placementId;
    protected h_2 loaded;

    protected a_2(String placementId) {
        this.placementId = placementId;
    }

    public h_2 b() {
        h_2 ad = loaded;
        loaded = null;
        return ad;
    }
}
