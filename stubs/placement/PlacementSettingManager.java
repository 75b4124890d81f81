/*
 * STAND-IN for the TopOn ad SDK: the placement settings its server gives (none without a server).
 */
package placement;

import android.content.Context;

public final class PlacementSettingManager {

    private static final PlacementSettingManager INSTANCE = new PlacementSettingManager();

    public static PlacementSettingManager getInstance(Context context) {
        return INSTANCE;
    }

    public PlacementSetting getSetting(String placementId) {
        return null;
    }
}
