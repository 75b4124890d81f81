/*
 * STAND-IN for the TopOn ad SDK: the tracking info of one request (placement, request id,
 * format, show id).
 */
package com.anythink.core.common.d;

public class g_2 {

    /** The time the ad was fetched. */
    public long Y;
    /** The request id the app stamps on an in-house ad. */
    public String af;
    private String placementId = "";
    private String requestId = "";
    private String format = "";
    private String networkFirmId = "";
    private boolean timeout;
    private String showId = "";

    public void c(String placementId) {
        this.placementId = placementId;
    }

    public void d(String requestId) {
        this.requestId = requestId;
    }

    public void e(String format) {
        this.format = format;
    }

    public void b(String networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void b(boolean timeout) {
        this.timeout = timeout;
    }

    /** The placement id. */
    public String f() {
        return placementId;
    }

    /** The request id. */
    public String z() {
        return requestId;
    }

    public void j(String showId) {
        this.showId = showId;
    }

    /** The show id. */
    public String D() {
        return showId;
    }
}
