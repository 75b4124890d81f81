/*
 * STAND-IN for the TopOn ad SDK: a fallback network's request info.
 */
package core;

public class AdRequestInfo {

    private String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
