/*
 * Replaces every occurrence of each macro in a monitor URL template with its current value, one
 * replace pass per macro.
 */
package com.game.app.deliver;

import com.commonbusiness.v1.db.model.AdRecord;

import core.AppContext;
import core.DeviceInfo;

/**
 * Fills the macros of an advertiser's monitor URL: __TS__ (time in ms), __UDID__, __OS__ (0 for
 * Android), __PID__ and __POS__ (the ad's placement and position).
 */
public final class MonitorUrlBuilder {

    private MonitorUrlBuilder() {
    }

    /**
     * template must be non-null. A null ad or pid leaves those macros empty: with no ad,
     * "x?p=__PID__" becomes "x?p=".
     */
    public static String buildUrl(String template, AdRecord ad) {
        return template.replace("__TS__", String.valueOf(System.currentTimeMillis()))
                .replace("__UDID__", DeviceInfo.getUdid(AppContext.getContext()))
                .replace("__OS__", "0")
                .replace("__PID__", ad == null || ad.getAds_pid() == null ? "" : ad.getAds_pid())
                .replace("__POS__", ad == null ? "" : String.valueOf(ad.getAds_pos_id()));
    }
}
