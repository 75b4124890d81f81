/*
 * Sends third-party ad tracking requests for one ad event at a time. Each public static method
 * reads one URL array from the monitor info attached to an AdRecord's API object. It expands every
 * template through MonitorUrlBuilder.buildUrl with that same record, then hands the results to the
 * inherited send helpers along with the record's monitoring_times value. The monitor info is
 * shared, mutable state: when its single-report flag is set, a method nulls the array it just
 * used, so a later call for the same record and event finds nothing and returns early. The methods
 * are independent and need no call order.
 */
package com.game.app.deliver;

import com.commonbusiness.v1.db.model.AdRecord;
import com.commonbusiness.v1.db.model.BbAdMonitorInfo;

public class AdMonitorReporter extends StatisticsDeliverForAd {


    /**
     * Private so the class is used only through its static methods.
     */
    private AdMonitorReporter() {
    }

    /**
     * Reports an impression. Example: two impression templates with single_report true give two
     * built URLs, each sent once through sendStatistic with the same monitoring_times. The
     * impression array is then set to null, so calling again for the same record sends nothing.
     */
    public static void reportImpressions(AdRecord adInfo) {

        // Null-safe chain: a null record, a null API object or a null monitor info all end as a
        // null reportUrls instead of throwing.
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] impressionTrackingUrl = reportUrls == null ? null : reportUrls.getImpression_tracking_url();

        // A null or zero-length array means there is nothing to track for this event. After this
        // check reportUrls is known to be non-null, which the later reads rely on.
        if (impressionTrackingUrl == null || impressionTrackingUrl.length <= 0) {
            return;
        }

        // Read once and passed unchanged to every request of this event.
        int monitoringTimes = reportUrls.getMonitoring_times();

        // All URLs are built before any is sent, so if building one throws, none of this event's
        // requests go out and the array is not cleared.
        String[] url = new String[impressionTrackingUrl.length];
        for (int i = 0, leng = impressionTrackingUrl.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(impressionTrackingUrl[i], adInfo);
        }

        // Requests go out in the array's order.
        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        // Cleared only after every send call has returned, and only for this event's array; the
        // other arrays on the same monitor info stay as they are.
        if (reportUrls.isSingle_report()) {
            reportUrls.setImpression_tracking_url(null);
        }


    }


    /**
     * Same flow as reportImpressions over the click array, also sent through sendStatistic.
     */
    public static void reportClicks(AdRecord adInfo) {

        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] clickTrackingUrl = reportUrls == null ? null : reportUrls.getClick_tracking_url();

        if (clickTrackingUrl == null || clickTrackingUrl.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        // One built URL per template, index for index.
        String[] url = new String[clickTrackingUrl.length];
        for (int i = 0, leng = clickTrackingUrl.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(clickTrackingUrl[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        // With single-report on, later clicks on this record are not tracked again.
        if (reportUrls.isSingle_report()) {
            reportUrls.setClick_tracking_url(null);
        }
    }


    /**
     * Same flow over the deeplink array; only the deeplink array is cleared.
     */
    public static void reportDeeplinks(AdRecord adInfo) {

        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] deepLinkUrl = reportUrls == null ? null : reportUrls.getDeeplink();

        if (deepLinkUrl == null || deepLinkUrl.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[deepLinkUrl.length];
        for (int i = 0, leng = deepLinkUrl.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(deepLinkUrl[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setDeeplink(null);
        }
    }


    /**
     * Same flow over the skip array, sent through sendStatistic.
     */
    public static void reportSkips(AdRecord adInfo) {

        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] skipUrl = reportUrls == null ? null : reportUrls.getSkip();

        if (skipUrl == null || skipUrl.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[skipUrl.length];
        for (int i = 0, leng = skipUrl.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(skipUrl[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setSkip(null);
        }
    }


    /**
     * Download-start event. This method and the download-end, install, app-open and video-close
     * methods send through sendStatisticRequest. The impression, click, deeplink, skip and other
     * video methods use sendStatistic instead.
     */
    public static void reportDownStart(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] downloadUrl = reportUrls == null ? null : reportUrls.getDownstart();

        if (downloadUrl == null || downloadUrl.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[downloadUrl.length];
        for (int i = 0, leng = downloadUrl.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(downloadUrl[i], adInfo);
        }

        // Every request in this group passes the same fixed 9 and -100 arguments alongside
        // monitoring_times.
        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        // Clears the downstart array only.
        if (reportUrls.isSingle_report()) {
            reportUrls.setDownstart(null);
        }
    }

    /**
     * Download-end event, following the same path as reportDownStart over the downend array.
     */
    public static void reportDownEnd(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] downloadEnd = reportUrls == null ? null : reportUrls.getDownend();

        if (downloadEnd == null || downloadEnd.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[downloadEnd.length];
        for (int i = 0, leng = downloadEnd.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(downloadEnd[i], adInfo);
        }

        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setDownend(null);
        }

    }


    /**
     * Reads the installstart array (held in the local downloadEnd), sends through
     * sendStatisticRequest, and clears only that array.
     */
    public static void reportInstallStart(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] downloadEnd = reportUrls == null ? null : reportUrls.getInstallstart();

        if (downloadEnd == null || downloadEnd.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[downloadEnd.length];
        for (int i = 0, leng = downloadEnd.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(downloadEnd[i], adInfo);
        }

        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setInstallstart(null);
        }

    }


    /**
     * Install-end event over the installend array, sent through sendStatisticRequest.
     */
    public static void reportInstallEnd(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] downloadEnd = reportUrls == null ? null : reportUrls.getInstallend();

        if (downloadEnd == null || downloadEnd.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[downloadEnd.length];
        for (int i = 0, leng = downloadEnd.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(downloadEnd[i], adInfo);
        }

        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setInstallend(null);
        }
    }


    /**
     * App-open-start event over the appopenstart array.
     */
    public static void reportAppOpenStart(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] appopenStart = reportUrls == null ? null : reportUrls.getAppopenstart();

        if (appopenStart == null || appopenStart.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[appopenStart.length];
        for (int i = 0, leng = appopenStart.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(appopenStart[i], adInfo);
        }

        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setAppopenstart(null);
        }

    }


    /**
     * App-open event. With single-report on, only the appopen array is cleared, so appopenstart
     * and appopenfail can still be reported for the same record.
     */
    public static void reportAppOpen(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] appopen = reportUrls == null ? null : reportUrls.getAppopen();

        if (appopen == null || appopen.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[appopen.length];
        for (int i = 0, leng = appopen.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(appopen[i], adInfo);
        }

        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setAppopen(null);
        }
    }


    /**
     * App-open-failure event over the appopenfail array, on the same sendStatisticRequest path.
     */
    public static void reportAppOpenFail(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] appopenfail = reportUrls == null ? null : reportUrls.getAppopenfail();

        if (appopenfail == null || appopenfail.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[appopenfail.length];
        for (int i = 0, leng = appopenfail.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(appopenfail[i], adInfo);
        }

        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setAppopenfail(null);
        }
    }


    /**
     * Video-close event. It is the only video event here sent through sendStatisticRequest; the
     * other video methods use sendStatistic.
     */
    public static void reportVideoClose(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoClose = reportUrls == null ? null : reportUrls.getVideoclose();

        if (videoClose == null || videoClose.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();


        String[] url = new String[videoClose.length];
        for (int i = 0, leng = videoClose.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoClose[i], adInfo);
        }

        for (String request : url) {
            sendStatisticRequest(request, 9, monitoringTimes, -100);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setVideoclose(null);
        }
    }

    /**
     * Video-loaded event over the videoloaded array, sent through sendStatistic.
     */
    public static void reportVideoLoaded(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoLoaded = reportUrls == null ? null : reportUrls.getVideoloaded();

        if (videoLoaded == null || videoLoaded.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoLoaded.length];
        for (int i = 0, leng = videoLoaded.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoLoaded[i], adInfo);
        }

        // Each built URL is sent with the same monitoring_times.
        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setVideoloaded(null);
        }
    }


    /**
     * Video-start event. Each progress point (quarter, middle, three quarters, end) has its own
     * array and method, so the caller decides when each point is reached and reports it.
     */
    public static void reportVideoStart(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoStart = reportUrls == null ? null : reportUrls.getVideostart();

        if (videoStart == null || videoStart.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoStart.length];
        for (int i = 0, leng = videoStart.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoStart[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setVideostart(null);
        }
    }


    /**
     * Quarter-progress event. Its single-report clear touches only videoquarter, leaving the later
     * progress arrays intact.
     */
    public static void reportVideoQuarter(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoQuarter = reportUrls == null ? null : reportUrls.getVideoquarter();

        if (videoQuarter == null || videoQuarter.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoQuarter.length];
        for (int i = 0, leng = videoQuarter.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoQuarter[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }
        if (reportUrls.isSingle_report()) {
            reportUrls.setVideoquarter(null);
        }
    }


    /**
     * Middle-progress event over the videomiddle array.
     */
    public static void reportVideoMiddle(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoMiddle = reportUrls == null ? null : reportUrls.getVideomiddle();

        if (videoMiddle == null || videoMiddle.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoMiddle.length];
        for (int i = 0, leng = videoMiddle.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoMiddle[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }
        if (reportUrls.isSingle_report()) {
            reportUrls.setVideomiddle(null);
        }
    }


    /**
     * Three-quarter-progress event over the videothreequarters array.
     */
    public static void reportVideoThreeQuarters(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videothreequarters = reportUrls == null ? null : reportUrls.getVideothreequarters();

        if (videothreequarters == null || videothreequarters.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videothreequarters.length];
        for (int i = 0, leng = videothreequarters.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videothreequarters[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setVideothreequarters(null);
        }
    }


    /**
     * Video-end event over the videoend array.
     */
    public static void reportVideoEnd(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoend = reportUrls == null ? null : reportUrls.getVideoend();

        if (videoend == null || videoend.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoend.length];
        for (int i = 0, leng = videoend.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoend[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setVideoend(null);
        }
    }


    /**
     * Pause event; with single-report on, only the first pause reported for this record sends
     * requests.
     */
    public static void reportVideoPause(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoPause = reportUrls == null ? null : reportUrls.getVideopause();

        if (videoPause == null || videoPause.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoPause.length];
        for (int i = 0, leng = videoPause.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoPause[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setVideopause(null);
        }
    }


    /**
     * Resume event over the videogoon array; clearing it leaves the videopause array untouched.
     */
    public static void reportVideoGoOn(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videoGoOn = reportUrls == null ? null : reportUrls.getVideogoon();

        if (videoGoOn == null || videoGoOn.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoGoOn.length];

        for (int i = 0, leng = videoGoOn.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoGoOn[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        if (reportUrls.isSingle_report()) {
            reportUrls.setVideogoon(null);
        }
    }


    /**
     * One method covers both directions: mute true reads and clears the videomute array, false the
     * videounmute array.
     */
    public static void reportVideoMute(AdRecord adInfo, boolean mute) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        // The nested choice keeps the null check on reportUrls while picking the array by the
        // flag.
        String[] videoMute = reportUrls == null ? null : (mute ? reportUrls.getVideomute() : reportUrls.getVideounmute());

        if (videoMute == null || videoMute.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videoMute.length];
        for (int i = 0, leng = videoMute.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videoMute[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }

        // The clear mirrors the array chosen above, so reporting a mute never clears the unmute
        // URLs, and the other way round.
        if (reportUrls.isSingle_report()) {

            if (mute) {
                reportUrls.setVideomute(null);
            } else {
                reportUrls.setVideounmute(null);
            }
        }

    }


    /**
     * Full-screen event over the videofull array, sent through sendStatistic.
     */
    public static void reportVideoFull(AdRecord adInfo) {
        BbAdMonitorInfo reportUrls = adInfo == null || adInfo.getBbAdApi() == null ? null : adInfo.getBbAdApi().getReportUrls();
        String[] videofull = reportUrls == null ? null : reportUrls.getVideofull();

        if (videofull == null || videofull.length <= 0) {
            return;
        }

        int monitoringTimes = reportUrls.getMonitoring_times();

        String[] url = new String[videofull.length];
        for (int i = 0, leng = videofull.length; i < leng; i++) {
            url[i] = MonitorUrlBuilder.buildUrl(videofull[i], adInfo);
        }

        for (String request : url) {
            sendStatistic(request, monitoringTimes);
        }
        // Clears only videofull.
        if (reportUrls.isSingle_report()) {
            reportUrls.setVideofull(null);
        }
    }

}
