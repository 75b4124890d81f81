/*
 * Sends named events to the analytics SDK through one shared instance. Each method records an
 * event name together with a JSON payload, which is empty except for downloads.
 */
package analytics;

import com.standin.analytics.AnalyticsSdk;

import org.json.JSONObject;

import java.util.Collections;

/**
 * User actions the app-analytics SDK counts.
 */
public final class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void recordDownload(String url) {
        // The payload has a single "url" key holding the given URL.
        AnalyticsSdk.record("download", new JSONObject(Collections.singletonMap("url", url)));
    }

    public void onShare() {
        AnalyticsSdk.record("share", new JSONObject());
    }

    public void onAppResume() {
        AnalyticsSdk.record("resume", new JSONObject());
    }
}
