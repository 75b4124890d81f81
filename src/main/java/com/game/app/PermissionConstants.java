/*
 * Holds one broadcast action name, grouped under BroadcastActions.
 */
package com.game.app;

public final class PermissionConstants {

    public static final class BroadcastActions {
        public static final String KW_SDK_BROADCAST = "com.collect.yuanbao.line.permission.KW_SDK_BROADCAST";
    }
}
