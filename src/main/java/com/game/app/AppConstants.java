/*
 * Holds compile-time build settings: the debug flag, build type, flavor, version code and name,
 * and the literal text used for null.
 */
package com.game.app;

public final class AppConstants {

    public static final boolean IS_DEBUG = false;
    public static final String SERVER_HOST = "";
    public static final String BUILD_TYPE = "release";
    public static final String APP_FLAVOR = "jubaopenduoniu";
    public static final int VERSION_CODE = 237200;
    public static final String VERSION_NAME = "1.0.8";
    public static final String NULL_STRING = "null";

}
