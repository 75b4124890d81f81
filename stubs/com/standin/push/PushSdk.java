package com.standin.push;

import android.content.Context;

import java.util.UUID;

/**
 * STAND-IN for the outside push SDK, which is not part of this build: registering gives a device
 * token made here; no message ever arrives from a server.
 */
public final class PushSdk {

    private static volatile String token;

    private PushSdk() {
    }

    public static String register(Context context) {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
