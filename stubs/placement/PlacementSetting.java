/*
 * STAND-IN for the TopOn ad SDK: a placement's settings.
 */
package placement;

public class PlacementSetting {

    private int autoRefresh;

    public int getAutoRefresh() {
        return autoRefresh;
    }
}
