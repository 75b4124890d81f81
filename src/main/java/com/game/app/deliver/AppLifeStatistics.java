/*
 * Tracks one app session at a time in a single shared instance. enterApp records the enter time
 * and type, reports the start events and arms the exit by setting exitTime. exitApp reports how
 * long the session lasted and disarms it. reportAppStartFinish reports the time from enter to its
 * own call. exitTime acts as the session flag, non-zero between an accepted enter and its reported
 * exit, so enterApp is refused while it is set and exitApp does nothing while it is zero;
 * gameEnergy, set from outside, is attached to each report.
 */
package com.game.app.deliver;

import android.support.v4.util.ArrayMap;

import com.game.app.push.CWPushManager;
import com.game.app.splash.SplashManager;
import com.game.component.third.net.bb.BbNetPublicParams;

import java.util.HashMap;
import java.util.Map;

import common.BooleanPrefs;
import core.PrefsStore;
import time.TimeUtils;
import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.thread.ThreadPools;
import video.game.commom.lab.utils.DataUtils;

public class AppLifeStatistics implements AppConstants {

    private static final String TAG = "StatisticsForAppLife";
    private long enterTime;
    private long exitTime;
    private int enterType = 1;

    private int exitType;
    private int gameEnergy;

    private AppLifeStatistics() {
    }

    /**
     * Returns the holder's instance, creating one under the class lock only if that field is null.
     */
    public static AppLifeStatistics getInstance() {
        if (InstanceHolder.instance == null) {
            synchronized (AppLifeStatistics.class) {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new AppLifeStatistics();
                }
            }
        }
        return InstanceHolder.instance;
    }

    public int getEnterType() {
        return enterType;
    }

    /**
     * When a map is passed in, it is modified: the newinstall key is added to the caller's map
     * itself.
     */
    private void handleAppEnter(int enterType, Map<String, String> paramsExt) {
        if (DebugLog.isDebug()) {
            DebugLog.w(TAG, "appEnter", "enter type = " + enterType);
        }
        paramsExt = paramsExt == null ? new HashMap<>() : paramsExt;
        this.enterType = enterType;
        enterTime = System.currentTimeMillis();
        exitTime = enterTime;
        exitType = 0;

        // The pref defaults to true and is set to false on the first enter, so only the first
        // enter after the pref is empty counts as a new user.
        boolean isNewUser = BooleanPrefs.getInstance().getBoolean("_appStartFlagNewUser", true);
        if (isNewUser) {
            BooleanPrefs.getInstance().putBoolean("_appStartFlagNewUser", false);
        }
        paramsExt.put("newinstall", isNewUser ? "1" : "0");

        final Map<String, String> params = new ArrayMap<>();
        params.put("from", String.valueOf(enterType));
        params.put("enterType", String.valueOf(enterType));
        params.put("gameEnergy", String.valueOf(gameEnergy));
        // Added last, so paramsExt entries with the keys from, enterType or gameEnergy replace the
        // values set above.
        params.putAll(paramsExt);

        if (isNewUser) {
            BbNetPublicParams.initPublicRequestParamsForStatistic();
            final Map<String, String> finalParamsExt = paramsExt;
            final long finalEnterTime = enterTime;
            // the delayed task reports this enter's type and time, whatever later calls change
            ThreadPools.getInstance().postDelay(() -> {
                AdEventReporter.reportEvent("app_start", params);
                AdDeliverReporter.reportAppStart(enterType, finalEnterTime, finalParamsExt);
            }, 2000);
            AdEventReporter.reportSingleEvent("tga_Reg");
            AdEventReporter.reportSingleEvent("tga_start");
            AdEventReporter.reportSingleEvent("af_first_open_app");
            PrefsStore.getInstance().putLong("app_flyer_first_open_app", TimeUtils.currentTimeMillis());
        } else {
            AdEventReporter.reportEvent("app_start", params);
            AdDeliverReporter.reportAppStart(enterType, enterTime, paramsExt);
            if (enterType == 1) {
                AdEventReporter.reportSingleEvent("tga_start");
                // Falls back to now when no first-open time is stored, which should yield a day
                // gap of 0 and no day event.
                long lastOpenVal = PrefsStore.getInstance().getLong("app_flyer_first_open_app", TimeUtils.currentTimeMillis());
                // Example: a first open stored yesterday and a cold start (type 1) today give a
                // gap of 1 and af_day2open. Gaps of 2 and 6 give the day-3 and day-7 events; any
                // other gap gives none.
                if (DataUtils.getDayGap(lastOpenVal, TimeUtils.currentTimeMillis()) == 1) {
                    AdEventReporter.reportSingleEvent("af_day2open");
                } else if (DataUtils.getDayGap(lastOpenVal, TimeUtils.currentTimeMillis()) == 2) {
                    AdEventReporter.reportSingleEvent("af_day3_open");
                } else if (DataUtils.getDayGap(lastOpenVal, TimeUtils.currentTimeMillis()) == 6) {
                    AdEventReporter.reportSingleEvent("af_day7_open");
                }
            }
        }


        CWPushManager.onAppStart();
    }


    public void reportAppStartFinish() {
        // Zero means no enter since the last finish or reset, so the finish is reported at most
        // once per enter.
        if (enterTime == 0) {
            if (DebugLog.isDebug()) {
                DebugLog.w(TAG, "appEnter", "not enter app");
            }
            return;
        }
        long timeGap = System.currentTimeMillis() - enterTime;
        // 24*3600*1000 is 86,400,000 ms, which fits in an int. A gap over one day reports nothing
        // and leaves enterTime set.
        if (timeGap <= 24 * 3600 * 1000) {
            if (DebugLog.isDebug()) {
                DebugLog.d(TAG, "appEnter", "timeGap = " + timeGap + "; type = " + enterType);
            }
            Map<String, String> params = new ArrayMap<>();
            params.put("from", String.valueOf(enterType));
            params.put("enterType", String.valueOf(enterType));
            params.put("spend", String.valueOf(timeGap));
            params.put("gameEnergy", String.valueOf(gameEnergy));
            AdEventReporter.reportEvent("app_start_finish", params);
            this.enterTime = 0;
        }
    }

    public void exitApp(int type, String adId, String adPos) {
        if (exitTime == 0) {
            if (DebugLog.isDebug()) {
                DebugLog.w(TAG, "appExit", "already exit app type = " + type);
            }
            return;
        }
        exitType = type;
        // Measured from exitTime, which handleAppEnter set equal to enterTime.
        long timeGap = System.currentTimeMillis() - exitTime;

        // The exit is reported and exitTime cleared only within one day. Otherwise exitTime stays
        // non-zero, so enterApp keeps refusing until resetState runs.
        if (timeGap <= 24 * 3600 * 1000) {
            if (DebugLog.isDebug()) {
                DebugLog.d(TAG, "appExit", "timeGap = " + timeGap + "; type = " + type);
            }
            AdDeliverReporter.reportAppExit(type, timeGap, adId, adPos, gameEnergy);
            exitTime = 0;

            CWPushManager.onAppExit();
        }
    }

    public void exitAppOfType(int type) {
        exitApp(type, null, null);
    }

    public void enterAppOfType(int type) {
        enterApp(type, null);
    }

    public void enterApp(int type, Map<String, String> paramsExt) {
        if (exitTime != 0) {
            if (DebugLog.isDebug()) {
                DebugLog.w(TAG, "appEnter", "already enter app type = " + type);
            }
            return;
        }
        SplashManager.getInstance().onAppEnter(type);
        handleAppEnter(type, paramsExt);
    }


    public void onAppBackground() {
        // resetState sets exitType to 1, so after a reset, going to background reports nothing.
        // Otherwise it reports an exit of type 2, which exitApp drops if the session has already
        // exited.
        if (exitType != 1) {
            exitAppOfType(2);
        }
    }

    /**
     * Sets exitTime to 0 so the next enterApp is accepted, and exitType to 1 so onAppBackground
     * stays quiet until the next enter sets exitType back to 0.
     */
    public void resetState() {
        exitType = 1;
        exitTime = 0;
        enterType = 1;
        enterTime = 0;
        gameEnergy = 0;
    }

    public void setGameEnergy(int gameEnergy) {
        this.gameEnergy = gameEnergy;
    }

    private static class InstanceHolder {
        static AppLifeStatistics instance = new AppLifeStatistics();
    }

}
