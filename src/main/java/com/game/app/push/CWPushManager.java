/*
 * Links the push SDK to the stats reporter. It registers the device for push and records the app's
 * start and exit as stats events. The token from the registration goes into the register event.
 */
package com.game.app.push;

import android.content.Context;

import com.game.app.deliver.StatsReporter;
import com.standin.push.PushSdk;

import java.util.Collections;

/**
 * The push service: registers the device and tells it when the app comes and goes.
 */
public final class CWPushManager {

    private CWPushManager() {
    }

    public static void initPush(Context context) {
        String token = PushSdk.register(context);
        StatsReporter.track("push_register", Collections.singletonMap("token", token));
    }

    public static void onAppStart() {
        StatsReporter.track("push_app_start");
    }

    public static void onAppExit() {
        StatsReporter.track("push_app_exit");
    }
}
