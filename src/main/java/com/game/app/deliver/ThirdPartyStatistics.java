/*
 * Collects app-start, ad-impression and server profile data from preferences and sends it to
 * StatsSender as one-key JSON stats or to StatsReporter as named events. recordAppStart rolls the
 * launch timestamps and launch count in PrefsStore, then calls the report helpers that read those
 * values back. onRewardAdShown updates daily, new-user and lifetime ad counters and fires
 * milestone events from them. While the app_flyer_init flag is false, new-user reward milestones
 * are parked in preferences, and reportDnuRewardMilestone emits them later. applyServerData caches
 * the server's common section, which buildReportPayload reads back, and two async queries store a
 * device type and a union id.
 */
package com.game.app.deliver;

import android.text.TextUtils;

import com.lanveto.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.ShumengDeviceResponse;
import com.commonbusiness.v1.db.model.WeixinUserInfo;
import com.game.app.ad.outer.BbAdParamsObj;
import com.game.app.event.DeviceTypeEvent;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.JavaBeanCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;
import com.game.component.third.net.request.GetRequest;

import device.GameTypeChecks;
import time.TimeUtils;
import stats.StatsSender;
import core.AppContext;
import core.DeviceInfo;
import core.PrefsStore;
import util.AppLogger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import video.game.commom.lab.system.CommonUtils;
import video.game.commom.lab.utils.DataUtils;

/**
 * Every member is static, and methods share state through PrefsStore keys and AppContext fields,
 * so a key name changed in one method must be changed wherever it is read.
 */
public class ThirdPartyStatistics {
    public static final String TAG = "StatisticsForThird";

    /**
     * Call this once per launch. It shifts the previous current-start time into
     * app_last_start_time before overwriting it, so a second call in the same launch would make
     * last and current nearly equal and hide a day change.
     */
    public static void recordAppStart() {
        // The first-start time is written only while it is unset (0), so it keeps the first-ever
        // launch time.
        if (PrefsStore.getInstance().getLong("app_first_start_time", 0) == 0) {
            PrefsStore.getInstance().putLong("app_first_start_time", TimeUtils.currentTimeMillis());
        }
        // On the very first launch app_current_start_time is unset, so the default makes last
        // equal to now and the day gap 0.
        PrefsStore.getInstance().putLong("app_last_start_time", PrefsStore.getInstance().getLong("app_current_start_time", TimeUtils.currentTimeMillis()));
        PrefsStore.getInstance().putLong("app_current_start_time", TimeUtils.currentTimeMillis());
        long last_time = PrefsStore.getInstance().getLong("app_last_start_time", TimeUtils.currentTimeMillis());
        long current_time = PrefsStore.getInstance().getLong("app_current_start_time", TimeUtils.currentTimeMillis());
        if (AppLogger.isDebugEnabled()) {
            AppLogger.e(TAG, "last_time : " + last_time + "  current_time : " + current_time + "   gap_day : " + DataUtils.getDayGap(last_time, current_time));
        }
        // When DataUtils.getDayGap reports at least one day between the previous launch and this
        // one, the daily reward-ad counter used by onRewardAdShown restarts at zero. For example,
        // a gap of 2 resets it and a gap of 0 keeps it.
        if (DataUtils.getDayGap(last_time, current_time) >= 1) {
            PrefsStore.getInstance().putInt("day_reward_ad_count", 0);
        }


        // Lifetime launch count. It only grows, so the third and fifth launches each fire their
        // one-off event exactly once.
        int start_num = PrefsStore.getInstance().getInt("app_start_count", 0) + 1;
        PrefsStore.getInstance().putInt("app_start_count", start_num);

        if (start_num == 3) {
            StatsReporter.track("sessions_3");
        } else if (start_num == 5) {
            StatsReporter.track("sessions_5");
        }

        // The report calls below read the timestamps and count updated above, so they must stay
        // after them.
        StatsSender.getInstance().onAppStart();
        reportImei();
        reportTotalLoginDays();
        reportTotalLoginTimes();
        reportChannel();
        reportCreateTime();
        reportLastLogin();
    }

    /**
     * Flushes at most one parked new-user milestone per call, checking the highest first, and sets
     * that key back to 0 so it is not sent again. For example, with over10 and over5 both stored,
     * one call sends over10 and the next call sends over5.
     */
    public static void reportDnuRewardMilestone() {
        AppLogger.info(TAG, "onAppFlyerInitSuccess");
        if (PrefsStore.getInstance().getInt("af_tga_DNU_RV_over30", 0) == 30) {
            StatsReporter.track("af_tga_DNU_RV_over30");
            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over30", 0);
        } else if (PrefsStore.getInstance().getInt("af_tga_DNU_RV_over25", 0) == 25) {
            StatsReporter.track("af_tga_DNU_RV_over25");
            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over25", 0);
        } else if (PrefsStore.getInstance().getInt("af_tga_DNU_RV_over20", 0) == 20) {
            StatsReporter.track("af_tga_DNU_RV_over20");
            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over20", 0);
        } else if (PrefsStore.getInstance().getInt("af_tga_DNU_RV_over15", 0) == 15) {
            StatsReporter.track("af_tga_DNU_RV_over15");
            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over15", 0);
        } else if (PrefsStore.getInstance().getInt("af_tga_DNU_RV_over10", 0) == 10) {
            StatsReporter.track("af_tga_DNU_RV_over10");
            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over10", 0);
        } else if (PrefsStore.getInstance().getInt("af_tga_DNU_RV_over5", 0) == 5) {
            StatsReporter.track("af_tga_DNU_RV_over5");
            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over5", 0);
        }
    }

    /**
     * No stat is sent when the device identifier comes back null or empty.
     */
    public static void reportImei() {
        String imei = CommonUtils.getAndroidImei(GlobalContext.getContext());
        if (!TextUtils.isEmpty(imei)) {
            reportStat("user_IMEI", imei);
        }
    }

    public static void reportWeixinOpenId(String openId) {
        reportStat("weixin_openid", openId);
    }

    public static void reportChannel() {
        reportStat("user_channel", "toutiao");
    }

    /**
     * The date comes from app_flyer_first_open_app, not app_first_start_time. If that key is
     * unset, the current time is used.
     */
    public static void reportCreateTime() {
        reportStat("create_time", DataUtils.convertDate(PrefsStore.getInstance().getLong("app_flyer_first_open_app", TimeUtils.currentTimeMillis())));
    }

    /**
     * Goes through the server channel, not reportStat. It sends the previous launch time stored by
     * recordAppStart.
     */
    public static void reportLastLogin() {
        reportStatToServer("last_login", DataUtils.convertDate(PrefsStore.getInstance().getLong("app_last_start_time", TimeUtils.currentTimeMillis())));
    }

    /**
     * Counts days inclusively. A first open three days ago gives 1 + 3 = 4, and use on the first
     * day gives 1.
     */
    public static void reportTotalLoginDays() {
        reportStat("total_logindays", 1 + DataUtils.getDayGap(PrefsStore.getInstance().getLong("app_flyer_first_open_app", TimeUtils.currentTimeMillis()), TimeUtils.currentTimeMillis()));
    }

    /**
     * The default of 1 covers a call made before recordAppStart has stored any count.
     */
    public static void reportTotalLoginTimes() {
        reportStat("total_logintimes", PrefsStore.getInstance().getInt("app_start_count", 1));
    }

    /**
     * Both ad counters go through reportStatToServer, not reportStat.
     */
    public static void reportRewardAdCount(int count) {
        reportStatToServer("ad_count_rv", count);
    }

    public static void reportInterAdCount(int count) {
        reportStatToServer("ad_count_inter", count);
    }

    /**
     * Takes a response with optional common, user and user_once objects, and skips any section
     * that is absent. Values from common are cached in PrefsStore for buildReportPayload, values
     * from user are forwarded as server stats, and user_once is sent as a regular stat.
     */
    public static void applyServerData(JSONObject response) {
        JSONObject data = response.optJSONObject("common");
        if (data != null) {
            // optInt yields 0 for a missing or non-numeric field, so an absent value overwrites
            // the cache with 0. dollar_number is kept as text that defaults to "0".
            PrefsStore.getInstance().putInt("pearl_number", data.optInt("pearl_number"));
            PrefsStore.getInstance().putString("dollar_number", data.optString("dollar_number", "0"));
            PrefsStore.getInstance().putInt("Max_merge_number", data.optInt("Max_merge_number"));
            PrefsStore.getInstance().putInt("Level_number", data.optInt("Level_number"));
            // Doubles are narrowed to float because they are stored with putFloat.
            PrefsStore.getInstance().putFloat("event_red_envelope_total", (float) data.optDouble("event_red_envelope_total", 0));
            PrefsStore.getInstance().putFloat("event_red_envelope_profit", (float) data.optDouble("event_red_envelope_profit", 0));

            PrefsStore.getInstance().putString("withdraw", data.optString("withdraw"));
            PrefsStore.getInstance().putInt("withdraw_count", data.optInt("withdraw_count"));
            PrefsStore.getInstance().putFloat("withdraw_cash", (float) data.optDouble("withdraw_cash", 0));
            PrefsStore.getInstance().putFloat("withdraw_cash_auto", (float) data.optDouble("withdraw_cash_auto", 0));

        }
        data = response.optJSONObject("user");
        if (data != null) {
            // These values are sent, not cached, and an integer field missing from the response is
            // sent as 0.
            reportStatToServer("user_red_envelope_total", data.optInt("user_red_envelope_total"));
            reportStatToServer("user_red_envelope_profit", data.optInt("user_red_envelope_profit"));
            reportStatToServer("user_pearl_number", data.optInt("user_pearl_number"));
            reportStatToServer("user_coin_number", data.optLong("user_coin_number"));
            reportStatToServer("Maxlevel_merge_number", data.optInt("Maxlevel_merge_number"));
            reportStatToServer("Maxlevel_pass_number", data.optInt("Maxlevel_pass_number"));

            reportStatToServer("withdraw", data.optInt("withdraw"));
            reportStatToServer("withdraw_count", data.optInt("withdraw_count"));
            reportStatToServer("withdraw_cash", data.optDouble("withdraw_cash"));
            reportStatToServer("user_withdraw_cash_auto", data.optDouble("user_withdraw_cash_auto"));
        }
        data = response.optJSONObject("user_once");
        if (data != null) {
            reportStat("withdraw_first_time", data.optString("withdraw_first_time"));
        }

    }

    /**
     * Wraps one key/value pair in a new JSONObject for sendStat. Any exception, such as a
     * JSONException from put, is printed and dropped, so callers never see a failure.
     */
    public static void reportStat(String key, Object value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            StatsSender.getInstance().sendStat(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportStat but routed through sendServerStat. It is private, so outside code reaches
     * it only through the public wrappers.
     */
    private static void reportStatToServer(String key, Object value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            StatsSender.getInstance().sendServerStat(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a profile snapshot from preferences, DeviceInfo and AppContext. It returns null when
     * a put throws JSONException, so callers must handle null.
     */
    public static JSONObject buildReportPayload() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            // Missing timestamps default to now, so a fresh install reports today for both dates
            // and 1 login day.
            long reg_time = PrefsStore.getInstance().getLong("app_flyer_first_open_app", TimeUtils.currentTimeMillis());
            long lastest_login_time = PrefsStore.getInstance().getLong("app_last_start_time", TimeUtils.currentTimeMillis());
            int total_login_time = PrefsStore.getInstance().getInt("app_start_count", 1);
            int rv_number = PrefsStore.getInstance().getInt("app_flyer_reward_ad_count", 0);
            int pearl_number = PrefsStore.getInstance().getInt("pearl_number", 0);
            String dollar_number = PrefsStore.getInstance().getString("dollar_number", "0");
            int Max_merge_number = PrefsStore.getInstance().getInt("Max_merge_number", 0);
            int Level_number = PrefsStore.getInstance().getInt("Level_number", 0);
            String media_source = PrefsStore.getInstance().getString("af_media_source", "");

            result.put("regtime", DataUtils.convertDate(reg_time));
            result.put("latest_logintime", DataUtils.convertDate(lastest_login_time));
            result.put("pearl_number", pearl_number);
            // Sends a Double when the cached text is non-empty and not the word null, otherwise
            // the string "0". For example, "12.5" becomes 12.5.
            result.put("dollar_number", (!TextUtils.isEmpty(dollar_number) && !TextUtils.equals(dollar_number, "null")) ? Double.valueOf(dollar_number) : "0");
            result.put("Max_merge_number", Max_merge_number);
            result.put("Level_number", Level_number);
            result.put("rv_number", rv_number);
            result.put("total_logindays", 1 + DataUtils.getDayGap(reg_time, TimeUtils.currentTimeMillis()));
            result.put("total_logintimes", total_login_time);//总登入次数
            result.put("channel", "toutiao");
            result.put("media_source", media_source);
            result.put("oaid", DeviceInfo.getOaid());
            result.put("weixin_openid", AppContext.weixinOpenId);
            result.put("weixin_unioinID", AppContext.weixinUnionId);
            result.put("event_red_envelope_total", PrefsStore.getInstance().getFloat("event_red_envelope_total", 0));
            result.put("event_red_envelope_profit", PrefsStore.getInstance().getFloat("event_red_envelope_profit", 0));

            result.put("withdraw", PrefsStore.getInstance().getString("withdraw", ""));
            result.put("withdraw_count", PrefsStore.getInstance().getInt("withdraw_count", 0));
            result.put("withdraw_cash", PrefsStore.getInstance().getFloat("withdraw_cash", 0));
            result.put("withdraw_cash_auto", PrefsStore.getInstance().getFloat("withdraw_cash_auto", 0));
            result.put("Shumeng_DID", PrefsStore.getInstance().getString("Shumeng_DID", ""));
            // -1 means queryShumengDeviceType has not stored a result, and in that case the field
            // is left out of the payload.
            int did = PrefsStore.getInstance().getInt("Shumeng_DeviceType", -1);
            if (did != -1) {
                result.put("Shumeng_DeviceType", did);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Does work only in the two ad modes checked first; in any other mode it does nothing. The
     * revenue is parsed before anything else because the init check, the price bands and the logs
     * all use it.
     */
    public static void onRewardAdShown(BbAdParamsObj adParams, ThridSdkAdBean adBean) {
        if (GameTypeChecks.isTopOnAdMode() || GameTypeChecks.isTTAdMode()) {
            float ecpm = 0.0F;
            // af_revenue is read from the bean's params and parsed as a float. If it is absent or
            // unparseable, the error is printed and ecpm stays 0, which is below every threshold
            // used later.
            try {
                ecpm = Float.parseFloat((String) adBean.getParams().get("af_revenue"));
                adParams.setAf_revenue(ecpm);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One-time initialisation. It runs only for sdk ad types 103 or 203, within gap_time
            // seconds of the first launch, and when ecpm * 1000 reaches the configured floor. For
            // example, with defaults 1440 and 80, revenue 0.09 seen 600 seconds after first launch
            // gives 90 >= 80 and calls initAppsFlyer, and the stored flag then blocks any repeat.
            if (!PrefsStore.getInstance().getBoolean("app_flyer_init", false)) {
                if (adBean != null && (adBean.getSdkAdType() == 103 || adBean.getSdkAdType() == 203)) {
                    long first_time = PrefsStore.getInstance().getLong("app_first_start_time", TimeUtils.currentTimeMillis());
                    int gap_time = GlobalPrefs.getInstance().getInt("game_config_af_active_time", 1440);
                    int af_rv_ecpm = GlobalPrefs.getInstance().getInt("game_config_af_rv_ecpm", 80);
                    AppLogger.e(TAG, "gap_time : " + (TimeUtils.currentTimeMillis() - first_time) / 1000 + " ECPM : " + ecpm * 1000);
                    if ((TimeUtils.currentTimeMillis() - first_time) / 1000 <= gap_time) {
                        if (ecpm * 1000 >= af_rv_ecpm) {
                            StatsSender.getInstance().initAppsFlyer();
                            PrefsStore.getInstance().putBoolean("app_flyer_init", true);
                        }
                    }
                }
            }

            // The check below uses the count from before the increment, so af_DNU_RVover5 fires on
            // the sixth impression of the day. recordAppStart resets this counter.
            int day_reward_ad_count = PrefsStore.getInstance().getInt("day_reward_ad_count", 0);
            PrefsStore.getInstance().putInt("day_reward_ad_count", day_reward_ad_count + 1);

            if (day_reward_ad_count == 5) {
                StatsReporter.track("af_DNU_RVover5");
            } else if (day_reward_ad_count == 10) {
                StatsReporter.track("af_DNU_RVover10");
            } else if (day_reward_ad_count == 15) {
                StatsReporter.track("af_DNU_RVover15");
            } else if (day_reward_ad_count == 20) {
                StatsReporter.track("af_DNU_RVover20");
            } else if (day_reward_ad_count == 25) {
                StatsReporter.track("af_DNU_RVover25");
            } else if (day_reward_ad_count == 30) {
                StatsReporter.track("af_DNU_RVover30");
            }


            AppLogger.e(TAG, "publisher_revenue : " + ecpm * 1000);

            StatsReporter.track("af_ad_show");


            // Sdk types 103 and 203 take the reward-video branch. Every other type, and a null
            // bean, take the interstitial branch.
            if (adBean != null && (adBean.getSdkAdType() == 103 || adBean.getSdkAdType() == 203)) {

                long last_time = PrefsStore.getInstance().getLong("app_last_start_time", TimeUtils.currentTimeMillis());
                long current_time = PrefsStore.getInstance().getLong("app_current_start_time", TimeUtils.currentTimeMillis());
                AppLogger.e(TAG, "last_time : " + last_time + "current_time : " + current_time + "gap_day : " + DataUtils.getDayGap(last_time, current_time));
                // The new-user count grows only when recordAppStart's previous and current launch
                // times are less than one day apart.
                if (DataUtils.getDayGap(last_time, current_time) < 1) {
                    int new_user_day_reward_ad_count = PrefsStore.getInstance().getInt("new_user_day_reward_ad_count", 0) + 1;
                    PrefsStore.getInstance().putInt("new_user_day_reward_ad_count", new_user_day_reward_ad_count);
                    // A missing app_flyer_init flag means AppsFlyer is not initialised yet, so the
                    // milestone is stored instead of sent.
                    if (PrefsStore.getInstance().getBoolean("app_flyer_init", false)) {
                        // Counts are compared with exact equality, so each threshold fires once as
                        // the counter passes it.
                        if (new_user_day_reward_ad_count == 30) {
                            StatsReporter.track("af_tga_DNU_RV_over30");
                        } else if (new_user_day_reward_ad_count == 25) {
                            StatsReporter.track("af_tga_DNU_RV_over25");
                        } else if (new_user_day_reward_ad_count == 20) {
                            StatsReporter.track("af_tga_DNU_RV_over20");
                        } else if (new_user_day_reward_ad_count == 15) {
                            StatsReporter.track("af_tga_DNU_RV_over15");
                        } else if (new_user_day_reward_ad_count == 10) {
                            StatsReporter.track("af_tga_DNU_RV_over10");
                        } else if (new_user_day_reward_ad_count == 5) {
                            StatsReporter.track("af_tga_DNU_RV_over5");
                        }
                    } else {
                        // AppsFlyer not initialised yet: store the milestone for reportDnuRewardMilestone()
                        if (new_user_day_reward_ad_count == 30) {
                            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over30", 30);
                        } else if (new_user_day_reward_ad_count == 25) {
                            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over25", 25);
                        } else if (new_user_day_reward_ad_count == 20) {
                            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over20", 20);
                        } else if (new_user_day_reward_ad_count == 15) {
                            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over15", 15);
                        } else if (new_user_day_reward_ad_count == 10) {
                            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over10", 10);
                        } else if (new_user_day_reward_ad_count == 5) {
                            PrefsStore.getInstance().putInt("af_tga_DNU_RV_over5", 5);
                        }
                    }
                }

                // Only the first reward-video impression ever is banded, because the flag is
                // cleared before the check. Each band fires its own event plus every lower one.
                // For example, revenue 0.17 gives 170, which sends over150, over100, over80 and
                // over60.
                if (PrefsStore.getInstance().getBoolean("first_show_reward_video_ad", true)) {
                    PrefsStore.getInstance().putBoolean("first_show_reward_video_ad", false);
                    if (ecpm * 1000 >= 300) {
                        StatsReporter.track("af_tga_Topon_ilrd_over300");
                        StatsReporter.track("af_tga_Topon_ilrd_over200");
                        StatsReporter.track("af_tga_Topon_ilrd_over150");
                        StatsReporter.track("af_tga_Topon_ilrd_over100");
                        StatsReporter.track("af_tga_Topon_ilrd_over80");
                        StatsReporter.track("af_tga_Topon_ilrd_over60");
                    } else if (ecpm * 1000 >= 200) {
                        StatsReporter.track("af_tga_Topon_ilrd_over200");
                        StatsReporter.track("af_tga_Topon_ilrd_over150");
                        StatsReporter.track("af_tga_Topon_ilrd_over100");
                        StatsReporter.track("af_tga_Topon_ilrd_over80");
                        StatsReporter.track("af_tga_Topon_ilrd_over60");
                    } else if (ecpm * 1000 >= 150) {
                        StatsReporter.track("af_tga_Topon_ilrd_over150");
                        StatsReporter.track("af_tga_Topon_ilrd_over100");
                        StatsReporter.track("af_tga_Topon_ilrd_over80");
                        StatsReporter.track("af_tga_Topon_ilrd_over60");
                    } else if (ecpm * 1000 >= 100) {
                        StatsReporter.track("af_tga_Topon_ilrd_over100");
                        StatsReporter.track("af_tga_Topon_ilrd_over80");
                        StatsReporter.track("af_tga_Topon_ilrd_over60");
                    } else if (ecpm * 1000 >= 80) {
                        StatsReporter.track("af_tga_Topon_ilrd_over80");
                        StatsReporter.track("af_tga_Topon_ilrd_over60");
                    } else if (ecpm * 1000 >= 60) {
                        StatsReporter.track("af_tga_Topon_ilrd_over60");
                    }
                }


                // Lifetime reward-video count. The new value is also written into the bean's
                // params as RV_ID, so it travels with the af_tga_Topon_ilrd event sent at the end.
                int rv_num = PrefsStore.getInstance().getInt("app_flyer_reward_ad_count", 0);
                PrefsStore.getInstance().putInt("app_flyer_reward_ad_count", rv_num + 1);

                adBean.getParams().put("RV_ID", "" + (rv_num + 1));


                //RV广告第N次展示回传
                if (rv_num + 1 == 10) {
                    StatsReporter.track("af_adRVshow_over10");
                } else if (rv_num + 1 == 20) {
                    StatsReporter.track("af_adRVshow_over20");
                } else if (rv_num + 1 == 30) {
                    StatsReporter.track("af_adRVshow_over30");
                }


                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("rv_location_new", adParams.getLocation());
                StatsReporter.track("af_tga_ad_rv_show", eventValues);


                // After the increment, rv_num equals the stored new total, and that total is
                // reported to the server.
                rv_num++;
                reportRewardAdCount(rv_num);
            } else {
                // Interstitial impressions are counted separately in app_flyer_full_ad_count and
                // reported after the increment.
                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("inter_location_new", adParams.getLocation());
                StatsReporter.track("af_tga_ad_inter_show", eventValues);

                int inter_num = PrefsStore.getInstance().getInt("app_flyer_full_ad_count", 0);
                PrefsStore.getInstance().putInt("app_flyer_full_ad_count", inter_num + 1);

                reportInterAdCount(inter_num + 1);
            }


            // The whole params map, including af_revenue and any RV_ID added above, is sent as the
            // event values.
            if (adBean != null) {
                StatsReporter.track("af_tga_Topon_ilrd", adBean.getParams());
            }
        }
    }

    /**
     * Looks up a device type for the given id asynchronously, and returns without a request when
     * the id is empty. On success the result is cached for buildReportPayload, tracked together
     * with the caller's location, and sent to the server. Location 2 also posts a DeviceTypeEvent.
     */
    public static void queryShumengDeviceType(final int location, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String api_url = "https://ddi.shuzilm.cn/q?protocol=2&did=" + id;

        // The app's package name is appended to the query alongside the id.
        api_url += ("&pkg=" + CommonUtils.getAppPackageName(GlobalContext.getContext()));
        GetRequest request = (GetRequest) NetGo.get(api_url).requestType(1);
        request.enqueue(new JavaBeanCallback<ShumengDeviceResponse>() {

            @Override
            public void onSuccess(NetResponse<ShumengDeviceResponse> response) {
                if (AppLogger.isDebugEnabled()) {
                    AppLogger.e(TAG, "onSuccess query id: " + response.toString());
                }
                // Only status 0 counts as an answer. Other statuses and empty bodies are dropped
                // without storing or logging anything.
                if (response != null) {
                    if (response.getBody() != null) {
                        if (response.getBody().getStatus() == 0) {
                            PrefsStore.getInstance().putInt("Shumeng_DeviceType", response.getBody().getDeviceType());

                            Map<String, String> eventValues = new HashMap<>();
                            eventValues.put("Fake_Result", "" + response.getBody().getDeviceType());
                            eventValues.put("Fake_Location", "" + location);
                            StatsReporter.track("tga_Shumeng_Fake", eventValues);

                            ThirdPartyStatistics.reportStatToServer("Shunmeng_XuNi", response.getBody().getDeviceType());


                            if (location == 2) {
                                EventBus.getDefault().post(new DeviceTypeEvent(response.getBody()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetException e) {
                if (AppLogger.isDebugEnabled()) {
                    AppLogger.e(TAG, "onFailure query id: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Fills the openid and access_token from info into the URL template. optString gives empty
     * text for a missing key, and the request is still sent in that case.
     */
    public static void queryWeixinUnionId(JSONObject info) {
        String api_url = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
        api_url = api_url.replace("OPENID", info.optString("openid"));
        api_url = api_url.replace("ACCESS_TOKEN", info.optString("access_token"));
        GetRequest request = (GetRequest) NetGo.get(api_url).requestType(1);
        request.enqueue(new JavaBeanCallback<WeixinUserInfo>() {

            @Override
            public void onSuccess(NetResponse<WeixinUserInfo> response) {
                if (AppLogger.isDebugEnabled()) {
                    AppLogger.e(TAG, "onSuccess query id: " + response.toString());
                }
                if (response != null) {
                    if (response.getBody() != null) {
                        // A non-empty union id is kept in AppContext for buildReportPayload, saved
                        // under game_wx_unionid_id, and reported as a stat.
                        if (!TextUtils.isEmpty(response.getBody().getUnionId())) {
                            AppContext.weixinUnionId = response.getBody().getUnionId();
                            PrefsStore.getInstance().putString("game_wx_unionid_id", response.getBody().getUnionId());
                            reportStat("weixin_unioinID", AppContext.weixinUnionId);
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetException e) {
                if (AppLogger.isDebugEnabled()) {
                    AppLogger.e(TAG, "onFailure query id: " + e.getMessage());
                }
            }
        });
    }
}
