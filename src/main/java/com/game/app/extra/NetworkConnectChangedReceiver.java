/*
 * On each network broadcast, loads GlobalConfig when the network goes from down to up and the
 * config has not loaded, then records the new state.
 */
package com.game.app.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.app.global.GlobalConfig;

import video.game.commom.lab.net.NetWorkTypeUtils;

/**
 * Follows the network: when it comes back, the server config is loaded again if it never came.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Package-visible so ExtraInitializer can seed it; volatile because it is written both from
     * init and from broadcasts.
     */
    static volatile boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = NetWorkTypeUtils.isNetworkAvailable(context);
        if (now && !connected && !GlobalConfig.getInstance().isLoaded()) {
            GlobalConfig.getInstance().load();
        }
        connected = now;
    }
}
