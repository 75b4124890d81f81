/*
 * STAND-IN for the TopOn ad SDK: one ad request of a placement.
 */
package sdk;

public class AdRequest {

    public final String placementId;

    public AdRequest(String placementId) {
        this.placementId = placementId;
    }
}
