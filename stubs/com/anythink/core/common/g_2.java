/*
 * STAND-IN for the TopOn ad SDK: the base of a load's request info, with the placement's config.
 */
package com.anythink.core.common;

import core.AdConfig;

public class g_2 {

    public AdConfig f;
}
