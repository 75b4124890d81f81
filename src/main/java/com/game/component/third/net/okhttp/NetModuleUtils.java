/*
 * Hashes the seed together with the current nanosecond time and a random UUID, so each call gives
 * a different id even for equal seeds.
 */
package com.game.component.third.net.okhttp;

import java.util.UUID;

import video.game.commom.lab.utils.StringUtils;

public final class NetModuleUtils {

    private NetModuleUtils() {
    }

    /** A new id for one request, seeded with something of the request. */
    public static String createImpressionId(String seed) {
        return StringUtils.calcMd5(seed + System.nanoTime() + UUID.randomUUID());
    }
}
