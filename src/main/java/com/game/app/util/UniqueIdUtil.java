/*
 * Makes ids by hashing the query joined with a random UUID, so two calls with the same query still
 * give different ids.
 */
package com.game.app.util;

import java.util.UUID;

import video.game.commom.lab.utils.StringUtils;

/**
 * Ids that tell one upload from another.
 */
public final class UniqueIdUtil {

    private UniqueIdUtil() {
    }

    /** A new id for each call, made from the query and a random part. */
    public static String generate(String query) {
        return StringUtils.calcMd5(query + UUID.randomUUID());
    }
}
