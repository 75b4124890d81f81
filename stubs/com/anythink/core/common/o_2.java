/*
 * STAND-IN for the TopOn ad SDK: the local parameters the app sets per placement.
 */
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class o_2 {

    private static final o_2 INSTANCE = new o_2();

    private final Map<String, Map<String, Object>> params = new ConcurrentHashMap<>();
    private final Map<String, d_2> loaders = new ConcurrentHashMap<>();

    public static o_2 a() {
        return INSTANCE;
    }

    public void a(String placementId, Map<String, Object> values) {
        params.put(placementId, values == null ? new HashMap<>() : new HashMap<>(values));
    }

    public Map<String, Object> b(String placementId) {
        return params.get(placementId);
    }

    /** The placement's loader, or null. */
    public d_2 a(String placementId) {
        return loaders.get(placementId);
    }

    public void a(String placementId, d_2 loader) {
        loaders.put(placementId, loader);
    }
}
