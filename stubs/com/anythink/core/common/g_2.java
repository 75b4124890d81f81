/*
 * STAND-IN for the TopOn ad SDK: the base of a load's request info.
 */
package com.anythink.core.common;

public class g_2 {
}
