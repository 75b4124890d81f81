/*
 * One shared instance forwards named records to AnalyticsSdk: app_start, stat, server_stat and a
 * one-time attribution_start. The id given by setTgaId is read only when start runs, so it must be
 * set before start for it to reach the SDK.
 */
package stats;

import com.game.app.deliver.ThirdPartyStatistics;
import com.standin.analytics.AnalyticsSdk;

import org.json.JSONObject;

import component.AppComponent;
import core.AppContext;

/**
 * Sends user properties and the attribution start to the outside analytics SDKs.
 */
public final class StatsSender {

    private static final StatsSender INSTANCE = new StatsSender();

    /**
     * Volatile so that an id set on one thread is seen by start on another.
     */
    private volatile String tgaId = "";
    private volatile boolean appsFlyerStarted;

    private StatsSender() {
    }

    public static StatsSender getInstance() {
        return INSTANCE;
    }

    /** The zlyq action component; this build carries none. */
    public static AppComponent getZlyqComponent() {
        return null;
    }

    public void setTgaId(String tgaId) {
        this.tgaId = tgaId;
    }

    /** Starts the user-property SDK with the game's id. */
    public void start() {
        AnalyticsSdk.start(AppContext.getContext(), "", AppContext.channelId, tgaId, false);
    }

    public void onAppStart() {
        AnalyticsSdk.record("app_start", new JSONObject());
    }

    public void sendStat(JSONObject stat) {
        AnalyticsSdk.record("stat", stat);
    }

    public void sendServerStat(JSONObject stat) {
        AnalyticsSdk.record("server_stat", stat);
    }

    /** Starts attribution once; the milestones kept until then are sent. */
    public void initAppsFlyer() {
        if (!appsFlyerStarted) {
            // The flag is raised before the record and milestone calls, so every later call skips
            // both.
            appsFlyerStarted = true;
            AnalyticsSdk.record("attribution_start", new JSONObject());
            ThirdPartyStatistics.reportDnuRewardMilestone();
        }
    }
}
