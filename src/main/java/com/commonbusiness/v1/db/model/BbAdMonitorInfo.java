/*
 * Holds, for each ad event, an array of third-party URLs to request when that event happens, plus
 * a repeat count and a single-report flag. Every getter returns the stored array itself, and every
 * setter stores the passed array without copying. A change a caller makes to an element is
 * therefore seen by everyone holding this object. An event without URLs is null, not an empty
 * array, until a setter fills it.
 */
package com.commonbusiness.v1.db.model;

/**
 * The third-party monitor URLs of an ad, per event, and how often to send them.
 */
public class BbAdMonitorInfo {

    /**
     * Impression and click URLs, the two events that apply to any ad whatever its content.
     */
    private String[] impression_tracking_url;
    private String[] click_tracking_url;
    /**
     * Deep-link URLs, followed by those for the skip action.
     */
    private String[] deeplink;
    private String[] skip;
    /**
     * URLs for download start and end, then install start and end, which concern ads that lead to
     * an APK.
     */
    private String[] downstart;
    private String[] downend;
    private String[] installstart;
    private String[] installend;
    /**
     * URLs for opening the promoted app: appopen, appopenfail and appopenstart.
     */
    private String[] appopen;
    private String[] appopenfail;
    private String[] appopenstart;
    /**
     * Video playback URLs, one array per event, covering close, end, full screen, videogoon,
     * loaded, the quarter, middle and three-quarter points, mute, pause, start and unmute.
     */
    private String[] videoclose;
    private String[] videoend;
    private String[] videofull;
    private String[] videogoon;
    private String[] videoloaded;
    private String[] videomiddle;
    private String[] videomute;
    private String[] videopause;
    private String[] videoquarter;
    private String[] videostart;
    private String[] videothreequarters;
    private String[] videounmute;
    /**
     * These two settings have getters but no setters here, so they only carry whatever value was
     * filled in.
     */
    private int monitoring_times;
    private boolean single_report;

    /**
     * Any of these getters can return null, so a caller must check before iterating.
     */
    public String[] getImpression_tracking_url() {
        return impression_tracking_url;
    }

    /**
     * Each setter replaces the whole array, and passing null clears that event's URLs.
     */
    public void setImpression_tracking_url(String[] impression_tracking_url) {
        this.impression_tracking_url = impression_tracking_url;
    }

    public String[] getClick_tracking_url() {
        return click_tracking_url;
    }

    public void setClick_tracking_url(String[] click_tracking_url) {
        this.click_tracking_url = click_tracking_url;
    }

    public String[] getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String[] deeplink) {
        this.deeplink = deeplink;
    }

    public String[] getSkip() {
        return skip;
    }

    public void setSkip(String[] skip) {
        this.skip = skip;
    }

    public String[] getDownstart() {
        return downstart;
    }

    public void setDownstart(String[] downstart) {
        this.downstart = downstart;
    }

    public String[] getDownend() {
        return downend;
    }

    public void setDownend(String[] downend) {
        this.downend = downend;
    }

    public String[] getInstallstart() {
        return installstart;
    }

    public void setInstallstart(String[] installstart) {
        this.installstart = installstart;
    }

    public String[] getInstallend() {
        return installend;
    }

    public void setInstallend(String[] installend) {
        this.installend = installend;
    }

    public String[] getAppopen() {
        return appopen;
    }

    public void setAppopen(String[] appopen) {
        this.appopen = appopen;
    }

    public String[] getAppopenfail() {
        return appopenfail;
    }

    public void setAppopenfail(String[] appopenfail) {
        this.appopenfail = appopenfail;
    }

    public String[] getAppopenstart() {
        return appopenstart;
    }

    public void setAppopenstart(String[] appopenstart) {
        this.appopenstart = appopenstart;
    }

    public String[] getVideoclose() {
        return videoclose;
    }

    public void setVideoclose(String[] videoclose) {
        this.videoclose = videoclose;
    }

    public String[] getVideoend() {
        return videoend;
    }

    public void setVideoend(String[] videoend) {
        this.videoend = videoend;
    }

    public String[] getVideofull() {
        return videofull;
    }

    public void setVideofull(String[] videofull) {
        this.videofull = videofull;
    }

    public String[] getVideogoon() {
        return videogoon;
    }

    public void setVideogoon(String[] videogoon) {
        this.videogoon = videogoon;
    }

    public String[] getVideoloaded() {
        return videoloaded;
    }

    public void setVideoloaded(String[] videoloaded) {
        this.videoloaded = videoloaded;
    }

    public String[] getVideomiddle() {
        return videomiddle;
    }

    public void setVideomiddle(String[] videomiddle) {
        this.videomiddle = videomiddle;
    }

    public String[] getVideomute() {
        return videomute;
    }

    public void setVideomute(String[] videomute) {
        this.videomute = videomute;
    }

    public String[] getVideopause() {
        return videopause;
    }

    public void setVideopause(String[] videopause) {
        this.videopause = videopause;
    }

    public String[] getVideoquarter() {
        return videoquarter;
    }

    public void setVideoquarter(String[] videoquarter) {
        this.videoquarter = videoquarter;
    }

    public String[] getVideostart() {
        return videostart;
    }

    public void setVideostart(String[] videostart) {
        this.videostart = videostart;
    }

    public String[] getVideothreequarters() {
        return videothreequarters;
    }

    public void setVideothreequarters(String[] videothreequarters) {
        this.videothreequarters = videothreequarters;
    }

    public String[] getVideounmute() {
        return videounmute;
    }

    public void setVideounmute(String[] videounmute) {
        this.videounmute = videounmute;
    }

    public int getMonitoring_times() {
        return monitoring_times;
    }

    public boolean isSingle_report() {
        return single_report;
    }
}
