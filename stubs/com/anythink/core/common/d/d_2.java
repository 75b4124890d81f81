/*
 * STAND-IN for the TopOn ad SDK: one cached ad of a placement and how often it was shown.
 */
package com.anythink.core.common.d;

import api.BaseAdAdapter;

public class d_2 {

    private final BaseAdAdapter ad;
    private final Object nativeAd;
    private int shows;

    public d_2(BaseAdAdapter ad, Object nativeAd) {
        this.ad = ad;
        this.nativeAd = nativeAd;
    }

    /** The network's ad. */
    public BaseAdAdapter g() {
        return ad;
    }

    /** The native ad it carries, if any. */
    public Object h() {
        return nativeAd;
    }

    /** Times shown. */
    public int e() {
        return shows;
    }

    public void a(int shows) {
        this.shows = shows;
    }
}
