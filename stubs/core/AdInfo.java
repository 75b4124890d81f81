/*
 * STAND-IN for the TopOn ad SDK: what it tells about a shown ad. The stand-in's ads earn nothing,
 * so the revenue is 0.
 */
package core;

import com.anythink.core.common.o_2;

import java.util.Map;

import sdk.AdRequest;
import splashad.SplashAd;

public class AdInfo {

    private final String placementId;
    private final String format;
    private final String customData;

    public AdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
        Map<String, Object> local = placementId == null ? null : o_2.a().b(placementId);
        Object custom = local == null ? null : local.get("user_custom_data");
        this.customData = custom == null ? null : String.valueOf(custom);
    }

    public static AdInfo from(SplashAd ad) {
        return new AdInfo(ad == null ? null : ad.getTrackingInfo().f(), "splash");
    }

    public static AdInfo from(AdRequest request) {
        return new AdInfo(request == null ? null : request.placementId, "");
    }

    /** The custom data the app set on the placement's request. */
    public String getCustomData() {
        return customData;
    }

    public String getAdUnitId() {
        return placementId;
    }

    public String getAdFormat() {
        return format;
    }

    public String getCurrency() {
        return "USD";
    }

    /**
     * Always 0 in this stub, while a real SDK reports what the impression earned.
     */
    public double getRevenue() {
        return 0;
    }

    public String getNetworkType() {
        return "stand-in";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getAdGroupPriority() {
        return "0";
    }

    public String getPrecision() {
        return "estimated";
    }

    public String getAdGroupId() {
        return "";
    }

    public String getId() {
        return placementId + "_" + format;
    }

    public String getSegmentId() {
        return "";
    }

    @Override
    public String toString() {
        return "AdInfo{" + placementId + ", " + format + ", custom=" + customData + "}";
    }
}
