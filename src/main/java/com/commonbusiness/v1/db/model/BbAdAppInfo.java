/*
 * Holds only the package name of the promoted app, which can be both read and replaced.
 */
package com.commonbusiness.v1.db.model;

/**
 * The app an ad promotes.
 */
public class BbAdAppInfo {

    private String appPakcage;

    public String getAppPakcage() {
        return appPakcage;
    }

    public void setAppPakcage(String appPakcage) {
        this.appPakcage = appPakcage;
    }
}
