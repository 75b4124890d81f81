/*
 * Adds setters for AdRecord's pid, pid type, position id and master, so the app can build records
 * itself; all other fields keep their defaults.
 */
package com.commonbusiness.v1.db.model;

/**
 * An ad record built by the app itself (the SDK configs of AdConfigFactory).
 */
public class BbAdBean extends AdRecord {

    public void setAds_pid_type(int ads_pid_type) {
        this.ads_pid_type = ads_pid_type;
    }

    public void setAds_pid(String ads_pid) {
        this.ads_pid = ads_pid;
    }

    public void setAds_pos_id(int ads_pos_id) {
        this.ads_pos_id = ads_pos_id;
    }

    public void setAds_master(String ads_master) {
        this.ads_master = ads_master;
    }
}
