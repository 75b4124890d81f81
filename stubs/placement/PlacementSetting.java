/*
 * STAND-IN for the TopOn ad SDK: a placement's settings.
 */
package placement;

public class PlacementSetting {

    private int autoRefresh;
    private long autoRefreshTime;

    /**
     * Nothing in this stub sets either field, so both getters always return 0; the SDK fills them
     * from its server.
     */
    public int getAutoRefresh() {
        return autoRefresh;
    }

    public long getAutoRefreshTime() {
        return autoRefreshTime;
    }
}
