/*
 * A lazily built singleton that also answers GameTypeKeys. The holder class creates the instance
 * on the first getInstance call. Only then does the constructor copy APP_KEY and APP_SECRET into
 * SdkSettings, so this class sets nothing there before that first call.
 */
package com.game.app;

import device.GameTypeKeys;

import sdk.SdkSettings;

public class SdkConfig implements GameTypeKeys{

    public static final String APP_KEY = "";
    public static final String APP_SECRET = "";
    public static final String USER_ID = "";
    public static final int SDK_VERSION_CODE = 223;
    public static final String PARTNER_ID = "";

    private SdkConfig() {
        SdkSettings.appKey = APP_KEY;
        SdkSettings.appSecret = APP_SECRET;
    }
    private static class SingletonHolder{
        static SdkConfig INSTANCE = new SdkConfig();
    }

    public static final SdkConfig getInstance(){
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getGameType() {
        // Returns the same fixed string on every call.
        return "jubaopen";
    }
}
