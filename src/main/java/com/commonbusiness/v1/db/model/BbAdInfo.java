/*
 * Read-only holder of where the ad leads: a download URL, a phone number and a landing URL, each
 * null until filled.
 */
package com.commonbusiness.v1.db.model;

/**
 * The main part of the app's own ad: where it leads.
 */
public class BbAdInfo {

    private String downLoadUrl;
    private String phoneNumber;
    private String landingUrl;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLandingUrl() {
        return landingUrl;
    }
}
