/*
 * Sends one session_exit event with the gathered foreground time.
 */
package session;

import android.content.Context;

import com.game.app.deliver.StatsReporter;

import java.util.Collections;

/**
 * Reports a session when the app is left.
 */
public final class SessionReporter {

    private SessionReporter() {
    }

    public static void reportExit(Context context) {
        // takeTotal resets the count, so each report covers only the time since the last one, as
        // millisecond text.
        StatsReporter.track("session_exit", Collections.singletonMap("duration", String.valueOf(SessionTracker.takeTotal())));
    }
}
