/*
 * Carries one ad's settings with getters only. The fields are protected, so only subclasses and
 * classes in this package, such as BbAdBean, can set them. A field nobody sets keeps its default
 * of 0, false or null.
 */
package com.commonbusiness.v1.db.model;

/**
 * One ad as the app keeps it: which network and placement serve it (pid, pid type, position), how a click is handled, and, for the app's own ("api") ads, its content.
 */
public class AdRecord {

    protected int jump_type;
    protected String view_id;
    protected String apkDownloadId;
    protected int appStatus;
    protected String ads_pid;
    protected int ads_pos_id;
    /**
     * Compared with each network's pid-type getters in AbstractThirdSdkAd, so this value decides
     * which network serves the record.
     */
    protected int ads_pid_type;
    protected String ads_master;
    protected String ads_access_method;
    protected int settle_open;
    /**
     * When this is empty or null, the request config uses the app's package name as the app id
     * instead.
     */
    protected String ads_appid;
    protected String desc;
    protected String ads_pos_name;
    protected int ads_position;
    protected boolean rewardVerify;
    protected String apkChannel;
    /**
     * BbAdBean has no setter for this, so records built that way keep it null unless code in this
     * package sets it.
     */
    protected BbAdApi bbAdApi;

    public int getJump_type() {
        return jump_type;
    }

    public String getView_id() {
        return view_id;
    }

    public String getApkDownloadId() {
        return apkDownloadId;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public String getAds_pid() {
        return ads_pid;
    }

    public int getAds_pos_id() {
        return ads_pos_id;
    }

    public int getAds_pid_type() {
        return ads_pid_type;
    }

    public String getAds_master() {
        return ads_master;
    }

    public String getAds_access_method() {
        return ads_access_method;
    }

    public int getSettle_open() {
        return settle_open;
    }

    public String getAds_appid() {
        return ads_appid;
    }

    public String getDesc() {
        return desc;
    }

    public String getAds_pos_name() {
        return ads_pos_name;
    }

    public int getAds_position() {
        return ads_position;
    }

    public void setRewardVerify(boolean rewardVerify) {
        this.rewardVerify = rewardVerify;
    }

    public void setApkChannel(String apkChannel) {
        this.apkChannel = apkChannel;
    }

    public BbAdApi getBbAdApi() {
        return bbAdApi;
    }
}
