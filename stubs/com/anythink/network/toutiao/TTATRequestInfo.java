/*
 * STAND-IN for the TopOn ad SDK's Pangle adapter: the request info of a fallback splash.
 */
package com.anythink.network.toutiao;

import core.AdRequestInfo;

public class TTATRequestInfo extends AdRequestInfo {

    /**
     * This stub ignores all three arguments, while the Pangle adapter's class stores them as
     * request parameters.
     */
    public TTATRequestInfo(String appId, String slotId, boolean personalized) {
    }
}
