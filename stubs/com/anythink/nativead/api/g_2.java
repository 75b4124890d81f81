/*
 * STAND-IN for the TopOn ad SDK: a native placement's refresh settings.
 */
package com.anythink.nativead.api;

public class g_2 {

    /** Refreshes by itself. */
    public boolean a;
    /** How often, in ms. */
    public long b;
}
