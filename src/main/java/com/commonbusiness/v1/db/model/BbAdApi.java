/*
 * Groups the parts of an own ad, each null until set. videoInfo has no specific type, so readers
 * must cast it themselves.
 */
package com.commonbusiness.v1.db.model;

/**
 * The content of the app's own ("api") ad: main part, app, video and monitor URLs.
 */
public class BbAdApi {

    private BbAdInfo adsMain;
    private BbAdAppInfo appInfo;
    private Object videoInfo;
    private BbAdMonitorInfo reportUrls;

    public BbAdInfo getAdsMain() {
        return adsMain;
    }

    public BbAdAppInfo getAppInfo() {
        return appInfo;
    }

    public Object getVideoInfo() {
        return videoInfo;
    }

    public BbAdMonitorInfo getReportUrls() {
        return reportUrls;
    }
}
