/*
 * Seeds NetworkConnectChangedReceiver's connected flag with the current network state, so its
 * first broadcast compares against a real value rather than the default false.
 */
package com.game.app.extra;

import android.content.Context;

import video.game.commom.lab.net.NetWorkTypeUtils;

/**
 * Set-up every process needs: the network state to begin with.
 */
public final class ExtraInitializer {

    private ExtraInitializer() {
    }

    public static void init(Context context) {
        NetworkConnectChangedReceiver.connected = NetWorkTypeUtils.isNetworkAvailable(context);
    }
}
